package com.unicom.zworeader.model.response;

/**
 * One system setting; message is its value.
 */
public class SysConfigNewRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
