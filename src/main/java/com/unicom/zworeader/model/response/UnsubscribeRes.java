package com.unicom.zworeader.model.response;

/**
 * Reply to cancelling a package order.
 */
public class UnsubscribeRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
