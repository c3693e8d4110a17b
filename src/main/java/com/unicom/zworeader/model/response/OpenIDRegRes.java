package com.unicom.zworeader.model.response;

/**
 * Reply to registering through a third-party login.
 */
public class OpenIDRegRes extends BaseRes {
	private OpenIDRegMessage message;

	public OpenIDRegMessage getMessage() {
		return message;
	}

	public void setMessage(OpenIDRegMessage message) {
		this.message = message;
	}
}
