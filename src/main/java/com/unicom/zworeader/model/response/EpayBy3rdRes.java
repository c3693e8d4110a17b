/*
 * Wraps one PayAs3rdMessage as the BaseRes message, which is null until set.
 */
package com.unicom.zworeader.model.response;

public class EpayBy3rdRes extends BaseRes {
	private PayAs3rdMessage message;

	public PayAs3rdMessage getMessage() {
		return message;
	}

	public void setMessage(PayAs3rdMessage message) {
		this.message = message;
	}
}
