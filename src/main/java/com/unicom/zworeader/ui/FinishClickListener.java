/*
 * Click handler that finishes the update dialog; the activity attaches it to confirm3 in the
 * no-update layout.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener{
	final ZUpdateDialogActivity activity;
	
	FinishClickListener(ZUpdateDialogActivity activi) {
		activity = activi;
	}
	
	public void onClick(View v){
		activity.finish();
		
	}
	
}
