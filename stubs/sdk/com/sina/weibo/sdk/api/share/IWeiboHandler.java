/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	/** What hears the Weibo client's answer to a share. */
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
