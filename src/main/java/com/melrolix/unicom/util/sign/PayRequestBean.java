/*
 * Holds the fields of a payment request as String properties, each with a plain getter and setter
 * and no checks. Every getter returns a String and every setter takes one. That lets
 * CryptUtil.format write each property and CryptUtil.parse fill each one from key=value text. With
 * DEFAULTCONVERTOR the keys are the lower-cased names, such as merno or storeorderid. Unset
 * properties stay null and format writes them as empty values.
 */
package com.melrolix.unicom.util.sign;

public class PayRequestBean {
	
	/**
	 * Text keys come from the accessor names: getMerNo and setMerNo give the property merNo,
	 * written as merno by DEFAULTCONVERTOR. Renaming an accessor pair therefore changes the key
	 * the other side must send or expect.
	 */
	private String merNo;
	
	private String goodsName;
	
	private String storeOrderId;
	
	private String orderBalance;
	
	private String payBalance;
	
	private String merUserId;
	
	private String wostoreTime;
	
	private String respMode;
	
	private String callbackUrl;
	
	private String serverCallUrl;
	
	private String expand;
	
	private String signMsg;
	
	private String storeIndex;
	
	private String loginName;
	
	private String storeName;
	
	private String mp;
	
	private String straightType;
	
	private String bankType;
	
	private String version;
	
	private String assignType;
	
	

	/**
	 * Getters return the stored reference, which is null when the property was never set.
	 */
	public String getMerNo() {
		return merNo;
	}

	/**
	 * Setters do no validation, so parse stores whatever text follows the = unchanged.
	 */
	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getStoreOrderId() {
		return storeOrderId;
	}

	public void setStoreOrderId(String storeOrderId) {
		this.storeOrderId = storeOrderId;
	}

	public String getOrderBalance() {
		return orderBalance;
	}

	public void setOrderBalance(String orderBalance) {
		this.orderBalance = orderBalance;
	}

	public String getPayBalance() {
		return payBalance;
	}

	public void setPayBalance(String payBalance) {
		this.payBalance = payBalance;
	}

	public String getMerUserId() {
		return merUserId;
	}

	public void setMerUserId(String merUserId) {
		this.merUserId = merUserId;
	}

	public String getWostoreTime() {
		return wostoreTime;
	}

	public void setWostoreTime(String wostoreTime) {
		this.wostoreTime = wostoreTime;
	}

	public String getRespMode() {
		return respMode;
	}

	public void setRespMode(String respMode) {
		this.respMode = respMode;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getServerCallUrl() {
		return serverCallUrl;
	}

	public void setServerCallUrl(String serverCallUrl) {
		this.serverCallUrl = serverCallUrl;
	}

	public String getExpand() {
		return expand;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public void setSignMsg(String signMsg) {
		this.signMsg = signMsg;
	}

	public String getStoreIndex() {
		return storeIndex;
	}

	public void setStoreIndex(String storeIndex) {
		this.storeIndex = storeIndex;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

	public String getStraightType() {
		return straightType;
	}

	public void setStraightType(String straightType) {
		this.straightType = straightType;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAssignType() {
		return assignType;
	}

	public void setAssignType(String assignType) {
		this.assignType = assignType;
	}

	
	

}
