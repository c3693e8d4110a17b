/*
 * Click handler that UpdateHandler attaches to confirm2 after a failed download. It asks the
 * application to exit and then kills the current process, so the whole app closes, not just the
 * dialog.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

class RetryExitClickListener implements OnClickListener{
	final UpdateHandler updateHandler;
	
	RetryExitClickListener(UpdateHandler updateH) {
		updateHandler = updateH;
	}
	
	public void onClick(View v){
		((ZLAndroidApplication) updateHandler.activity.getApplication()).exitApplication(0);
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
