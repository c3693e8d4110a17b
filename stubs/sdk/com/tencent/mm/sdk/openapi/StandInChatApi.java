/*
 * Stand-in for the WeChat open SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. The chat app behind it is a stand-in too: a message
 * handed to sendReq is logged as handed on and answered "sent" (errCode 0), and the answer comes
 * back to the app's entry activity in an Intent that handleIntent reads, as the chat app would.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The IWXAPI behind WXAPIFactory: talks to the stand-in chat app. */
final class StandInChatApi implements IWXAPI {
	private static final String TAG = "WXStandIn";
	/** API level of the stand-in chat app; it shares to chats and to the timeline. */
	static final int SUPPORTED_API = 0x21020001;

	private static final String EXTRA_ERR_CODE = "standin_wx_resp_errcode";
	private static final String EXTRA_ERR_STR = "standin_wx_resp_errstr";
	private static final String EXTRA_TRANSACTION = "standin_wx_resp_transaction";

	private final Context context;
	private String appId;

	StandInChatApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return appId != null;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public int getWXAppSupportAPI() {
		return SUPPORTED_API;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (appId == null || !(req instanceof SendMessageToWX.Req)) {
			return false;
		}
		SendMessageToWX.Req send = (SendMessageToWX.Req) req;
		if (send.message == null || send.message.mediaObject == null) {
			return false;
		}
		String where = send.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "chat";
		Log.i(TAG, "message handed on to " + where + ": " + describe(send.message));
		if (!(context instanceof Activity)) {
			return true;
		}
		// The chat app answers by starting the app's entry activity with the result.
		Intent answer = new Intent(context, context.getClass());
		answer.putExtra(EXTRA_ERR_CODE, 0);
		answer.putExtra(EXTRA_TRANSACTION, send.transaction);
		context.startActivity(answer);
		return true;
	}

	private static String describe(WXMediaMessage message) {
		StringBuilder text = new StringBuilder();
		if (message.title != null) {
			text.append(message.title).append(" | ");
		}
		text.append(message.mediaObject.describe());
		return text.toString();
	}
}
