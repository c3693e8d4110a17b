/*
 * Shared handler for the dialog's confirm, confirm2 and cancel buttons, installed by addListener.
 * A confirm press starts the download only while the static updateClick flag is true, then clears
 * the flag. Later presses, even in a new dialog instance, show a toast and close instead.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.unicom.zworeader.R;

class UpdateClickListener implements OnClickListener{
	final ZUpdateDialogActivity activity;
	UpdateClickListener(ZUpdateDialogActivity activi) {
		activity = activi;
	}
	@Override
    public void onClick(final View v) {
    	switch(v.getId()){
    	case R.id.confirm:
    	case R.id.confirm2:
    		if (ZUpdateDialogActivity.updateClick) {
            	activity.updateInfo.setVisibility(View.GONE);
            	activity.progressLayout.setVisibility(View.VISIBLE);
                activity.downloadFile();
                // Stays false until cancel, or close in mode "2", sets it back, so at most one
                // download starts until then.
                ZUpdateDialogActivity.updateClick = false;
                activity.confirm.setEnabled(false);
                activity.confirm.setVisibility(View.GONE);
                activity.confirm2.setEnabled(false);
            }else{
    		Toast.makeText(activity, "您已经下载过升级文件，请到SD卡目录/WOBooks/download/下点击WoReader.apk进行安装！"
    				, Toast.LENGTH_SHORT).show();	    		
            activity.finish();
            }
    		break;
    	case R.id.cancel:
    		ZUpdateDialogActivity.updateClick = true;
    		activity.close();
    		break;
    	}
    }

}
