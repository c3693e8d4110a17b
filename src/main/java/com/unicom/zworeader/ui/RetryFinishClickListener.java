/*
 * Click handler that UpdateHandler attaches to confirm after a failed download; it closes only the
 * dialog activity.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.view.View.OnClickListener;

class RetryFinishClickListener implements OnClickListener{
	final UpdateHandler updateHandler;
	
	RetryFinishClickListener(UpdateHandler updateH) {
		updateHandler = updateH;
	}
	
	public void onClick(View v){
		updateHandler.activity.finish();
		
	}
	
}
