/*
 * Extends the base response with one NeedconfirmMessage payload, which stays null until setMessage
 * is called.
 */
package com.unicom.zworeader.model.response;

public class NeedconfirmRes extends BaseRes {
	private NeedconfirmMessage message;

	public NeedconfirmMessage getMessage() {
		return message;
	}

	public void setMessage(NeedconfirmMessage message) {
		this.message = message;
	}
	
	
}
