/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's registration with the Weibo service, by its app key. */
public class WeiboAuth {
	private final Context context;
	private final String appKey;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
	}

	public Context getContext() {
		return context;
	}

	public String getAppKey() {
		return appKey;
	}
}
