/*
 * Contract for asking whether a touch event falls within a banner view.
 */
package com.unicom.zworeader.widget.webview;

import android.view.MotionEvent;

public interface BannerViewMotionEventInterface {
	public boolean isInBannerView(MotionEvent motionEvent);
}
