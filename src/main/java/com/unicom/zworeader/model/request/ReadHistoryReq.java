/*
 * Holds three string parameters, each set and read through a plain getter and setter; nothing here
 * checks, trims or combines them.
 */
package com.unicom.zworeader.model.request;

/**
 * Asks for the reading history records of a book.
 */
public class ReadHistoryReq extends BaseReq {
	private String userid;
	private String token;
	/**
	 * Stays null until setCntindex is called; no default is filled in.
	 */
	private String cntindex;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
}
