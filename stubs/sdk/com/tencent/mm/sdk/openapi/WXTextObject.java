/*
 * Stand-in for the WeChat open SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. The chat app behind it is a stand-in too: a message
 * handed to sendReq is logged as handed on and answered "sent" (errCode 0), and the answer comes
 * back to the app's entry activity in an Intent that handleIntent reads, as the chat app would.
 */
package com.tencent.mm.sdk.openapi;

/** Plain text content. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	@Override
	public String describe() {
		return text;
	}
}
