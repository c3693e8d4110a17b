/*
 * Holds the message part of the telecom SMS order response as plain strings: a return message, a
 * trade id, and the telecom order number, SMS text, sender number, product id, price, status code
 * and status text. ThirdSMSOnLinePayBusiness checks telcom_code, and when it is "0" it hands this
 * object to SendSMS. SendSMS sends telcom_messageContent to telcom_senderNumber and reports
 * tradeid back with the result.
 */
package com.talletia.woreader.third.response;

public class ThirdSMSOnlineOrderMessage {
	/**
	 * Used as the failure text when the outer response code is not "0000".
	 */
	private String retmessage;
	
	private String tradeid;
	
	private String telcom_orderNo;

	private String telcom_messageContent;

	/**
	 * SendSMS uses this as the destination address of the SMS, not as a sender.
	 */
	private String telcom_senderNumber;

	private String telcom_productId;

	private String telcom_price;

	/**
	 * Compared with "0" to decide whether the SMS is sent; any other value, null included, fails
	 * the order with telcom_msg as the text.
	 */
	private String telcom_code;

	private String telcom_msg;
	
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

	public String getTelcom_orderNo() {
		return telcom_orderNo;
	}

	public void setTelcom_orderNo(String telcom_orderNo) {
		this.telcom_orderNo = telcom_orderNo;
	}

	public String getTelcom_messageContent() {
		return telcom_messageContent;
	}

	public void setTelcom_messageContent(String telcom_messageContent) {
		this.telcom_messageContent = telcom_messageContent;
	}

	public String getTelcom_senderNumber() {
		return telcom_senderNumber;
	}

	public void setTelcom_senderNumber(String telcom_senderNumber) {
		this.telcom_senderNumber = telcom_senderNumber;
	}

	public String getTelcom_productId() {
		return telcom_productId;
	}

	public void setTelcom_productId(String telcom_productId) {
		this.telcom_productId = telcom_productId;
	}

	public String getTelcom_price() {
		return telcom_price;
	}

	public void setTelcom_price(String telcom_price) {
		this.telcom_price = telcom_price;
	}

	public String getTelcom_code() {
		return telcom_code;
	}

	public void setTelcom_code(String telcom_code) {
		this.telcom_code = telcom_code;
	}

	public String getTelcom_msg() {
		return telcom_msg;
	}

	public void setTelcom_msg(String telcom_msg) {
		this.telcom_msg = telcom_msg;
	}
	@Override
	public String toString() {
		// Joins every field as name = value pairs separated only by spaces; null fields print as
		// null.
		return " retmessage = " + retmessage + 
				" tradeid = " + tradeid +
				" telcom_orderNo = " + telcom_orderNo + 
				" telcom_messageContent = " + telcom_messageContent + 
				" telcom_senderNumber = " + telcom_senderNumber + 
				" telcom_productId = " + telcom_productId + 
				" telcom_price = " + telcom_price + 
				" telcom_code = " + telcom_code + 
				" telcom_msg = " + telcom_msg;
	}
}
