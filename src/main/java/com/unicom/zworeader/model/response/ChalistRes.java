/*
 * Holds a page of chapter groups with total and curnum counters, all through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of a book's chapter list, grouped by volume.
 */
public class ChalistRes extends BaseRes {
	/**
	 * getMessage returns this same list, so changes a caller makes to it show in the response; it
	 * is null until set.
	 */
	private List<ChalistMessage> message;
	private int total;
	private int curnum;

	public List<ChalistMessage> getMessage() {
		return message;
	}

	public void setMessage(List<ChalistMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCurnum() {
		return curnum;
	}

	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
}
