/*
 * Static helpers for Android package handling. They build intents to install an APK file and to
 * launch or uninstall a package, and query the PackageManager for installed apps and for metadata
 * read from APK archives on disk. They also wrap simple file checks and run a shell command
 * through su. The methods share no state beyond a log tag, so each one can be called on its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.ApkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApkUtil {

    private static String logTag = "LocalApkUtil";

    public static Intent createInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri apkUrl = Uri.parse("file://" + path);
        intent.setDataAndType(apkUrl, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * PackageManager returns null when the package is not installed or has no launcher activity,
     * so callers must check for null.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    public static Intent createUninstallIntent(String packageName) {
        Uri pkgUrl = Uri.parse("package:" + packageName);
        return new Intent(Intent.ACTION_DELETE, pkgUrl);
    }

    /**
     * 判断packageName关联的应用是否已经安装
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        // A package counts as installed when getPackageInfo succeeds. NameNotFoundException is
        // mapped to false.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                return true;
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static boolean fileExists(String filePath) {
        File destFile = new File(filePath);
        return destFile.exists();
    }

    /**
     * A missing file returns 0, the same as an empty file.
     */
    public static int getFileSize(String filePath) {
        File destFile = new File(filePath);
        if (destFile.exists()) {
            return (int) destFile.length();
        } else {
            return 0;
        }
    }

    public static void deleteFile(String filePath) {
        File destFile = new File(filePath);
        if (destFile.exists()) {
            destFile.delete();
        }
    }

    /**
     * Flags 0 ask only for basic PackageInfo fields, which is enough to collect package names.
     */
    public static ArrayList<String> getInstalledPackageNames(Context context) {
        ArrayList<String> packageNames = new ArrayList<String>();
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            packageNames.add(packageInfos.get(i).packageName);
        }
        return packageNames;
    }

    /**
     * Returns null when the package is not installed. Otherwise it fills label, package name,
     * version name, version code (as a decimal string) and icon.
     */
    public static ApkInfo getApkInfo(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        ApkInfo apkinfo = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                apkinfo = new ApkInfo();
                String appname = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                String packagename = packageInfo.packageName;
                String versionname = packageInfo.versionName;
                String versioncode = packageInfo.versionCode + "";
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                apkinfo.setAppname(appname);
                apkinfo.setPackagename(packagename);
                apkinfo.setVersionName(versionname);
                apkinfo.setVersionCode(versioncode);
                apkinfo.setAppicon(appIcon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            apkinfo = null;
        }
        return apkinfo;
    }

    /**
     * Reads the package name from an APK file without installing it. Returns an empty string when
     * the archive cannot be parsed.
     */
    public static String getApkPackageName(String filepath, Context context) {
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
        if (apkInfo != null) {
            ApplicationInfo appInfo = apkInfo.applicationInfo;
            packageName = appInfo.packageName;
        }
        return packageName;
    }

    /**
     * Same archive parsing as getApkPackageName, but returns the version code as a decimal string,
     * or an empty string on failure.
     */
    public static String getApkVersionCode(String filepath, Context context) {
        String versionCode = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
        if (apkInfo != null) {
            ApplicationInfo appInfo = apkInfo.applicationInfo;
            versionCode = apkInfo.versionCode + "";
        }

        return versionCode;
    }

    /**
     * Starts su, writes the command and then "exit" to its stdin, and waits for the shell to
     * finish. The result is the shell's exit code, or -1 if anything throws. ApkInstaller.install
     * treats 0 as installed and 1 or 255 as a cue to open the system installer.
     */
    public static int execAsRoot(String command) {
        int rtn = -1;
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            // Without "exit" the root shell would keep waiting for input, and waitFor would not
            // return.
            os.writeBytes("exit\n");
            os.flush();
            rtn = process.waitFor();
        } catch (Exception e) {
            LogUtil.e(logTag, "Unexpected error - Here is what I know: " + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
        return rtn;
    }

    /**
     * Matches only these three spellings of the extension; "x.aPk", for example, returns false.
     */
    public static boolean isApkFile(String pathName) {


        return pathName.endsWith(".apk") || pathName.endsWith(".APK") || pathName.endsWith(".Apk");
    }
}
