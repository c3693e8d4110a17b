package com.unicom.zworeader.model.response;

/**
 * Reply to a password reset; message is the server text.
 */
public class GetPassRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
