/*
 * Puts the store's web view into the pull-to-refresh frame, which keeps the base class's default
 * of pulling from the start only, and passes the page's loading progress on to that web view.
 */
package com.unicom.zworeader.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;

/**
 * A store page (book city, recommendations, apps) that reloads when pulled down from its top.
 */
public class PullToRefreshMyNativeWebView extends PullToRefreshBase<MyNativeWebView> {

	public PullToRefreshMyNativeWebView(Context context) {
		super(context);
	}

	public PullToRefreshMyNativeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyNativeWebView createRefreshableView(Context context, AttributeSet attrs) {
		return new MyNativeWebView(context, attrs);
	}

	/** Who hears the loading progress of the page. */
	public void setWebProgressChanged(WebProgressChanged webProgressChanged) {
		getRefreshableView().setWebProgressChanged(webProgressChanged);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// The page counts as at its top only when its own scroll position is exactly 0.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		MyNativeWebView view = getRefreshableView();
		// Content height times the view's scale gives the bottom of the content in the view's
		// pixels: 1000 × 1.5 gives 1500, so a 600 px view is at the end once scrollY reaches 900.
		float contentBottom = (float) Math.floor(view.getContentHeight() * view.getScale());
		return view.getScrollY() >= contentBottom - view.getHeight();
	}
}
