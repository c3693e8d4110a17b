package com.unicom.zworeader.model.response;

/**
 * Reply to binding the wallet account.
 */
public class WoBindRes extends BaseRes {
	private WoBindMessage message;

	public WoBindMessage getMessage() {
		return message;
	}

	public void setMessage(WoBindMessage message) {
		this.message = message;
	}
}
