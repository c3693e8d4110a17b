/*
 * Holds the account to check and whether it is an email address. isEmail and setEmail expose a
 * boolean property named email that starts false.
 */
package com.unicom.zworeader.model.request;

/**
 * 查询帐号状态
 *
 */
public class CheckAccountStatusReq extends RequestBaseBean {
	
	String useraccount;	
	boolean isEmail = false;
	
	public boolean isEmail() {
		return isEmail;
	}
	public void setEmail(boolean isEmail) {
		this.isEmail = isEmail;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

}
