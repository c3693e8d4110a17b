/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.component.sso;

/** What a passed sign-in hands over: token, open id and lifetime in seconds. */
public class WeiboToken {
	public String accessToken;
	public String openID;
	public long expiresIn;
}
