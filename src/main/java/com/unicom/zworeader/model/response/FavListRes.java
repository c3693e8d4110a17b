/*
 * Holds a page of favourite entries with total and pagenum counters, all through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the user's favourites.
 */
public class FavListRes extends BaseRes {
	/**
	 * Null until set; callers must check it before iterating.
	 */
	private List<FavMessage> message;
	private int total;
	private int pagenum;

	public List<FavMessage> getMessage() {
		return message;
	}

	public void setMessage(List<FavMessage> message) {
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
