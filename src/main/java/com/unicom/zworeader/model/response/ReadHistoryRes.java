package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * The reading history records of a book.
 */
public class ReadHistoryRes extends BaseRes {
	private List<ReadHistoryMessage> message;

	public List<ReadHistoryMessage> getMessage() {
		return message;
	}

	public void setMessage(List<ReadHistoryMessage> message) {
		this.message = message;
	}
}
