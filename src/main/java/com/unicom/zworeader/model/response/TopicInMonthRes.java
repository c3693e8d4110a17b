/*
 * Holds one page of the month's topics as CatalogAndContentMessage entries, with an int total and
 * no page number.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the month's topics.
 */
public class TopicInMonthRes extends BaseRes {
	private List<CatalogAndContentMessage> message;
	private int total;

	public List<CatalogAndContentMessage> getMessage() {
		return message;
	}

	public void setMessage(List<CatalogAndContentMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
