/*
 * Click handler that installs the downloaded APK at filePath and then closes the dialog;
 * UpdateHandler attaches it to confirm after a successful download.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;

class InstallClickListener implements OnClickListener{
	final UpdateHandler updateHandler;
	final String filePath;
	
	InstallClickListener(UpdateHandler updateH, String FP) {
		updateHandler = updateH;
		filePath = FP;
	}
	
	public void onClick(View v){
		updateHandler.activity.installApk(filePath);
    	updateHandler.activity.finish();
		
	}
	
}
