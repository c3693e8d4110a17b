/*
 * Carries the fields of a login request: login type, password, source, user agent, device and
 * channel identifiers, user label and user id type. Each field is exposed through a getter and
 * setter. It defines no URL or response handling of its own.
 */
package com.unicom.zworeader.model.request;

public class LoginReq extends RequestBaseBean {

	private String logintype;
	private String password;
	private int source;
	private String ua;
    /**
     * Channel id, IMEI and IMSI start as empty strings, while the other string fields start as
     * null.
     */
    private String channelid = "";
    private String imei = "";
    private String imsi = "";
	/**
	 * These login-type codes are ints, but logintype is stored as a String. A code therefore has
	 * to be converted to text before it is passed to setLogintype.
	 */
	public static final int LOGIN_TYPE_AUTO = 1;
	public static final int LOGIN_TYPE_MANUMAL = 2;
	public static final int LOGIN_TYPE_DEVICE = 3;
	private String userlabel;
	private String useridtype;

	
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	
	public String getchannelid() {
		return channelid;
	}

	public void setchannelid(String channelid) {
		this.channelid = channelid;
	}
	
	public String getimei() {
		return imei;
	}

	public void setimei(String imei) {
		this.imei = imei;
	}
	
	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	
}
