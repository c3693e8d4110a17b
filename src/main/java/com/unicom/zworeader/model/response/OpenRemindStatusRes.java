package com.unicom.zworeader.model.response;

/**
 * Whether update reminders are on for a book: message 1 when on.
 */
public class OpenRemindStatusRes extends BaseRes {
	private int message;

	public int getMessage() {
		return message;
	}

	public void setMessage(int message) {
		this.message = message;
	}
}
