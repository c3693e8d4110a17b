/*
 * Holds one page of list entries plus three integer counters, all through plain accessors. The
 * counters are primitives, so any that are never set read 0.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of a ranking (band) list.
 */
public class BandcntlistRes extends BaseRes {
	/**
	 * Null until set; no empty list is substituted, so callers must check it before iterating.
	 */
	private List<BandcntlistMessage> message;
	private int total;
	private int pagenum;
	private int curnum;

	public List<BandcntlistMessage> getMessage() {
		return message;
	}

	public void setMessage(List<BandcntlistMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getCurnum() {
		return curnum;
	}

	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
}
