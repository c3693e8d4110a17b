package com.unicom.zworeader.model.response;

/**
 * Reply to turning continuous ordering on or off.
 */
public class RemindLockRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
