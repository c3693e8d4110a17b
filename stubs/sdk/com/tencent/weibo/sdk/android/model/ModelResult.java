/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.model;

/** The answer to an API call: sent, refused, or refused because the token has expired. */
public class ModelResult {
	private final boolean success;
	private final boolean expires;
	private final String message;

	public ModelResult(boolean success, boolean expires, String message) {
		this.success = success;
		this.expires = expires;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isExpires() {
		return expires;
	}

	@Override
	public String toString() {
		return "ModelResult{success=" + success + ", expires=" + expires + ", message=" + message + "}";
	}
}
