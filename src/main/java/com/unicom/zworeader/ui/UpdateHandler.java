/*
 * Receives the download thread's messages on the activity's UI thread, where it was created, and
 * updates the dialog. A what=1 message carries a percent string for the progress bar and its
 * label. A what=0 message ends the download: an empty string switches the buttons to the retry
 * listeners, and any other value is the APK path given to the install listeners.
 */
package com.unicom.zworeader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unicom.zworeader.framework.util.LogUtil;

import unnamed.UserPreferences;

class UpdateHandler extends Handler {
	
	final ZUpdateDialogActivity activity;
	
	UpdateHandler(ZUpdateDialogActivity activi) {
		activity = activi;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Buttons are enabled again in both outcomes so the user can act on the result.
			activity.confirm.setEnabled(true);
			activity.confirm2.setEnabled(true);
			String filePath = (String) msg.obj;
			if (filePath.equals("")) {
				activity.updateInfo.setText("升级失败，请重试！");
				activity.updateInfo.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.confirm.setOnClickListener(new RetryFinishClickListener(this));
				activity.confirm2.setOnClickListener(new RetryExitClickListener(this));
			} else {
				// Marks the version as updated as soon as the file is saved, before the user
				// chooses whether to install now.
				UserPreferences.setVersionUpdated(activity, true, false);
				activity.updateInfo.setVisibility(View.VISIBLE);
				activity.updateInfo.setText("更新文件已下载完成，快来体验新版本吧~");
				activity.progressLayout.setVisibility(View.GONE);
				activity.confirm.setText("立即更新");
				activity.cancel.setText("以后再说");
				activity.confirm.setVisibility(View.VISIBLE);
				activity.confirm.setOnClickListener(new InstallClickListener(this, filePath));
				activity.confirm2.setOnClickListener(new LaterInstallClickListener(this, filePath));
			}

			break;
		case 1:
			String percent = (String) msg.obj;

			if (percent.length() == 0) {
				LogUtil.d("download", "7777777");
				break;
			}

			// The value is already in 0–100, which matches seekBar1's max of 100 set in onCreate.
			activity.seekBar1.setProgress(Integer.parseInt(percent));
			activity.download_progress.setText("下载完成：" + Integer.parseInt(percent) + "%，请您稍等！");
			break;
		}

	}

}
