package com.unicom.zworeader.model.response;

/**
 * Reply to changing or deleting bookmarks.
 */
public class BookMarkMagRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
