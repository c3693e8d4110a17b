/*
 * Holds one page of the books of a package as a list of entries, with total and pagenum kept for
 * paging.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the books of a package.
 */
public class PkgcntListRes extends BaseRes {
	private List<PkgcntListMessage> message;
	/**
	 * total and pagenum are ints, so a value that is never set reads as 0.
	 */
	private int total;
	private int pagenum;

	public List<PkgcntListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<PkgcntListMessage> message) {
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
