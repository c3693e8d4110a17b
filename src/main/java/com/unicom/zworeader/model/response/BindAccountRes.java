package com.unicom.zworeader.model.response;

/**
 * Reply to binding an account to a phone number.
 */
public class BindAccountRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
