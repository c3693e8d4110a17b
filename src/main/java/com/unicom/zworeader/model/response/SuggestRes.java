package com.unicom.zworeader.model.response;

/**
 * Reply to a suggestion or error report; message is the server text.
 */
public class SuggestRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
