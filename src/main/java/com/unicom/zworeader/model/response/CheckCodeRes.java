package com.unicom.zworeader.model.response;

/**
 * Reply to checking a verification code.
 */
public class CheckCodeRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
