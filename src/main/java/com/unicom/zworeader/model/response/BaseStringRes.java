package com.unicom.zworeader.model.response;

/**
 * A reply whose message is plain text.
 */
public class BaseStringRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
