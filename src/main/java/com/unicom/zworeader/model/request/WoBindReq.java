/*
 * Holds three string identifiers and a boolean flag, each reached through plain accessors.
 */
package com.unicom.zworeader.model.request;

/**
 * Binds the user's wallet account.
 */
public class WoBindReq extends BaseReq {
	private String userid;
	private String userlabel;
	private String useridtype;
	/**
	 * A primitive boolean, so it reads false until set. Its accessors are named getwoAccountFlag
	 * and setwoAccountFlag, so callers must use those exact names.
	 */
	private boolean woAccountFlag;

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

	public boolean getwoAccountFlag() {
		return woAccountFlag;
	}

	public void setwoAccountFlag(boolean woAccountFlag) {
		this.woAccountFlag = woAccountFlag;
	}
}
