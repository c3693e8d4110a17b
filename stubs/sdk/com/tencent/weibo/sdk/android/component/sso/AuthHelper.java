/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.standin.TencentWeiboService;

/** Sign-in through the Tencent Weibo client, which the stand-in plays: the user agrees. */
public final class AuthHelper {
	private static OnAuthListener listener;
	private static long appKey;
	private static String appSecret;

	private AuthHelper() {
	}

	public static void register(Context context, long key, String secret, OnAuthListener onAuthListener) {
		appKey = key;
		appSecret = secret;
		listener = onAuthListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	/** Starts a sign-in; false if no listener is registered. The listener hears it on the main thread. */
	public static boolean auth(Context context, String extra) {
		final OnAuthListener current = listener;
		if (current == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				passSignIn(current);
			}
		});
		return true;
	}

	/** Completes a sign-in the user agreed to, for the listener registered now. */
	public static void completeSignIn() {
		if (listener != null) {
			passSignIn(listener);
		}
	}

	private static void passSignIn(OnAuthListener to) {
		if (appSecret == null) {
			to.onAuthFail(-1, "app not registered");
			return;
		}
		WeiboToken token = TencentWeiboService.get().signIn(appKey);
		to.onAuthPassed(TencentWeiboService.get().nameOf(token.accessToken), token);
	}
}
