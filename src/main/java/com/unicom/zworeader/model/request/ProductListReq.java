/*
 * Holds the paging and identity fields of a product list query through plain accessors with no
 * logic, plus a UICallback reference that travels with the request.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

public class ProductListReq extends RequestBaseBean {

	private int source;
	private String userindex;
	// 产品包信息
	private String productpkgindex;
	// 书的id
	private String cntindex;
	/**
	 * pagenum, pagecount, cnttype and source are 0 until set.
	 */
	private int pagenum;
	private int pagecount;
	private int cnttype;// 书的类型
	/**
	 * Only stored and returned; nothing in this class invokes the callback.
	 */
	private UICallback uICallback;

	 /**
	  * The accessors are spelled getuICallback and setuICallback, following the field name with
	  * its lower-case u.
	  */
	 public UICallback getuICallback() {
		 return uICallback;
	 }

	 public void setuICallback(UICallback uICallback) {
		 this.uICallback = uICallback;
	 }

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getUserindex() {
		return userindex;
	}

	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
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

	public int getCnttype() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}

}
