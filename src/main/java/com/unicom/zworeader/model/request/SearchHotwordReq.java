package com.unicom.zworeader.model.request;

/**
 * Asks for the most searched words.
 */
public class SearchHotwordReq extends BaseReq {
	private int pagenum;

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
}
