/*
 * Shows a dialog asking the user to download the Office plugin when a message with what equal to 0
 * arrives. Confirming opens V3PluginActivity; cancelling does nothing. Both the dialog and the
 * activity start use the context returned by OfficeFileHandle.getContext().
 */
package com.unicom.zworeader.ui.plugin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3PluginActivity;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import unnamed.OfficeFileHandle;

public final class InstallPromptHandler extends Handler {
    /**
     * The looper decides which thread runs handleMessage and so builds the dialog; Android dialogs
     * are normally created on the UI thread.
     */
    public InstallPromptHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only what equal to 0 is handled; any other value reaches default and is ignored.
            case 0:
                V3CustomDialog installDlg;
                installDlg = new V3CustomDialog(OfficeFileHandle.getContext());
                installDlg.setTitleText("安装Office插件");
                installDlg.setMessage("当前书籍需要安装插件才能阅读，现在下载插件吗？");
                installDlg.showConfirmLayout(false);
                installDlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到插件下载界面
                        Intent intObj = new Intent();
                        intObj.setClass(OfficeFileHandle.getContext(), V3PluginActivity.class);
                        OfficeFileHandle.getContext().startActivity(intObj);
                        // The dialog is closed only after the plugin screen has been requested.
                        dialog.dismiss();
                    }
                });
                // Cancelling takes no action of its own here.
                installDlg.setNegativeButton(R.string.msg_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                installDlg.show();
                break;

            default:
                break;
        }
    }
}
