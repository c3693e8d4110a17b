/*
 * Stand-in for the WeChat open SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. The chat app behind it is a stand-in too: a message
 * handed to sendReq is logged as handed on and answered "sent" (errCode 0), and the answer comes
 * back to the app's entry activity in an Intent that handleIntent reads, as the chat app would.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The app's line to the chat app. */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** Reads an answer carried by the intent and hands it to the handler; false if none is carried. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean isWXAppInstalled();

	/** The API level of the installed chat app. */
	int getWXAppSupportAPI();

	/** Hands the request to the chat app. */
	boolean sendReq(BaseReq req);
}
