/*
 * Queries the order status of one monthly package. The path is built from the source id, the
 * logged-in user id, the package index and the login token, and getResBean makes a new
 * PkgOrderStatusRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PkgOrderStatusRes;

import unnamed.UrlBuilder;

/***
 * 查询包月计费的订购状态
 * 
 * 
 */
public class PkgOrderStatusRequest extends CommonReq {
	private PkgOrderStatusRes response;

	/**
	 * Starts as "" rather than null, so an unset index is passed to appendPath as an empty string.
	 */
	private String productpkgindex = "";

	public PkgOrderStatusRequest(String userid, String token) {
		super(userid, token);
		setShowNetErr(false);
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	@Override
	public String generUrl() {
		UrlBuilder urlbuilder = new UrlBuilder(Correspond.activeRestUrl + "read/fee/queryuserpkgbypkgid/");
		urlbuilder.appendPath("" + Correspond.sourceId);
		// The user id and token come from ServiceCtrl.loginRes at call time, not from the
		// constructor arguments, so login data must exist first.
		urlbuilder.appendPath(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
		urlbuilder.appendPath(productpkgindex);
		urlbuilder.appendPath(ServiceCtrl.loginRes.getMessage().getToken());
		return urlbuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Each call replaces response with a new object; an earlier instance is never handed out
		// again.
		response = new PkgOrderStatusRes();
		return response;
	}
	@Override
	public Class getResClass() {
		return PkgOrderStatusRes.class;
	}
}
