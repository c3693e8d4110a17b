package com.unicom.zworeader.model.response;

/**
 * Reply to a registration; message is the server text.
 */
public class RegisterRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
