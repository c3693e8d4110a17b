/*
 * Holds the fields returned for a user login, each as a String behind a plain getter and setter,
 * with no validation or derived values: token, user id and index, nickname, login time, service
 * key, icon URL, account, blacklist and device flags, and terminal index.
 */
package com.unicom.zworeader.model.response;

public class UserLoginMessage{
	/**
	 * The token is stored as given; this class neither checks nor expires it, so how long it is
	 * used depends on whoever holds the object.
	 */
	private String token;
	private String userid;
	private String userindex;
	private String nickname;
	private String logintime;
	private String servicekey;
	private String iconurl;
	private String useraccount;
	/**
	 * blacklist, iphoneflag and twogenerationflag are text rather than booleans, so callers
	 * compare their string values and must handle null when a flag was never set.
	 */
	private String blacklist;
	private String iphoneflag;
	private String twogenerationflag;
	private String terminalindex;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserindex() {
		return userindex;
	}
	public void setUserindex(String userindex) {
		this.userindex = userindex;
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
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public String getBlacklist() {
		return blacklist;
	}
	public void setBlacklist(String blacklist) {
		this.blacklist = blacklist;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	public String getIphoneflag() {
		return iphoneflag;
	}
	public void setIphoneflag(String iphoneflag) {
		this.iphoneflag = iphoneflag;
	}
	public String getTerminalindex() {
		return terminalindex;
	}
	public void setTerminalindex(String terminalindex) {
		this.terminalindex = terminalindex;
	}
	public String getTwogenerationflag() {
		return twogenerationflag;
	}
	public void setTwogenerationflag(String twogenerationflag) {
		this.twogenerationflag = twogenerationflag;
	}
	
	
}
