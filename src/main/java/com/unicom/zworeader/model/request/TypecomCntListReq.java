/*
 * Holds a book index, a type and two paging values, all set and read through plain accessors with
 * no checks.
 */
package com.unicom.zworeader.model.request;

/**
 * Asks for a page of recommended books of a type.
 */
public class TypecomCntListReq extends BaseReq {
	private String cntIndex;
	private String cnttype;
	/**
	 * Both paging values are primitives and read 0 until set; nothing here swaps 0 for a first
	 * page or a page size.
	 */
	private int pagenum;
	private int pagecount;

	public String getCntIndex() {
		return cntIndex;
	}

	public void setCntIndex(String cntIndex) {
		this.cntIndex = cntIndex;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
}
