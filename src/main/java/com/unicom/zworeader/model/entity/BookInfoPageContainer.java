/*
 * Carries one page's BookInfo list next to a total count. Serializing it works only if every
 * BookInfo in the list is serializable too.
 */
package com.unicom.zworeader.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of books and the total the server reported.
 */
public class BookInfoPageContainer implements Serializable {
	private List<BookInfo> currentBookInfoList;
	private int total;

	public List<BookInfo> getCurrentBookInfoList() {
		return currentBookInfoList;
	}

	public void setCurrentBookInfoList(List<BookInfo> currentBookInfoList) {
		this.currentBookInfoList = currentBookInfoList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
