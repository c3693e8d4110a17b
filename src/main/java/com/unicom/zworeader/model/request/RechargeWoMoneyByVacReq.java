/*
 * Builds the unipay prepaid URL for a VAC-paid top-up. Account, timestamp, client id, key version
 * and signature form the path, then pay type, product id, fee and woaccountpay are added as query
 * parameters. The class computes none of these, including the signature, so the caller must set
 * them all first. The reply maps to RechargeWoMoneyByVacRes, with one lazily created instance
 * returned by getResBean.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RechargeWoMoneyByVacRes;

import unnamed.UrlBuilder;

public class RechargeWoMoneyByVacReq extends CommonReq {
	private String useraccount;
	private String timestamp;
	private String keyversion;
	private String clientid;
	private String sign;
	private int paytype;
	private String fee;
	private int woaccountpay;
	private RechargeWoMoneyByVacRes epayBy3rdRes;
	private String productid;

	public RechargeWoMoneyByVacReq(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}

	public String getKeyversion() {
		return keyversion;
	}

	public void setKeyversion(String keyversion) {
		this.keyversion = keyversion;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String generUrl() {
		StringBuffer buffer = new StringBuffer(Correspond.unipayHost
				+ "unipay/rest/unipay/prepaid/vacpay/" + Correspond.sourceId
				+ "/");
		// The segments are joined by hand, each followed by a slash except the last. For example,
		// account u1, timestamp t, client c, key version k and sign s give
		// .../vacpay/<sourceId>/u1/t/c/k/s, and an unset field appears as the text null.
		buffer.append(useraccount).append("/");
		buffer.append(timestamp).append("/");
		buffer.append(clientid).append("/");
		buffer.append(keyversion).append("/");
		buffer.append(sign);
		// The finished path goes to UrlBuilder only so that the query parameters can be attached.
		UrlBuilder urlbuiler = new UrlBuilder(buffer.toString());
		// The int fields are turned into strings, so an unset paytype or woaccountpay is sent as
		// 0.
		urlbuiler.addParam("paytype", paytype + "");
		urlbuiler.addParam("productid", productid);
		urlbuiler.addParam("fee", fee);
		urlbuiler.addParam("woaccountpay", woaccountpay + "");
		return urlbuiler.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Created on the first call and reused afterwards, so the same response object is returned
		// for the life of this request.
		if (epayBy3rdRes == null) {
			epayBy3rdRes = new RechargeWoMoneyByVacRes();
		}
		return epayBy3rdRes;
	}

	@Override
	public Class getResClass() {
		return RechargeWoMoneyByVacRes.class;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public int getWoaccountpay() {
		return woaccountpay;
	}

	public void setWoaccountpay(int woaccountpay) {
		this.woaccountpay = woaccountpay;
	}

}
