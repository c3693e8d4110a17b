package com.unicom.zworeader.model.response;

/**
 * The social accounts bound to the user.
 */
public class SnsBindlistRes extends BaseRes {
	private SnsBindlistMessage message;

	public SnsBindlistMessage getMessage() {
		return message;
	}

	public void setMessage(SnsBindlistMessage message) {
		this.message = message;
	}
}
