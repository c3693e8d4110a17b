/*
 * Plain request bean for an order query: an int order type plus product package, chapter, discount
 * and content indexes held as strings. It builds no URL itself and only carries values on top of
 * BaseReq.
 */
package com.unicom.zworeader.model.request;

public class QueryOrderReq extends BaseReq {
	/**
	 * Starts at 0 when setOrdertype is never called; the string fields start as null.
	 */
	private int ordertype = 0;
	private String productpkgindex;
	private String chapterindex;
	private String discountindex;
	private String cntindex;
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public int getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}
	public String getChapterindex() {
		return chapterindex;
	}
	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}
	public String getDiscountindex() {
		return discountindex;
	}
	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
}
