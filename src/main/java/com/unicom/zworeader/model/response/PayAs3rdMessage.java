/*
 * Holds two strings, a return message and a trade id, each set and read through plain accessors
 * with no checks, and both null until set.
 */
package com.unicom.zworeader.model.response;

/**第三方支付message
 */
public class PayAs3rdMessage {
	private String retmessage; // 描述信息
	private String tradeid; // 带参数的url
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
}
