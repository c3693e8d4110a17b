/*
 * Holds the message part of a login response: tokens, icon URL, nickname, login time, width, an
 * sns id and the nested account. ZELoginRes carries it as enmessage. Its toString prints entoken
 * under the label "token", leaves out nickname, and embeds the account's own toString.
 */
package com.unicom.zworeader.ehome.response;

public class ZELoginMessage {

	private String entoken;
	private String iconurl;
	private String snstoken;
	private String nickname;
	private String logintime;
	private String width;
	private String snsid;
	/**
	 * The nested account is null until set, and toString then prints "accountinfo=null".
	 */
	private ZEAccountinfo enaccountinfo;
	
	
	public String getEntoken() {
		return entoken;
	}
	public void setEntoken(String entoken) {
		this.entoken = entoken;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getSnstoken() {
		return snstoken;
	}
	public void setSnstoken(String snstoken) {
		this.snstoken = snstoken;
	}
	public String getSnsid() {
		return snsid;
	}
	public void setSnsid(String snsid) {
		this.snsid = snsid;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	
	public String getLogintime() {
		return logintime;
	}
	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public ZEAccountinfo getEnaccountinfo() {
		return enaccountinfo;
	}
	public void setEnaccountinfo(ZEAccountinfo enaccountinfo) {
		this.enaccountinfo = enaccountinfo;
	}
	@Override
	public String toString() {
		// The labels differ from the field names (entoken appears as "token", enaccountinfo as
		// "accountinfo").
		return "LoginMessage [token=" + entoken + ", snstoken=" + snstoken
				+ ", logintime=" + logintime + ", iconurl=" + iconurl
				+ ", width=" + width + ", snsid=" + snsid 
				+ ", accountinfo=" + enaccountinfo + "]";
	}
}
