/*
 * Stand-in for the QQ connect SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in QQ service (tauth.QQService): a
 * sign-in completes as if the user agreed, with an open id and token the stand-in makes up, and the
 * user info of such an account carries a nickname.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The app's session with QQ. getExpiresIn gives the lifetime in seconds that the last sign-in
 * granted; setAccessToken takes the token with the time it expires (ms, as text; "0" = expired).
 */
public class Tencent {
	private final String appId;
	private String openId = "";
	private String accessToken = "";
	private long expiresAt;
	private long expiresIn;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return appId == null ? null : new Tencent(appId);
	}

	/** Signs in: the user agrees, and the listener hears it on the main thread. Returns 0. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject result = QQService.get().signIn(appId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setOpenId(result.optString("openid"));
				long lifetime = result.optLong("expires_in");
				setAccessToken(result.optString("access_token"),
						String.valueOf(System.currentTimeMillis() + lifetime * 1000L));
				expiresIn = lifetime;
				if (listener != null) {
					listener.onComplete(result);
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		QQService.get().signOut(accessToken);
		openId = "";
		accessToken = "";
		expiresAt = 0;
		expiresIn = 0;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
				&& expiresAt > System.currentTimeMillis();
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId == null ? "" : openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken, String expiresAtMillis) {
		this.accessToken = accessToken == null ? "" : accessToken;
		long at;
		try {
			at = Long.parseLong(expiresAtMillis);
		} catch (NumberFormatException e) {
			at = 0;
		}
		expiresAt = at;
		expiresIn = at > 0 ? Math.max(0, (at - System.currentTimeMillis()) / 1000L) : 0;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public QQToken getQQToken() {
		return new QQToken(appId, openId, accessToken);
	}
}
