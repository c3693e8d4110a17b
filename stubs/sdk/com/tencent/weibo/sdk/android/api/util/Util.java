/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

/** Keeps the SDK's values in the shared preferences file "ANDROID_SDK". */
public final class Util {
	private Util() {
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
