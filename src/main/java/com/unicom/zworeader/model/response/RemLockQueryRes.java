/*
 * Holds a book's continuous-ordering state as a list of RemLockQueryMessage entries rather than a
 * single object.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Continuous ordering state of a book.
 */
public class RemLockQueryRes extends BaseRes {
	private List<RemLockQueryMessage> message;

	public List<RemLockQueryMessage> getMessage() {
		return message;
	}

	public void setMessage(List<RemLockQueryMessage> message) {
		this.message = message;
	}
}
