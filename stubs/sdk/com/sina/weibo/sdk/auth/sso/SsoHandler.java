/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.standin.WeiboService;

/**
 * Sign-in through the Weibo client. The stand-in client asks no one: the user agrees, and its
 * result comes back as an activity result (RESULT_OK with uid, access_token, expires_in), which
 * authorizeCallBack turns into the listener's call.
 */
public class SsoHandler {
	static final int REQUEST_CODE = 32973;

	private final Activity activity;
	private final WeiboAuth weiboAuth;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		final Intent result = new Intent();
		if (weiboAuth == null || weiboAuth.getAppKey() == null) {
			result.putExtra("error", "no app key");
		} else {
			result.putExtras(WeiboService.get().signIn());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				authorizeCallBack(REQUEST_CODE, Activity.RESULT_OK, result);
			}
		});
	}

	/** Takes the result of a sign-in this handler started; other request codes are not its own. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		WeiboAuthListener current = listener;
		listener = null;
		if (resultCode != Activity.RESULT_OK) {
			current.onCancel();
			return;
		}
		Bundle values = data == null ? null : data.getExtras();
		if (values == null) {
			current.onWeiboException(new WeiboException("empty sign-in result"));
		} else if (values.containsKey("error")) {
			current.onWeiboException(new WeiboException(values.getString("error")));
		} else {
			current.onComplete(values);
		}
	}
}
