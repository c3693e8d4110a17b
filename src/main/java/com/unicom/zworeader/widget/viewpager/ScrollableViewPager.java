/*
 * A ViewPager whose swiping can be switched off, and which leaves touches over a banner region to
 * its children. Touch interception asks the optional banner callback first and checks the enabled
 * flag second. Touch handling ignores every event while swiping is disabled.
 */
package com.unicom.zworeader.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;

public class ScrollableViewPager extends ViewPager {
	private boolean enabled = true;

	private Context context;

	private int bannery = 0;

	private BannerViewMotionEventInterface bannerViewMotionEventInterface;
	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, the event is not consumed, so a drag cannot move the pager.
		if (this.enabled) {
			return super.onTouchEvent(event);
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 触摸在banner区域内时不拦截
		 if(isinbannerArea(event)){
			 return false;
		}
		
		// The banner test above runs before this flag, so even with scrolling enabled a touch
		// inside the banner stays with the child view.
		if (this.enabled) {
			return super.onInterceptTouchEvent(event);	
		}
		return false;
	}

	public void setScrollEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getBannery() {
		return bannery;
	}

	public void setBannery(int bannery) {
		this.bannery = bannery;
	}
	
	public boolean isinbannerArea(MotionEvent ev){
		boolean isInBanner = false;

	// With no callback set, no touch counts as inside the banner.
	if (bannerViewMotionEventInterface != null) {
		isInBanner = bannerViewMotionEventInterface.isInBannerView(ev);
	}
		return isInBanner;
	}

	public BannerViewMotionEventInterface getBannerViewMotionEventInterface() {
		return bannerViewMotionEventInterface;
	}

	public void setBannerViewMotionEventInterface(
			BannerViewMotionEventInterface bannerViewMotionEventInterface) {
		this.bannerViewMotionEventInterface = bannerViewMotionEventInterface;
	}
}
