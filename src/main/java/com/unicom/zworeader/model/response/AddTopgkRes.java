package com.unicom.zworeader.model.response;

/**
 * Reply to adding a book to a monthly package; message is the server text.
 */
public class AddTopgkRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
