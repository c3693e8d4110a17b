/*
 * Holds a page of package entries with total and pagenum counters, all through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of fee packages.
 */
public class FeePkgtListRes extends BaseRes {
	/**
	 * Null until set, and returned as the same list rather than a copy.
	 */
	private List<FeePkgtListMessage> message;
	private int total;
	private int pagenum;

	public List<FeePkgtListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<FeePkgtListMessage> message) {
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
}
