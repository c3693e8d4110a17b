/*
 * Wraps a single DiscountActivityDetailMessage as the BaseRes message, which stays null until
 * setMessage runs.
 */
package com.unicom.zworeader.model.response;

public class DiscountActivityDetailRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	private DiscountActivityDetailMessage message;

	public DiscountActivityDetailMessage getMessage() {
		return message;
	}

	public void setMessage(DiscountActivityDetailMessage message) {
		this.message = message;
	}

}
