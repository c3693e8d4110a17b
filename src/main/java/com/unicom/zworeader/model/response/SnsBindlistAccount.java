/*
 * Describes one bound third-party account as three strings, iconurl, snsaccounttype and userid,
 * each null until its setter runs.
 */
package com.unicom.zworeader.model.response;

public class SnsBindlistAccount {
	private String iconurl;
	private String snsaccounttype;
	private String userid;

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	/**
	 * getSnsaccounttype and setSnsaccounttype sit apart in the file but work on the same field.
	 */
	public String getSnsaccounttype() {
		return snsaccounttype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setSnsaccounttype(String snsaccounttype) {
		this.snsaccounttype = snsaccounttype;
	}

}
