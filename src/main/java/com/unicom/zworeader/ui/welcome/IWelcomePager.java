package com.unicom.zworeader.ui.welcome;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * A pager of guide pages.
 */
public interface IWelcomePager {

	/** Shows the pages, in list order. */
	void addPageViews(List<View> pageViews);

	void setIPageChanged(IPageChanged pageChanged);

	/** The mark drawn under the pages at the current page's place; null draws none. */
	void setCursorImage(Drawable cursor);

	/** The picture shown while there are no pages; null shows none. */
	void setStubImage(Drawable stub);
}
