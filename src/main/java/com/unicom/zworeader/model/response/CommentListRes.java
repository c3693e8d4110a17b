/*
 * Holds a page of comment entries with total and pagenum counters, all through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of a book's comments.
 */
public class CommentListRes extends BaseRes {
	/**
	 * Null until set, and returned as the same list rather than a copy.
	 */
	private List<CommentListMessage> message;
	private int total;
	private int pagenum;

	public List<CommentListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<CommentListMessage> message) {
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
