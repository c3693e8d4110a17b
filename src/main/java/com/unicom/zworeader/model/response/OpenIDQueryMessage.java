/*
 * Pairs a phone number with a user account name; both are strings that stay null until set and are
 * returned unchanged.
 */
package com.unicom.zworeader.model.response;

public class OpenIDQueryMessage {
	  private String phonenum;
	  private String useraccount;
	  
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	   
}
