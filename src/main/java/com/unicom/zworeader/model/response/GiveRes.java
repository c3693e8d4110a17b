/*
 * Holds a list of given-book entries and a total, with no page number field, through plain
 * accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the books the user gave.
 */
public class GiveRes extends BaseRes {
	private List<GiveResMessage> message;
	/**
	 * A primitive int that reads 0 until set.
	 */
	private int total;

	public List<GiveResMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GiveResMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
