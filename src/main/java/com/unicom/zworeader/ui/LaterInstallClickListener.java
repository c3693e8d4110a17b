/*
 * Does the same as InstallClickListener: it installs the APK at filePath and finishes the dialog.
 * UpdateHandler attaches it to confirm2 after a successful download.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LaterInstallClickListener implements OnClickListener{
	final UpdateHandler updateHandler;
	final String filePath;
	
	LaterInstallClickListener(UpdateHandler updateH, String FP) {
		updateHandler = updateH;
		filePath = FP;
	}
	
	public void onClick(View v){
		updateHandler.activity.installApk(filePath);
    	updateHandler.activity.finish();
		
	}
	
}
