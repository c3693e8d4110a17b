/*
 * Checks for an app update in the background and, depending on the result, either opens the update
 * dialog activity or tells the user the app is current. onStart reads the update type and the
 * notify-bar flag from the start intent, then starts an UpdateThread with this service's handler.
 * The thread's result comes back as a Message to handler, which runs on the thread that created
 * it. The two fields set in onStart are forwarded to ZUpdateDialogActivity along with the static
 * updateFlag, so they must be set before a result arrives.
 */
package com.unicom.zworeader.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZUpdateDialogActivity;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;

/**
 * 升级服务类
 */
public class UpdateForODPService extends Service
{
    /**
     * Static, so one value is shared by every instance; it starts at "-1" and is forwarded as the
     * "updataflag" extra when the dialog opens.
     */
    public static String updateFlag = "-1";
    private boolean skipNotifyBar = false;
    String updateType = "";
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        ((ZLAndroidApplication) this.getApplication()).addService(this);
        try
        {
            if (intent == null)
            {
                LogUtil.d("UpdateForODPService", "intent is null");
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                // A missing "updatetype" becomes "", which keeps the trim() call below from
                // failing; a missing "noNotifyBar" reads as false.
                updateType = extras.getString("updatetype") == null ? ""
                        : extras.getString("updatetype");
                skipNotifyBar = extras.getBoolean("noNotifyBar");
            }
            // Only type "1" shows the checking toast; any other type starts the check silently.
            if ("1".equals(updateType.trim()))
            {
            	// 弹出提示框
                Toast.makeText(this, "正在检查升级信息，请稍候！", Toast.LENGTH_SHORT).show();
            }
            UpdateThread updateThread = new UpdateThread(this, this.handler);
            updateThread.start();
            return;
        }
        catch (Exception e)
        {
            LogUtil.e("Exception", "" + e);
        }
    }
    // 显示更新提示框
    final void launchUpdateDialog()
    {
        Intent intent = new Intent(this, ZUpdateDialogActivity.class);
        // Intent.FLAG_ACTIVITY_NEW_TASK is required to start an activity from
        // a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putString("updataflag", updateFlag);
        extras.putString("updatetype", updateType);
        extras.putBoolean("noNotifyBar", skipNotifyBar);
        intent.putExtras(extras);
        startActivity(intent);
        // 停止服务。
        stopSelf();
    }
    
    // 处理升级线程的结果
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A what of 0, or any value other than 1 or 2, opens the dialog. A what of 1 clears
            // the settings page's manual flag, shows the up-to-date toast and stops the service. A
            // what of 2 takes no action.
            switch (msg.what)
            {
                case 0:
                    launchUpdateDialog();
                    break;
                case 1:
                    V3SystemSettingsFragment.manualfalg = false;
                    Toast.makeText(UpdateForODPService.this, "您的大布阅读已经是最新版本！", Toast.LENGTH_SHORT).show();
                    // 停止掉服务
                    stopSelf();
                    break;
                case 2:
                    break;
                default:
                    launchUpdateDialog();
                    return;
            }
        }
    };
}
