/*
 * Request adding an openUserId, nickname, password, phoneNum and userType to BaseReq, each held as
 * given through plain accessors. Nothing is checked or converted here; strings stay null and
 * userType stays 0 until set.
 */
package com.unicom.zworeader.model.request;

/**
 * Registers an account for a third-party login.
 */
public class OpenIDRegReq extends BaseReq {
	private String openUserId;
	private String nickname;
	private String password;
	private String phoneNum;
	/**
	 * Its values are not defined in this class, so it is passed on exactly as set.
	 */
	private int userType;

	public String getOpenUserId() {
		return openUserId;
	}

	public void setOpenUserId(String openUserId) {
		this.openUserId = openUserId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
