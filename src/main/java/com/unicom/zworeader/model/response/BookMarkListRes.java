/*
 * Holds a page of bookmark entries with total and pagenum counters, read and written through plain
 * accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the user's bookmarks.
 */
public class BookMarkListRes extends BaseRes {
	/**
	 * Null until set; no empty list is substituted, so callers must check before iterating.
	 */
	private List<BookMarkListMessage> message;
	private int total;
	private int pagenum;

	public List<BookMarkListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<BookMarkListMessage> message) {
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
