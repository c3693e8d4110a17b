/*
 * A Gallery that turns each fling into one left or right D-pad key press, so the banner moves a
 * single item instead of gliding. It also reports the direction to the BannerPositionListener
 * registered under page.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import unnamed.BannerListenerRegistry;
import unnamed.BannerPositionListener;

/**
 * 自定义Banner 处理翻页事件
 * 在onFling中自定义方法处理事件
 *
 */
public class GalleryBanner extends Gallery {
	/**
	 * Key looked up in BannerListenerRegistry on every fling. Callers set it directly.
	 */
	public String page;
	public GalleryBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GalleryBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryBanner(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float deltaX,
						   float deltaY) {
		int keyCode;
		BannerPositionListener listener = BannerListenerRegistry.getListener(page);
		if (isScrollingLeft(e1, e2)) {
			// Check if scrolling left
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			listener.bannerPostitionChanged(1);
		} else { // Otherwise scrolling right
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			listener.bannerPostitionChanged(0);
		}
		// A D-pad key moves the selection by one item, replacing Gallery's own momentum scrolling.
		onKeyDown(keyCode, null);
		return true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger ended to the right of where it started. That case sends the left
		// key and reports 1.
		return e2.getX() > e1.getX();
	}
}
