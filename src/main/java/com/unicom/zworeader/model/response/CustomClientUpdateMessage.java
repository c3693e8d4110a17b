/*
 * Holds five string fields of an offered update and implements Serializable; every field is
 * reached through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * A client update offered by the server: download address, size, texts and whether it is forced ("1" forced, "2" optional).
 */
public class CustomClientUpdateMessage implements Serializable {
	private String clientdownloadurl;
	private String endescription;
	/**
	 * Stays a String; nothing here turns it into a boolean, so callers compare it against "1" or
	 * "2" as text.
	 */
	private String isforceupdate;
	/**
	 * Has a getter but no setter, so it cannot be assigned through this class's methods.
	 */
	private String markedwords;
	/**
	 * Also text, not a number.
	 */
	private String versionsize;

	public String getClientdownloadurl() {
		return clientdownloadurl;
	}

	public void setClientdownloadurl(String clientdownloadurl) {
		this.clientdownloadurl = clientdownloadurl;
	}

	public String getEndescription() {
		return endescription;
	}

	public void setEndescription(String endescription) {
		this.endescription = endescription;
	}

	public String getIsforceupdate() {
		return isforceupdate;
	}

	public void setIsforceupdate(String isforceupdate) {
		this.isforceupdate = isforceupdate;
	}

	public String getMarkedwords() {
		return markedwords;
	}

	public String getVersionsize() {
		return versionsize;
	}

	public void setVersionsize(String versionsize) {
		this.versionsize = versionsize;
	}
}
