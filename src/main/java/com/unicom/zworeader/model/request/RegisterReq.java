/*
 * Plain bean holding registration input: open type, user label and id type, channel and service
 * ids, verification code, email, password, nickname, user agent, a numeric source and an iPhone
 * marker. It has no URL-building logic. On top of RequestBaseBean it adds only getters and
 * setters, which store values without any checks.
 */
package com.unicom.zworeader.model.request;

public class RegisterReq extends RequestBaseBean {
	private String opentype;
	private String userlabel;
	private String useridtype;
	private String channelid;
	private String vercode;
	private String email;
	/**
	 * source is the only int field, so it reads 0 until set, while every other field reads null.
	 */
	private  int source;
	private String ua; 
	private String serviceid;
	private String pass;
	/**
	 * isiphone is kept as a String rather than a boolean, so callers pass and receive its text
	 * form.
	 */
	private String isiphone;
	private String nickname;
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	public String getUserlabel() {
		return userlabel;
	}

	public void setUserlabel(String userlabel) {
		this.userlabel = userlabel;
	}

	public String getUseridtype() {
		return useridtype;
	}

	public void setUseridtype(String useridtype) {
		this.useridtype = useridtype;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getIsiphone() {
		return isiphone;
	}

	public void setIsiphone(String isiphone) {
		this.isiphone = isiphone;
	}

	

}
