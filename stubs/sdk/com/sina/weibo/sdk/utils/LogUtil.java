/*
 * Stand-in for the log helper of the Sina Weibo SDK, which no package registry serves; only the
 * members this app calls. It writes to the Android log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {
	private LogUtil() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
