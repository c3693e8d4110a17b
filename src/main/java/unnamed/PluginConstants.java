package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.plugin.FileCloseReceiver;

import java.io.File;

/**
 * Opens office and pdf files of the shelf in the installed office app (the "office plugin"). The
 * office app is asked to broadcast "cn.wps.moffice.file.close" when the file is closed, naming
 * this app's package in extra ThirdPackage and the viewed share of the document in ViewProgress.
 */
public class PluginConstants {

	private static final String TAG = "PluginConstants";

	/** The package the office app reports back in ThirdPackage: this app's own. */
	public static final String OFFICE_PACKAGE_NAME = "com.unicom.zworeader";
	public static final String CLOSE_ACTION = "cn.wps.moffice.file.close";
	/** Packages of the office app, international and domestic edition. */
	private static final String[] OFFICE_APPS = { "cn.wps.moffice_eng", "cn.wps.moffice" };

	public static final int OPEN_OK = 0;
	public static final int OPEN_NO_FILE = -1;
	public static final int OPEN_FAILED = -2;

	/** The view progress (0 to 100) of the office file closed last. */
	private static int lastViewProgress;

	private final Context context;
	private FileCloseReceiver closeReceiver;

	public PluginConstants(Context context) {
		this.context = context;
	}

	/** True when one of the office app's packages is installed. */
	public static boolean isAvailable(Context context) {
		return installedOfficeApp(context) != null;
	}

	/**
	 * Opens the file in the office app in read mode and listens for its close broadcast. Returns
	 * OPEN_OK, OPEN_NO_FILE when the file is missing, OPEN_FAILED when the app can't be started.
	 */
	public int openFile(Context context, String filePath) {
		String officeApp = installedOfficeApp(context);
		if (filePath == null || !new File(filePath).isFile()) {
			return OPEN_NO_FILE;
		}
		if (officeApp == null) {
			return OPEN_FAILED;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(officeApp);
		intent.setData(Uri.fromFile(new File(filePath)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("OpenMode", "ReadOnly");
		intent.putExtra("SendCloseBroad", true);
		intent.putExtra("ThirdPackage", context.getPackageName());
		intent.putExtra("ClearBuffer", true);
		intent.putExtra("ClearTrace", true);
		try {
			if (closeReceiver == null) {
				closeReceiver = new FileCloseReceiver(this);
				context.getApplicationContext().registerReceiver(closeReceiver, new IntentFilter(CLOSE_ACTION));
			}
			context.startActivity(intent);
			return OPEN_OK;
		} catch (ActivityNotFoundException e) {
			LogUtil.e(TAG, "office app can't open " + filePath);
			return OPEN_FAILED;
		}
	}

	/** Keeps the view progress the office app reported when a file was closed. */
	public static void reportViewProgress(int progress) {
		lastViewProgress = progress;
		LogUtil.d(TAG, "office file closed at " + progress + "%");
	}

	private static String installedOfficeApp(Context context) {
		if (context == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		for (String pkg : OFFICE_APPS) {
			try {
				pm.getPackageInfo(pkg, 0);
				return pkg;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		return null;
	}
}
