/*
 * Applies the activity's UI updates for handler messages: what 1 shows the loaded catalog list and
 * hides the progress bar, what 2 slides the description 8 px in the last drag direction, and what
 * 3 stops the slide timer.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailHandler extends Handler {

	final V3PaymentMonthZoneDetailFragment fragment;
	
	DetailHandler(final V3PaymentMonthZoneDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.getRecommendCatalogView(fragment.messages);
	        fragment.mListView.setVisibility(View.VISIBLE);
	        fragment.mProgressBar.setVisibility(View.GONE);
			break;
		case 2:
			fragment.slide(fragment.isSlidDown, 8);
			break;
		case 3:
			if (fragment.mTimer != null) {
				fragment.mTimer.cancel();
			}
			break;
		default:
			break;
		}
	}
	
}
