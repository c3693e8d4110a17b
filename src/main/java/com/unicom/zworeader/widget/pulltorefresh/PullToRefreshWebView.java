package com.unicom.zworeader.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.unicom.zworeader.readercore.ui.HtmlReaderWebView;

/**
 * The web page of the magazine reader: pulled down it asks for the chapter before, pulled up for
 * the chapter after.
 */
public class PullToRefreshWebView extends PullToRefreshBase<HtmlReaderWebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HtmlReaderWebView createRefreshableView(Context context, AttributeSet attrs) {
		return new HtmlReaderWebView(context, attrs);
	}

	@Override
	protected Mode getDefaultMode() {
		return Mode.BOTH;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		HtmlReaderWebView view = getRefreshableView();
		float contentBottom = (float) Math.floor(view.getContentHeight() * view.getScale());
		return view.getScrollY() >= contentBottom - view.getHeight();
	}
}
