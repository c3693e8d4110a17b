/*
 * Request adding a phone number and an autoAccountName to BaseReq. Both are plain strings, null
 * until set, with no format checks.
 */
package com.unicom.zworeader.model.request;

/**
 * Binds the logged-in account to a phone number.
 */
public class BindAccountReq extends BaseReq {
	private String phoneNumber;
	private String autoAccountName;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAutoAccountName() {
		return autoAccountName;
	}

	public void setAutoAccountName(String autoAccountName) {
		this.autoAccountName = autoAccountName;
	}
}
