/*
 * Stand-in for the QQ connect SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in QQ service (tauth.QQService): a
 * sign-in completes as if the user agreed, with an open id and token the stand-in makes up, and the
 * user info of such an account carries a nickname.
 */
package com.tencent.tauth;

/** The session a signed-in QQ account holds: app id, open id and access token. */
public class QQToken {
	private final String appId;
	private final String openId;
	private final String accessToken;

	QQToken(String appId, String openId, String accessToken) {
		this.appId = appId;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
