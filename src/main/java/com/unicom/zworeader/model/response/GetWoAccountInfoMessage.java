/*
 * Holds the account information returned for a user: a passport value and three state fields for
 * registration, user and binding status. All four are plain strings that are set and read as they
 * are, so what any state value means is left to callers.
 */
package com.unicom.zworeader.model.response;

public class GetWoAccountInfoMessage {
	private String passport;
	private String reg_state;
	private String user_state;
	private String bind_state;
	
	
	public String getPassport() {
		return passport;
	}
	public void setPassport(String passport) {
		this.passport = passport;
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
