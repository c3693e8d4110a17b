/*
 * Holds eight string properties of a profile change, each with a plain getter and setter and no
 * checks. Each reads back exactly as the caller set it, or null when never set.
 */
package com.unicom.zworeader.model.request;

/**
 * Changes the user's community profile.
 */
public class UpdateSnsPersonInfoReq extends BaseReq {
	private String userid;
	/**
	 * Kept as plain String text in this object and returned unchanged by getPassword.
	 */
	private String password;
	private String nickname;
	private String signature;
	private String iconurl;
	/**
	 * The three avatar fields and iconurl are independent strings; setting one neither fills nor
	 * clears the others.
	 */
	private String avatar_s;
	private String avatar_m;
	private String avatar_l;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getAvatar_s() {
		return avatar_s;
	}

	public void setAvatar_s(String avatar_s) {
		this.avatar_s = avatar_s;
	}

	public String getAvatar_m() {
		return avatar_m;
	}

	public void setAvatar_m(String avatar_m) {
		this.avatar_m = avatar_m;
	}

	public String getAvatar_l() {
		return avatar_l;
	}

	public void setAvatar_l(String avatar_l) {
		this.avatar_l = avatar_l;
	}
}
