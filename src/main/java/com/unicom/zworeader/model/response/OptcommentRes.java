package com.unicom.zworeader.model.response;

/**
 * Reply to posting or rating a comment.
 */
public class OptcommentRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
