package com.unicom.zworeader.readercore.model.action;

import com.unicom.zworeader.readercore.view.core.ZLAndroidScrollWidget;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;

import unnamed.ReaderViewController;

/**
 * In scroll mode, pulling the text down past its top loads the previous chapter and pulling it
 * up past its end the next one.
 */
public final class ZWoScrollWidgetApp$ChapterPullListener implements PullToRefreshBase.OnRefreshListener2<ZLAndroidScrollWidget> {
	private final ReaderViewController controller;

	public ZWoScrollWidgetApp$ChapterPullListener(ReaderViewController controller) {
		this.controller = controller;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ZLAndroidScrollWidget> refreshView) {
		ReaderViewController.requestPrevious(controller);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ZLAndroidScrollWidget> refreshView) {
		ReaderViewController.requestNext(controller);
	}
}
