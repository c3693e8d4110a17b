package com.unicom.zworeader.model.response;

/**
 * Reply to the query for the account bound to a third-party login.
 */
public class OpenIDQueryRes extends BaseRes {
	private OpenIDQueryMessage message;

	public OpenIDQueryMessage getMessage() {
		return message;
	}

	public void setMessage(OpenIDQueryMessage message) {
		this.message = message;
	}
}
