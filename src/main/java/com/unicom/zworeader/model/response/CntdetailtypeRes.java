/*
 * Holds a page of book entries with total and curnum counters, all through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of a catalogue's books.
 */
public class CntdetailtypeRes extends BaseRes {
	/**
	 * Null until set, and returned as the same list rather than a copy.
	 */
	private List<CntdetailtypeMessage> message;
	private int total;
	private int curnum;

	public List<CntdetailtypeMessage> getMessage() {
		return message;
	}

	public void setMessage(List<CntdetailtypeMessage> message) {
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
