/*
 * Runs one file download at a time through static state shared with DownloadThread, shows its
 * progress in a status-bar notification, and reports state changes to a single registered
 * DownloadCallback. startDownloadTask resets the counters and validates the LocalFileEntry. It can
 * delete the old file before calling checkNetworkAndStart, which refuses when there is no network,
 * asks for confirmation on a non-Wi-Fi connection for visible entries, or else goes straight to
 * startDownloadThread. That method stops any running thread, takes the resume offset from the
 * existing file and starts a new DownloadThread that posts to the static handler. The handler
 * updates state and the notification, then calls notifyCallback, so setCallback must be called
 * before any download.
 */
package com.unicom.zworeader.readercore.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.app.Notification;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.V3PluginActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.io.File;
import java.io.IOException;

import unnamed.ApkUtil;
import unnamed.LocalFileEntry;
import unnamed.NetworkUtil;

/**
 * Description
 * 下载工具类
 *
 */
public class DownloadUtil {

    public static final int RESULT_SUCCESS = 0;                                 // 成功
    public static final int RESULT_INVALID_PARAM = -1;                          // 无效的参数
    public static final int RESULT_NO_NETWORK = -2;                             // 无网络
    public static final int RESULT_CANCELED = -3;                               // 用户取消
    public static final int RESULT_FILE_ERROR = -4;                             // 文件错误
    public static final int RESULT_INIT_FAILED = -5;                            // 初始化失败

    public static final int STATE_IDLE = -1;                                    // 空闲状态
    public static final int MSG_READY = 0;                                      // 等待下载状态
    public static final int MSG_PROGRESS = 1;                                   // 下载进度
    public static final int MSG_PAUSE = 2;                                      // 下载中断
    public static final int MSG_STOP = 3;                                       // 下载终止
    public static final int MSG_FINISHED = 4;                                   // 下载完毕

    public static final int NOTIFICATION_ID = 5566;                             // 通知栏上ID

    private static final String LOG_TAG = "DownloadFileUtil";                   // 打印TAG
    /*下载参数 */
    static LocalFileEntry downloadParam = null;                                 // 下载参数(单例模式)
    /**
     * Created lazily on the first handler message and kept for later downloads.
     */
    static NotificationManager notificationManager = null;                     // 通知
    /**
     * Built once, on the first message, and reused afterwards; later messages only change its
     * progress and text before rebuilding the notification.
     */
    static Notification.Builder notificationBuilder = null;              // 通知栏
    /*回调*/
    private static DownloadCallback callback = null;                            // 回调(单例模式)
    /*状态*/
    static Context context = null;                                              // 上下文
    /**
     * Holds the what of the last handled message, or MSG_READY from startDownloadTask; it stays
     * STATE_IDLE only until a download is first started.
     */
    static int state = STATE_IDLE;                                              // 当前下载的状态
    /**
     * Both sizes are plain statics that DownloadThread writes on its own thread and that the
     * methods here reset or set from the file length.
     */
    static long totalSize = 0;                                                  // 下载文件的总大小
    static long downloadedSize = 0;                                             // 当前已下载大小
    /**
     * DownloadThread reads this once when it allocates its buffer, so setBufferSize only affects
     * threads started later.
     */
    static int bufferSize = 248000;                                             // 缓冲区大小
    private static DownloadThread downloadThread = null;                        // 下载线程
    /**
     * Forms a pair with lastPercent that notifyCallback uses to drop repeated reports; both are
     * reset to -1 and 0 at the start of each task.
     */
    private static int lastState = -1;                                          // 上一个状态
    static int lastPercent = 0;                                                 // 上次下载进度
    /*
     *  Handler
     */
    static Handler handler = new Handler() {
        @Override
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Relies on context having been set by startDownloadTask before any message arrives.
            if (notificationManager == null) {      // 通知
                notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if (notificationBuilder == null) {
                notificationBuilder = new Notification.Builder(context).setSmallIcon(R.drawable.statusicon)
                        .setContentTitle(context.getResources().getString(R.string.download_file_progress))
                        .setContentText(downloadParam.getFileName());
                // 设定操作
                Intent intent = new Intent(context, V3PluginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tapping the notification opens V3PluginActivity in a new task;
                // FLAG_UPDATE_CURRENT reuses one PendingIntent across updates.
                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pIntent);
            }

            // This is set before the switch, so a progress message that returns early below still
            // updates state.
            state = msg.what;                                       // 设定当前状态
            LogUtil.d("Sunky", "what:" + msg.what);
            int progress = 0;
            switch (msg.what) {
                case MSG_READY:
                    LogUtil.d(LOG_TAG, "Ready to download:" + downloadParam.getName());
                    // isChecked controls only this first progress bar; later messages update the
                    // notification either way.
                    if (downloadParam.isChecked()) {
                        notificationBuilder.setProgress(100, 0, false);
                        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    }
                    break;
                case MSG_PROGRESS:
                    // The text comes from DownloadThread.getDownloadPercent, for example "25".
                    String percentStr = (String) msg.obj;
                    if (percentStr == null || percentStr.length() == 0) {
                        LogUtil.d(LOG_TAG, "percent str is null.");
                        break;
                    }
                    int percent = Integer.parseInt(percentStr);
                    progress = percent;
                    // lastPercent is updated only by notifyCallback, so a repeated percent skips
                    // both the notification and the callback.
                    if (percent != lastPercent) {
                        // 设置通知栏进度
                        notificationBuilder.setProgress(100, percent, false);
                        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    } else {
                        return;
                    }

                    break;
                case MSG_PAUSE:
                    LogUtil.d(LOG_TAG, "Pause download.");
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    break;
                case MSG_STOP:
                    LogUtil.w(LOG_TAG, "download stop!");
                    // 设置通知栏进度
                    notificationBuilder.setProgress(0, 0, false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    break;
                case MSG_FINISHED:
                    String filePath = (String) msg.obj;
                    if (filePath == null || filePath.length() == 0) {
                        LogUtil.w(LOG_TAG, "filePath is null.");
                        break;
                    }
                    // For entries marked offline, an install intent for the finished file is
                    // launched at once.
                    if (downloadParam.isOffline()) {    // 自动安装
                        LogUtil.d(LOG_TAG, "Auto Install " + downloadParam.getFileName() + ", path:" + filePath);
                        Intent intent = ApkUtil.createInstallIntent(filePath);
                        context.startActivity(intent);
                    }
                    progress = 100;
                    // 设置通知栏进度
                    notificationBuilder.setContentText("下载完成!");
                    notificationBuilder.setProgress(0, 0, false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    LogUtil.d(LOG_TAG, "Download " + downloadParam.getFileName() + " completly!");
                    break;
                default:
                    LogUtil.w(LOG_TAG, "Invalid what:" + msg.what);
                    break;
            }
            // progress is 0 for ready, pause and stop, the parsed percent for progress, and 100
            // for finished.
            notifyCallback(msg.what, progress);     // 通知回调
        }
    };

    /**
     * 下载的回调接口
     */
    public interface DownloadCallback {
        /**
         * 回调函数
         * @param what  返回的条件
         * @param percent   下载比
         */
        void callBack(int what, int percent);
    }

    /*
     *  Public functions
     */

    /**
     * 开始下载TASK
     *
     * @param context       上下文
     * @param downloadParam 下载参数
     * @param isNewTask     是否为新的下载任务
     * @return 错误值
     */
    public static int startDownloadTask(Context context, final LocalFileEntry downloadParam, boolean isNewTask) {
        // The result stays RESULT_INIT_FAILED for null or invalid arguments, and downloadParam is
        // cleared so a failed call keeps no entry from an earlier task.
        int result = RESULT_INIT_FAILED;
        // 一些重要值的初始化
        lastState = -1;
        lastPercent = 0;
        downloadedSize = 0;
        totalSize = 0;
        DownloadUtil.downloadParam = null;  // 重置下载参数
        if (context == null || downloadParam == null) {
            LogUtil.e(LOG_TAG, "context or downloadParam is invalid.");
        } else if (!downloadParam.isValid()) {     // 检查验证参数是否有效
            LogUtil.e(LOG_TAG, "downloadParam is invalid.");
        } else {
            DownloadUtil.context = context;
            DownloadUtil.downloadParam = downloadParam;
            state = MSG_READY;
            // A new task deletes the local file so that startDownloadThread creates an empty one
            // and starts at 0; a resumed task keeps the file and continues from its length.
            if (isNewTask) {    // 新任务
                File file = new File(DownloadUtil.downloadParam.getFullPath());     // 删除旧文件
                if (file.exists()) {
                    file.delete();
                }
            }
            // 检测网络状况并开始下载
            result = checkNetworkAndStart();
        }
        return result;
    }

    /**
     * 开始下载
     *
     * @param uri       下载网络地址
     * @param fullPath  本地文件路径
     * @param context   上下文
     * @return 错误码
     */
    public static int startDownload(Context context, String uri, String fullPath) {
        // Always a new task, so any existing file at fullPath is deleted first.
        return startDownloadTask(context, new LocalFileEntry(uri, fullPath), true);
    }

    /**
     * 停止下载
     */
    public static void stopDownload() {
        // Only flags and interrupts the thread; the thread itself reports MSG_STOP from its
        // finally block when it exits.
        if (downloadThread != null) {
            downloadThread.stopThread();                // 停止线程
            downloadThread.interrupt();
            downloadThread = null;
        }
    }

    /**
     * 暂停下载
     */
    public static void pauseDownload() {
        // Keeps the thread reference. The thread still reports MSG_STOP when it ends, because
        // DownloadThread never sends MSG_PAUSE.
        if (downloadThread != null) {
            downloadThread.stopThread();                // 停止线程
            downloadThread.interrupt();
        }
    }

    /**
     * 继续下载，保留已下载的文件
     */
    public static int resumeDownload(Context context, String uri, String fullPath) {
        // Keeps the existing file, whose length becomes the resume offset in startDownloadThread.
        return startDownloadTask(context, new LocalFileEntry(uri, fullPath), false);
    }

    /**
     * 删除下载文件
     */
    public static void deleteDownloadFile() {
        if (downloadParam != null && downloadParam.isValid()) {
            File file = new File(downloadParam.getFullPath());
            if (file.exists()) {
                file.delete();
                // downloadedSize is reset only when a file was actually there to delete.
                downloadedSize = 0;
            }
        }
    }

    public static long getFileSize(String filePath) {
        return ApkUtil.getFileSize(filePath);
    }

    public static void cancelNotification() {
        // The manager exists only after the handler has run at least once.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 检测网络并开始下载
     * @return 错误码
     */
    private static int checkNetworkAndStart() {
        int result = RESULT_SUCCESS;
        // An empty network type or "nonetwork" counts as offline.
        if (NetworkUtil.getNetworkType(context).equals("") || NetworkUtil.getNetworkType(context).equals("nonetwork")) {
            CustomToast.showToastCenter(context, "请检查您的网络配置。", Toast.LENGTH_SHORT);
            // Reports straight to the callback, so the notification is not touched.
            DownloadUtil.notifyCallback(MSG_STOP, 0);
            result = RESULT_NO_NETWORK;
        } else {    // 有网络
            // A visible entry on a non-Wi-Fi network starts only from the dialog's positive
            // button; otherwise the thread starts at once.
            if (downloadParam.isVisible() && !NetworkUtil.getNetworkType(context).equals("wifi")) {
                V3CustomDialog dialog = new V3CustomDialog(context);
                dialog.setTitleText("温馨提示");
                dialog.setMessage("您的手机未使用Wi-Fi联网，可能会占用您的手机流量(本次下载不能免联通流量)，是否继续?");
                dialog.showConfirmLayout(false);
                dialog.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownloadThread(handler, downloadParam.getName());
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomToast.showToastCenter(context, "取消下载!", Toast.LENGTH_SHORT);
                        // Cancelling reports MSG_STOP through the callback only; no thread is
                        // started.
                        DownloadUtil.notifyCallback(MSG_STOP, 0);
                    }
                });
                dialog.show();
            } else {
                startDownloadThread(handler, downloadParam.getName());
            }
        }
        return result;
    }

    /**
     * 开始下载线程
     * @param handler 接收下载消息的Handler
     * @param name    下载地址
     */
    private static void startDownloadThread(final Handler handler, final String name) {
        // Flags any earlier thread to stop before a new one is created.
        stopDownload();
        File file = new File(downloadParam.getFullPath());
        // A missing file means the download starts from byte 0; an existing file's length becomes
        // the resume offset, so 300000 bytes on disk resume at byte 300000.
        if (!file.exists()) {
            downloadedSize = 0;
            try {
                file.createNewFile();
                if(!NetworkUtil.hasExternalStorage()){
                // chmod 644 leaves the owner read-write and gives every other user read access to
                // the file.
                String[] command = {"chmod", "644", downloadParam.getFullPath()};
                Runtime runtime = Runtime.getRuntime();
                Process process = runtime.exec(command); // 修改权限为所有用户可读
                try {
                    // Waits for chmod to finish; an interrupt is passed on by setting the thread's
                    // flag again, and the process is destroyed either way.
                    process.waitFor();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                } finally {
                    process.destroy();
                }
                String command1 = "chmod 711 " + downloadParam.getDirPath();
                }
            } catch (IOException e) { // 建立文件
                // If the file cannot be created, the callback gets MSG_STOP and no thread is
                // started.
                e.printStackTrace();
                notifyCallback(MSG_STOP, 0);
                return;
            }
        } else {
            downloadedSize = file.length();
        }
        downloadThread = new DownloadThread(handler, downloadParam.getName());           // 开始下载线程
        downloadThread.start();
        // Runs on the caller's thread, which for the dialog path is the button's click handler.
        CustomToast.showToastCenter(context, context.getResources().getString(R.string.download_file_prepare), Toast.LENGTH_LONG);
    }


    /**
     * 得到回调
     *
     * @return 一个回调类型
     */
    public static DownloadCallback getCallback() {
        return callback;
    }

    /**
     * 设定回调
     *
     * @param callback 一个回调类型
     */
    public static void setCallback(DownloadCallback callback) {
        DownloadUtil.callback = callback;
    }

    /**
     * 获取缓冲区大小
     *
     * @return 缓冲区大小
     */
    public static int getBufferSize() {
        return bufferSize;
    }

    /**
     * 设定缓冲区大小
     *
     * @param bufferSize 缓冲区大小
     */
    public static void setBufferSize(int bufferSize) {
        DownloadUtil.bufferSize = bufferSize;
    }


    /*
     *  Private functions
     */

    /**
     * 通知回调函数
     *
     * @param what    返回的条件
     * @param percent 下载比
     */
    private static void notifyCallback(int what, int percent) {
        // Only an exact repeat of both what and percent is dropped, so two MSG_STOP reports with 0
        // in a row give one callback. callback is used without a null check.
        if (!(what == lastState && percent == lastPercent)) {   // 不响应重复的消息        
            callback.callBack(what, percent);
            lastState = what;
            lastPercent = percent;
        }
    }

    public static int getState() {
        return state;
    }
}
