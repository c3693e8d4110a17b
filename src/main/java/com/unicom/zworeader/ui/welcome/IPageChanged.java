package com.unicom.zworeader.ui.welcome;

/**
 * Told of the scrolling of a welcome pager, and of the direction the finger drags in.
 */
public interface IPageChanged {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageScrollStateChanged(int state);

	/** True while the finger drags towards the next page (from right to left). */
	void flingRight(boolean mbIsFlingRight);
}
