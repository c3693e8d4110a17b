/*
 * Holds cpId, orderid and fee as strings, with no conversion or validation.
 */
package com.unicom.zworeader.model.response;

public class TodatabasewoMessage {
	/**
	 * cpId starts as an empty string, while orderid and fee start as null, so only getCpId returns
	 * non-null before any setter call.
	 */
	private String cpId="";
	private String orderid;
	private String fee;
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}



	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	
}
