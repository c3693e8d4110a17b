/*
 * Copies the display's pixel width and height from the context's display metrics into a new Screen
 * on each call, so callers may change the returned fields freely.
 */
package com.unicom.zworeader.readercore.view;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class ScreenUtil {

	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	public static Screen getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		return screen;
	}
}
