/*
 * Keeps the server's reply as one string, null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

/**
 * Reply to an order.
 */
public class FeeorderRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
