package com.unicom.zworeader.model.response;

/**
 * State of the user's wallet account.
 */
public class WoStatusRes extends BaseRes {
	private WoStatusMessage message;

	public WoStatusMessage getMessage() {
		return message;
	}

	public void setMessage(WoStatusMessage message) {
		this.message = message;
	}
}
