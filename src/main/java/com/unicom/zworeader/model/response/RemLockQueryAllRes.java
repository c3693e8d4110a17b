/*
 * Holds one page of the books with continuous ordering on, as RemLockQueryAllMessage entries plus
 * an int total; unlike other page replies, it keeps no page number.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the books with continuous ordering on.
 */
public class RemLockQueryAllRes extends BaseRes {
	private List<RemLockQueryAllMessage> message;
	private int total;

	public List<RemLockQueryAllMessage> getMessage() {
		return message;
	}

	public void setMessage(List<RemLockQueryAllMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
