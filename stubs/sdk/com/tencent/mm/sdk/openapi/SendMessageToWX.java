/*
 * Stand-in for the WeChat open SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. The chat app behind it is a stand-in too: a message
 * handed to sendReq is logged as handed on and answered "sent" (errCode 0), and the answer comes
 * back to the app's entry activity in an Intent that handleIntent reads, as the chat app would.
 */
package com.tencent.mm.sdk.openapi;

/** Sending a message to a chat (session) or to the moments timeline. */
public final class SendMessageToWX {
	static final int TYPE = 2;

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
