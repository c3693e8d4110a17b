/*
 * Holds the parameters for a book's chapter list: content index, category id, sort type, paging
 * and content type.
 */
package com.unicom.zworeader.model.request;

/***
 *获取书籍章节列表
 *
 */
public class ChalistReq extends BaseReq {
	private String cntindex = "";
	/**
	 * catid starts as the string "0", not null or empty, and cntindex starts as an empty string.
	 * All the int fields start at 0.
	 */
	private String catid = "0";
	private int sorttype;
	private int pagecount;
	private int pagenum;
	private int cnttype = 0;

	public int getCnttype() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public int getSorttype() {
		return sorttype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public String getCntindex() {
		return cntindex;
	}

	/**
	 * The parameter is named indexid, but it sets cntindex.
	 */
	public void setCntindex(String indexid) {
		this.cntindex = indexid;
	}

}
