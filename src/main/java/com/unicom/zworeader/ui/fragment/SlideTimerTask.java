/*
 * Timer tick that posts message 2 to keep sliding the description while it is partly shown, or
 * message 3 to cancel the timer once it is fully shown or hidden.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Message;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
	
	final V3PaymentMonthZoneDetailFragment fragment;
	
	SlideTimerTask(final V3PaymentMonthZoneDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Message mMessage = fragment.mHandler.obtainMessage();
		/**如果没有完全显示或者完全隐藏，那么不停滑动*/
		if (fragment.isFullDisplay() || fragment.isFullHide()) {
			mMessage.what = 3;
		}else {
			mMessage.what = 2;
		}
		fragment.mHandler.sendMessage(mMessage);
	}

}
