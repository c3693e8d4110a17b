/*
 * Carries five strings, reg_state, passport, userid, user_state and bind_state, each with a plain
 * getter and setter and no logic between them.
 */
package com.unicom.zworeader.model.response;

public class WoStatusMessage {

	/**
	 * The three *_state fields are free text, and no allowed values are enforced here, so callers
	 * must interpret whatever string was set and handle null when nothing was.
	 */
	private String reg_state;
	private String passport;
	private String userid;
	private String user_state;
	private String bind_state;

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
	
	public String getReg_state() {
		return reg_state;
	}

	public void setReg_state(String reg_state) {
		this.reg_state = reg_state;
	}

	public String getUser_state() {
		return user_state;
	}

	public void setUser_state(String user_state) {
		this.user_state = user_state;
	}

	public String getBind_state() {
		return bind_state;
	}

	public void setBind_state(String bind_state) {
		this.bind_state = bind_state;
	}

	
}
