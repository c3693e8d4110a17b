/*
 * Holds a list of received-book entries and a total, with no page number field, through plain
 * accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the books the user received.
 */
public class GetRes extends BaseRes {
	private List<GetResMessage> message;
	/**
	 * A primitive int that reads 0 until set.
	 */
	private int total;

	public List<GetResMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GetResMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
