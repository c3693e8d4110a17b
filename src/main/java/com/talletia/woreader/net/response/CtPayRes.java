package com.talletia.woreader.net.response;

/**
 * Reply to a recharge booked after a prepaid payment; message is the text shown to the user.
 */
public class CtPayRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}
}
