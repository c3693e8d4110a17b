/*
 * Holds one list of book entries and no counters, so no paging data comes with it.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * The books of a time-limited package.
 */
public class FavorBooksRes extends BaseRes {
	private List<BookMessage> message;

	public List<BookMessage> getMessage() {
		return message;
	}

	public void setMessage(List<BookMessage> message) {
		this.message = message;
	}
}
