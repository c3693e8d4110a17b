/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/** The app's line to the Weibo client for sharing. */
public interface IWeiboShareAPI {
	/** Whether a Weibo client that can share is there. */
	boolean checkEnvironment(boolean showDialog);

	boolean registerApp();

	boolean sendRequest(SendMessageToWeiboRequest request);

	/** Reads the client's answer carried by the intent into the handler; false if none is carried. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
