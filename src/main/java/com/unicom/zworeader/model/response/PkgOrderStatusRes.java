package com.unicom.zworeader.model.response;

/**
 * Order state of a time-limited package.
 */
public class PkgOrderStatusRes extends BaseRes {
	private PkgMessage message;

	public PkgMessage getMessage() {
		return message;
	}

	public void setMessage(PkgMessage message) {
		this.message = message;
	}
}
