/*
 * Plain mutable holder for the parameters of a payment request: each private field has a getter
 * and a setter that store and return the value as given, with no validation or conversion. The
 * no-argument constructor sets nothing, so until a setter runs the String fields read as null and
 * the int fields as 0.
 */
package com.unicom.zworeader.epay.bean;

public class RequestParameterBy3rdBean {
	private String subject;
	private String body;
	private String userid;
	private String token;
	/**
	 * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0; the
	 * same holds for pageid and requestType.
	 */
	private int paytype;
	private String channelid;
	private String catid;
	private int pageid;	//页号
	/**
	 * The fee is held as a String, so any number format is left to whoever sets or reads it.
	 */
	private String fee_2g;
	private String cntindex;
	private String cntid;
	private String productid;
	private String cointype;	//金币类型
	private int requestType;
	public RequestParameterBy3rdBean(){
		
	}
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public int getPageid() {
		return pageid;
	}

	public void setPageid(int pageid) {
		this.pageid = pageid;
	}

	public String getFee_2g() {
		return fee_2g;
	}

	public void setFee_2g(String fee_2g) {
		this.fee_2g = fee_2g;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getCointype() {
		return cointype;
	}

	public void setCointype(String cointype) {
		this.cointype = cointype;
	}
	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}	
}
