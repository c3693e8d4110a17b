package com.unicom.zworeader.model.response;

/**
 * Reply to an operation on a book (favourite, update reminder, support).
 */
public class SupportOperateRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
