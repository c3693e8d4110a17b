/*
 * Keeps the server's reply text as one string, null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

/**
 * Reply to a password change.
 */
public class ModifyPassRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
