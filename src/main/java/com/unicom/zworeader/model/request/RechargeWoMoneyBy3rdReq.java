/*
 * Builds the unipay prepaid URL for topping up through a third-party pay type. The logged-in
 * user's code goes in the path, and pay type, fee and client id go in the query. getResBean hands
 * out one lazily created EpayBy3rdRes, the same type getResClass names.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.EpayBy3rdRes;

public class RechargeWoMoneyBy3rdReq extends CommonReq {
	private String cointype;
	private int paytype;
	private String fee;
	private EpayBy3rdRes epayBy3rdRes;
	private int source;
	private String useraccount;
	private String clientid;
	
	public RechargeWoMoneyBy3rdReq(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getCointype() {
		return cointype;
	}

	public void setCointype(String cointype) {
		this.cointype = cointype;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	@Override
	public String generUrl() {
		StringBuffer buffer = new StringBuffer(Correspond.unipayHost
				+ "unipay/rest/unipay/prepaid/todatabase/"
				+ Correspond.sourceId + "/");
		// The user segment comes from the stored login reply, not from the useraccount field. With
		// ServiceCtrl.loginRes null this line throws NullPointerException.
		buffer.append(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
		// Values are appended as they are, without encoding. For example, paytype 2, fee "10" and
		// clientid "abc" give ?paytype=2&fee=10&clientid=abc, and an unset fee becomes the text
		// null.
		buffer.append("?paytype=").append(paytype);
		buffer.append("&fee=").append(fee);
		buffer.append("&clientid=").append(clientid);
		return buffer.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Created on the first call and reused afterwards, so every caller gets the same instance
		// for this request.
		if (epayBy3rdRes == null) {
			epayBy3rdRes = new EpayBy3rdRes();
		}
		return epayBy3rdRes;
	}

	@Override
	public Class getResClass() {
		return EpayBy3rdRes.class;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

}
