/*
 * Carries three strings from a binding reply, passport, userid and resp_time, each with a plain
 * getter and setter. Nothing is parsed or checked, so unset fields read as null.
 */
package com.unicom.zworeader.model.response;

public class WoBindMessage {

	private String passport;
	private String userid;
	private String resp_time;
	
	public String getPassport() {
		return passport;
	}
	public void setPassport(String passport) {
		this.passport = passport;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getResp_time() {
		return resp_time;
	}
	public void setResp_time(String resp_time) {
		this.resp_time = resp_time;
	}
	
	
	
}
