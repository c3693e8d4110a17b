/*
 * Stand-in for the log helper of the WeChat open SDK, which no package registry serves; only the
 * members this app calls. It writes to the Android log.
 */
package com.tencent.mm.sdk.platformtools;

public final class Log {
	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
