/*
 * Holds the server's reply text as a single string, null until setMessage is called.
 */
package com.unicom.zworeader.model.response;

/**
 * Reply to adding a bookmark.
 */
public class BookMarkAddRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
