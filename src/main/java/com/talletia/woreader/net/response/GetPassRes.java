package com.talletia.woreader.net.response;

/**
 * Reply to a password reset of the open-read API.
 */
public class GetPassRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}
}
