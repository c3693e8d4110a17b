/*
 * Holds the same three string identifiers as WoBindReq but without its flag; each has a plain
 * getter and setter and is null until set.
 */
package com.unicom.zworeader.model.request;

/**
 * Asks for the state of the user's wallet account.
 */
public class WoStatusReq extends BaseReq {
	private String userid;
	private String userlabel;
	private String useridtype;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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
}
