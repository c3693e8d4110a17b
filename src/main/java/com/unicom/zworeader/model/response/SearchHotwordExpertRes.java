/*
 * Holds one page of the most-searched authors, with total and pagenum for paging.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the most searched authors.
 */
public class SearchHotwordExpertRes extends BaseRes {
	private List<SearchHotwordExpertMessage> message;
	/**
	 * total is a String here, while SearchHotwordRes keeps it as an int, so code that moves
	 * between the two must convert it.
	 */
	private String total;
	private int pagenum;

	public List<SearchHotwordExpertMessage> getMessage() {
		return message;
	}

	public void setMessage(List<SearchHotwordExpertMessage> message) {
		this.message = message;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
}
