package com.unicom.zworeader.readercore.model.action;

import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;

/**
 * What a tap on the page does, by where it lands: the page is cut into three columns and three
 * rows; the middle opens the reader menu, the left column and the top of the middle column turn
 * back, the right column and the bottom of the middle column turn forward.
 */
public final class TapZoneMap {
	/** The kinds of tap. */
	public static enum Tap {
		singleTap, singleNotDoubleTap, doubleTap
	}

	private static final String[][] ZONES = {
		{ ZWoReaderApp.ACTION_PREVIOUS_PAGE, ZWoReaderApp.ACTION_PREVIOUS_PAGE, ZWoReaderApp.ACTION_NEXT_PAGE },
		{ ZWoReaderApp.ACTION_PREVIOUS_PAGE, "menu", ZWoReaderApp.ACTION_NEXT_PAGE },
		{ ZWoReaderApp.ACTION_PREVIOUS_PAGE, ZWoReaderApp.ACTION_NEXT_PAGE, ZWoReaderApp.ACTION_NEXT_PAGE },
	};

	/**
	 * The action of a tap at (x, y) on a page width x height; a double tap does nothing
	 * (ZLApplication.NO_ACTION_KEY).
	 */
	public String getActionByCoordinates(int x, int y, int width, int height, Tap tap) {
		if (tap == Tap.doubleTap || width <= 0 || height <= 0) {
			return ZLApplication.NO_ACTION_KEY;
		}
		final int column = Math.max(0, Math.min(2, x * 3 / width));
		final int row = Math.max(0, Math.min(2, y * 3 / height));
		return ZONES[row][column];
	}
}
