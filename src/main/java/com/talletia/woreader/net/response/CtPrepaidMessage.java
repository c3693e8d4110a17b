/*
 * Holds the fields of a prepaid reply. All of them are strings except ButtonTag, which nests a
 * ButtonTagMessage with its own picture and submit URLs. Each field has a plain getter and setter,
 * and toString prints every field.
 */
package com.talletia.woreader.net.response;

public class CtPrepaidMessage {
	private String retmessage;
	private String tradeid;
	private String message;
	private String resultcode;
	private String BusinessDesc;
	private String Price;
	/**
	 * Prints Price last, although it is declared early. ButtonTag appears through
	 * ButtonTagMessage's toString, which that class does not override, so it prints as the class
	 * name and a hash.
	 */
	@Override
	public String toString() {
		return "CtPrepaidMessage [retmessage=" + retmessage + ", tradeid="
				+ tradeid + ", message=" + message + ", resultcode="
				+ resultcode + ", BusinessDesc=" + BusinessDesc
				+ ", VerifType=" + VerifType + ", GetSMSVerifyCodeUrl="
				+ GetSMSVerifyCodeUrl + ", SubmitUrl=" + SubmitUrl
				+ ", ButtonTag=" + ButtonTag + ", VerifyCodeUrl="
				+ VerifyCodeUrl + ", Price=" + Price + "]";
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getRetmessage() {
		return retmessage;
	}
	public void setRetmessage(String retmessage) {
		this.retmessage = retmessage;
	}
	public String getTradeid() {
		return tradeid;
	}
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getResultcode() {
		return resultcode;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public String getBusinessDesc() {
		return BusinessDesc;
	}
	public void setBusinessDesc(String businessDesc) {
		BusinessDesc = businessDesc;
	}
	public String getVerifType() {
		return VerifType;
	}
	public void setVerifType(String verifType) {
		VerifType = verifType;
	}
	/**
	 * The accessor names keep the field's leading Get, hence getGetSMSVerifyCodeUrl.
	 */
	public String getGetSMSVerifyCodeUrl() {
		return GetSMSVerifyCodeUrl;
	}
	public void setGetSMSVerifyCodeUrl(String getSMSVerifyCodeUrl) {
		GetSMSVerifyCodeUrl = getSMSVerifyCodeUrl;
	}
	public String getSubmitUrl() {
		return SubmitUrl;
	}
	public void setSubmitUrl(String submitUrl) {
		SubmitUrl = submitUrl;
	}
	public ButtonTagMessage getButtonTag() {
		return ButtonTag;
	}
	public void setButtonTag(ButtonTagMessage buttonTag) {
		ButtonTag = buttonTag;
	}
	public String getVerifyCodeUrl() {
		return VerifyCodeUrl;
	}
	public void setVerifyCodeUrl(String verifyCodeUrl) {
		VerifyCodeUrl = verifyCodeUrl;
	}
	/**
	 * These are declared after the accessors that use them; Java does not depend on field order
	 * here.
	 */
	private String VerifType;
	private String GetSMSVerifyCodeUrl;
	private String SubmitUrl;
	private ButtonTagMessage ButtonTag;
	private String VerifyCodeUrl;
}
