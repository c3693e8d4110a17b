/*
 * Holds one page of the most-searched words as plain strings, with total and pagenum for paging.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the most searched words.
 */
public class SearchHotwordRes extends BaseRes {
	/**
	 * The entries are bare strings, with no wrapper entry type.
	 */
	private List<String> message;
	private int total;
	private int pagenum;

	public List<String> getMessage() {
		return message;
	}

	public void setMessage(List<String> message) {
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
