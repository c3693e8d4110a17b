package com.unicom.zworeader.model.response;

/**
 * Reply to uploading a picture with a suggestion.
 */
public class UpdateImageRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
