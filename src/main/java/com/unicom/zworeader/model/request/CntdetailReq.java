/*
 * Holds the parameters of a content-detail request as string fields with plain getters and
 * setters. It tags the request with a RequestMark built from the two constructor flags and stored
 * in the requestMark field inherited from BaseReq. Unlike CntdetailCommonReq, it builds no address
 * itself.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.model.entity.RequestMark;

public class CntdetailReq extends BaseReq{
	private String searchid="";
	private String readcntnumber="";
	/**
	 * catid defaults to "0", and searchid, readcntnumber and the index fields default to empty
	 * strings, so their getters return those values until set. updatetype alone starts as null.
	 */
	private String catid = "0";
	private String updatetype;
	private String discountindex = "";
	private String cntindex = "";
	private String catindex = "";

	public CntdetailReq(String request_type_flag, String listener_api_flag) {
		requestMark = new RequestMark(request_type_flag, listener_api_flag);
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getSearchid() {
		return searchid;
	}

	public void setSearchid(String searchid) {
		this.searchid = searchid;
	}
	public String getReadcntnumber() {
		return readcntnumber;
	}

	public void setReadcntnumber(String readcntnumber) {
		this.readcntnumber = readcntnumber;
	}
	
	public String getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}
	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getDiscountindex() {
		return discountindex;
	}

	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}

	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}

	public String getCatindex() {
		return catindex;
	}
}
