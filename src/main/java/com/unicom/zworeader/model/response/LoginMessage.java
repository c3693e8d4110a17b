/*
 * Holds the payload of a login reply: session tokens, social-login identifiers, the user's
 * nickname, avatar and score, nested account details, and fields about a client build and its
 * download. Every value except the nested account object is kept as a String with a plain getter
 * and setter, so callers parse any numbers or flags themselves. The class is Serializable, so an
 * instance can be written out and read back as a whole, and toString renders every field as one
 * line of text.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class LoginMessage implements Serializable{
	/**
	 * A fixed serialization id keeps already serialized instances readable after compatible edits
	 * to the class; changing it makes older streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -52872870349812353L;
	private String width;
	private String signature;
	private String bateversion;
	private String bateupgradeflag;
	private String clientdownurl;
	private String iconurl;
	private String versionsize;
	private String totalscore;
	private String token;
	private String snstoken;
	private String snsid;
	private String avatar_m;
	private String logintime;
	private String cndescription;
	/**
	 * The class is Serializable and this field is not transient, so serializing an instance with a
	 * non-null account object needs that object's class to be serializable too, or writeObject
	 * throws NotSerializableException.
	 */
	private Accountinfo accountinfo;
	/**
	 * Starts as the text "false" rather than null, so a reply that never sets it still reads as
	 * that string; being a String, not a boolean, it has to be compared with equals.
	 */
	private String imsilogin="false";
	private String nickname;
	/**
	 * Returns the stored text, not a parsed boolean, despite the is prefix.
	 */
	public String isImsilogin() {
		return imsilogin;
	}
	public void setImsilogin(String imsilogin) {
		this.imsilogin = imsilogin;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public String getTotalscore() {
		return totalscore;
	}
	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}
	public String getAvatar_m() {
		return avatar_m;
	}
	public void setAvatar_m(String avatar_m) {
		this.avatar_m = avatar_m;
	}

	public  String getSnsid() {
		return snsid;
	}
	public void setSnsid(String snsid) {
		this.snsid = snsid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSnstoken() {
		return snstoken;
	}
	public void setSnstoken(String snstoken) {
		this.snstoken = snstoken;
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
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public Accountinfo getAccountinfo() {
		return accountinfo;
	}
	public void setAccountinfo(Accountinfo accountinfo) {
		this.accountinfo = accountinfo;
	}
	public String getBateupgradeflag() {
		return bateupgradeflag;
	}
	public void setBateupgradeflag(String bateupgradeflag) {
		this.bateupgradeflag = bateupgradeflag;
	}
	public String getBateversion() {
		return bateversion;
	}
	public void setBateversion(String bateversion) {
		this.bateversion = bateversion;
	}
	public String getClientdownurl() {
		return clientdownurl;
	}
	public void setClientdownurl(String clientdownurl) {
		this.clientdownurl = clientdownurl;
	}
	public String getCndescription() {
		return cndescription;
	}
	public void setCndescription(String cndescription) {
		this.cndescription = cndescription;
	}
	public String getVersionsize() {
		return versionsize;
	}
	public void setVersionsize(String versionsize) {
		this.versionsize = versionsize;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	@Override
	public String toString() {
		// Concatenates every field in a fixed order, printing the nested account object through
		// its own toString and any unset field as "null".
		return "LoginMessage [token=" + token + ", snstoken=" + snstoken
				+ ", logintime=" + logintime + ", iconurl=" + iconurl
				+ ", width=" + width + ", snsid=" + snsid + ", accountinfo="
				+ accountinfo + ", bateupgradeflag=" + bateupgradeflag
				+ ", bateversion=" + bateversion + ", clientdownurl="
				+ clientdownurl + ", cndescription=" + cndescription
				+ ", versionsize=" + versionsize + ", signature="
				+ signature
				+ ", totalscore=" + totalscore + ", avatar_m=" + avatar_m + ", imsilogin="+imsilogin+", nickname="+nickname+"]";
	}
	
	
}
