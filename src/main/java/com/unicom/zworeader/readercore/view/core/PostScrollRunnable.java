/*
 * Runs after the delay set in showPage. It scrolls the widget to the bottom or to a stored
 * fraction, refreshes reader info, and shows the text that was hidden during layout.
 */
package com.unicom.zworeader.readercore.view.core;

import android.view.View;

import unnamed.ReaderViewController;

    /**
 * 延后滚到指定位置
 *
 */
class PostScrollRunnable implements Runnable {
	private final ZLAndroidScrollWidget widget;
	
	PostScrollRunnable(ZLAndroidScrollWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		if (widget.getScrollToBottom()) {
			widget.scrollTo(0, widget.getMaxScroll());
		} else {
			// Example: fraction 0.5, max scroll 2000 and height 800 give 1000 - 0.5*800 = 600.
			float delta = 1-widget.scrollFraction;
			widget.scrollPosition = (int) (widget.scrollFraction*widget.getMaxScroll() - (delta * widget
					.getMeasuredHeight()));
			widget.scrollTo(0, widget.scrollPosition);
		}
		ReaderViewController.getInstance().updateInfo();
		ReaderViewController.getInstance().finishRefreshInBrowse();
		widget.layoutReady = true;
		widget.textView.setVisibility(View.VISIBLE);
	}
}
