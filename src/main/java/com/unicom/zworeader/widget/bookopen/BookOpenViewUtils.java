package com.unicom.zworeader.widget.bookopen;

import android.content.Context;

/**
 * Sizes for the book-open animation and the pages around it.
 */
public class BookOpenViewUtils {

	/** Converts density-independent pixels to pixels of this screen, rounded. */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
