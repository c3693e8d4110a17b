package com.unicom.zworeader.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.zworeader.readercore.view.core.ZLAndroidScrollWidget;

/**
 * The reader's scrolling page: pulled down at the top it asks for the chapter before, pulled up
 * at the bottom for the chapter after.
 */
public class PullToRefreshWoScrollView extends PullToRefreshBase<ZLAndroidScrollWidget> {

	public PullToRefreshWoScrollView(Context context) {
		super(context);
	}

	public PullToRefreshWoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ZLAndroidScrollWidget createRefreshableView(Context context, AttributeSet attrs) {
		return new ZLAndroidScrollWidget(context, attrs);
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
		ZLAndroidScrollWidget view = getRefreshableView();
		View child = view.getChildAt(0);
		return child == null || view.getScrollY() + view.getHeight() >= child.getHeight();
	}
}
