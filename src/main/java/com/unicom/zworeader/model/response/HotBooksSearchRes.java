/*
 * Holds one list of CategorycntlistMessage entries with no total or page fields, so no paging data
 * comes with it.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * The most searched books.
 */
public class HotBooksSearchRes extends BaseRes {
	private List<CategorycntlistMessage> message;

	public List<CategorycntlistMessage> getMessage() {
		return message;
	}

	public void setMessage(List<CategorycntlistMessage> message) {
		this.message = message;
	}
}
