/*
 * Carries a book's order state as a list of QueryOrderMessage entries; its shape matches
 * QueryOrderChapterRes.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Order state of a book.
 */
public class QueryOrderRes extends BaseRes {
	private List<QueryOrderMessage> message;

	public List<QueryOrderMessage> getMessage() {
		return message;
	}

	public void setMessage(List<QueryOrderMessage> message) {
		this.message = message;
	}
}
