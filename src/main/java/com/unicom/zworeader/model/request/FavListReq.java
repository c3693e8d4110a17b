package com.unicom.zworeader.model.request;

/**
 * Asks for a page of the user's favourites.
 */
public class FavListReq extends BaseReq {
	private int pagenum;
	private int pagecount;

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
