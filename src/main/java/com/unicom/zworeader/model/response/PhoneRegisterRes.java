package com.unicom.zworeader.model.response;

/**
 * Reply to a registration by phone number.
 */
public class PhoneRegisterRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
