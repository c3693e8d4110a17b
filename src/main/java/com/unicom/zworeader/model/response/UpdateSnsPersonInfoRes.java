package com.unicom.zworeader.model.response;

/**
 * Reply to changing the user's profile.
 */
public class UpdateSnsPersonInfoRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
