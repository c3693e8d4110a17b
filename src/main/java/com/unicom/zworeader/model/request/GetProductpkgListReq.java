/*
 * Data holder for a paged package product list request. It stores the package index, source and
 * two paging fields as ints, plus a UI callback, each with a plain getter and setter, and builds
 * no URL.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

public class GetProductpkgListReq extends RequestBaseBean {

	private int source;

	private int productpkgindex;
	/**
	 * pagenum and pagecount both start at 0 until they are set.
	 */
	private int pagenum ;

	private int pagecount ;

	private UICallback uicallback;

	public UICallback getUicallback() {
		return uicallback;
	}

	public void setUicallback(UICallback uicallback) {
		this.uicallback = uicallback;
	}

	public int getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(int productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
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
