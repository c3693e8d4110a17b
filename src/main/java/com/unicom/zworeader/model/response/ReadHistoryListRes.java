/*
 * Holds one page of reading-history entries, with total and pagenum for paging; unlike
 * ReadHistoryRes, which holds a book's records, it uses ReadhistoryListMessage entries.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the user's reading history.
 */
public class ReadHistoryListRes extends BaseRes {
	private List<ReadhistoryListMessage> message;
	private int total;
	private int pagenum;

	public List<ReadhistoryListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<ReadhistoryListMessage> message) {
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
