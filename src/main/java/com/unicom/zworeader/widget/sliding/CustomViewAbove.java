package com.unicom.zworeader.widget.sliding;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.unicom.zworeader.widget.sliding.SlidingMenu.OnSecondaryOpenedListener;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;

/**
 * The layer of a {@link SlidingMenu} that holds the content. It slides right to uncover the menu
 * and left to uncover the secondary menu. The page shown on it tells, through the banner
 * interface, where a drag belongs to its banner rather than to the menu.
 */
public class CustomViewAbove extends FrameLayout {

	private OnSecondaryOpenedListener mSecondaryOpenedListener;
	private BannerViewMotionEventInterface mBannerViewMotionEventInterface;

	public CustomViewAbove(Context context) {
		super(context);
	}

	public void setOnSecondaryOpenedListener(OnSecondaryOpenedListener listener) {
		mSecondaryOpenedListener = listener;
	}

	public void setBannerViewMotionEventInterface(BannerViewMotionEventInterface bannerInterface) {
		mBannerViewMotionEventInterface = bannerInterface;
	}

	/** True when the banner of the page shown claims this touch. */
	boolean isInBanner(MotionEvent ev) {
		return mBannerViewMotionEventInterface != null
				&& mBannerViewMotionEventInterface.isInBannerView(ev);
	}

	void dispatchSecondaryOpened() {
		if (mSecondaryOpenedListener != null) {
			mSecondaryOpenedListener.onSecondaryOpened();
		}
	}
}
