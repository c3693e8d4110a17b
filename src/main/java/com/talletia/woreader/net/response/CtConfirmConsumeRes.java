package com.talletia.woreader.net.response;

/**
 * Reply to the confirmation of a prepaid payment; resultcode is the payment platform's result,
 * passed on as payretcode.
 */
public class CtConfirmConsumeRes extends BaseRes {
	private String resultcode;

	public String getResultCode() {
		return resultcode;
	}
}
