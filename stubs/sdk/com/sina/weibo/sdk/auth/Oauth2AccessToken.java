/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** A signed-in account: uid, token and the time (ms) the token expires. */
public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	/** Reads uid, access_token and expires_in (seconds from now) as a sign-in hands them over. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (values != null) {
			token.setUid(values.getString("uid"));
			token.setToken(values.getString("access_token"));
			String expiresIn = values.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn)) {
				try {
					token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
				} catch (NumberFormatException e) {
					token.setExpiresTime(0);
				}
			}
		}
		return token;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
