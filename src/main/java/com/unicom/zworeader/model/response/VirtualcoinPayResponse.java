/*
 * Extends BaseRes with one message string, set through the one-argument getMessage overload.
 */
package com.unicom.zworeader.model.response;

public class VirtualcoinPayResponse extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void getMessage(String message) {
		this.message = message;
	}
}
