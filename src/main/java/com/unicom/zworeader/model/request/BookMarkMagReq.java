/*
 * Holds the bookmark index, content index and source for managing a bookmark or in-text mark, each
 * an int that is 0 until its setter is called.
 */
package com.unicom.zworeader.model.request;

/**
 * 书签或原文标记管理请求参数
 *
 */
public class BookMarkMagReq extends RequestBaseBean{
	private  int bookmarkindex;
	private  int cntindex;
	private  int source;
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getBookmarkindex() {
		return bookmarkindex;
	}
	public void setBookmarkindex(int bookmarkindex) {
		this.bookmarkindex = bookmarkindex;
	}
	public int getCntindex() {
		return cntindex;
	}
	public void setCntindex(int cntindex) {
		this.cntindex = cntindex;
	}
	
	
}
