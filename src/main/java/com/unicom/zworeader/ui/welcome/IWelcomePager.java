package com.unicom.zworeader.ui.welcome;

import android.view.View;

import java.util.List;

/**
 * A pager of guide pages.
 */
public interface IWelcomePager {

	/** Shows the pages, in list order. */
	void addPageViews(List<View> pageViews);

	void setIPageChanged(IPageChanged pageChanged);
}
