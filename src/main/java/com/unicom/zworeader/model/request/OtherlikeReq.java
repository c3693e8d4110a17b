/*
 * Request for one page of other books: cntindex names the book, recomtype is passed through as a
 * string, and pageno and pagesize select the page. All are plain values with no checks here.
 */
package com.unicom.zworeader.model.request;

/**
 * Asks for books liked by readers of a book.
 */
public class OtherlikeReq extends BaseReq {
	private String cntindex;
	private String recomtype;
	private int pageno;
	private int pagesize;

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getRecomtype() {
		return recomtype;
	}

	public void setRecomtype(String recomtype) {
		this.recomtype = recomtype;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
