/*
 * Stand-in for the QQ connect SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in QQ service (tauth.QQService): a
 * sign-in completes as if the user agreed, with an open id and token the stand-in makes up, and the
 * user info of such an account carries a nickname.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQService;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** The signed-in user's QQ profile (nickname). */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Asks the service; the listener hears the answer (a JSONObject) on the main thread. */
	public void getUserInfo(final IUiListener listener) {
		final JSONObject info = QQService.get().userInfo(token);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (info == null) {
					listener.onError(new UiError(100030, "token not valid", null));
				} else {
					listener.onComplete(info);
				}
			}
		});
	}
}
