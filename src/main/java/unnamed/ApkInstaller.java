package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadOrInstallCallBack;

import java.util.HashMap;

/**
 * getInstance returns null until init has run. Later init calls keep the first context.
 */
public class ApkInstaller {
    private Context context;
    private static String logTag = "InstallUtil";

    private ApkInstaller(Context context){
        this.context = context;
    }

    private static ApkInstaller instance = null;

    public static ApkInstaller getInstance(){
        return instance;
    }
    public static void init(Context context){
        if (instance==null){
            instance = new ApkInstaller(context);
        }
    }

    private HashMap<String, DownloadManagerForAsyncTask$DownloadOrInstallCallBack> callbacks = new HashMap<String, DownloadManagerForAsyncTask$DownloadOrInstallCallBack>();
    /**
     * One callback per store key; registering the same store again replaces the earlier one.
     */
    public void registerCallback(String store, DownloadManagerForAsyncTask$DownloadOrInstallCallBack callback){
        callbacks.put(store,callback);
    }

    /**
     * @param path The path of the APK to be installed.
     *
     * @return 1 if installed as root, 2 if the system installer was started, otherwise -1 for Error
     */
    public synchronized int install(String path,String store){
        // 1 means installed through root; it stays 1 when pm exits with 0.
        int res = 1;
        // Root install through pm is tried only in debug mode. Otherwise the system installer is
        // always used.
        if (StoragePaths.debugMode) {
            int i = ApkUtil.execAsRoot("pm install -r \"" +path+ "\"");
            switch (i) {
                // Exit codes 255 and 1 fall back to the installer screen. Any other code,
                // including -1 when su could not run, returns -1 with no fallback.
                case 255://fall down. The operation not permitted
                case 1:// Error has happened. Try a normal Installation with the file
                    Intent intent = ApkUtil.createInstallIntent(path);
                    context.startActivity(intent);
                    res = 2;
                    break;
                case 0:// install successfully
                    break;
                default:
                    res = -1;
            }
        } else {
            Intent intent = ApkUtil.createInstallIntent(path);
            context.startActivity(intent);
            res = 2;
        }
        return res;
    }
    public void showToast(String info){
        Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
    }
}
