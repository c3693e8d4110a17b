/*
 * Holds the fields of a password change: user label, user id type, new and old password, and a
 * source value. It builds no URL of its own.
 */
package com.unicom.zworeader.model.request;

public class ModifyPassReq extends BaseReq {
	private int useridtype;

	private String userlabel;

	private String newPass;
	private String oldPassWord;
	/**
	 * Overrides the base accessors so that source is kept in this class's own field, declared
	 * below, rather than in any state the base class holds.
	 */
	@Override
	public int getSource() {
		return source;
	}
	@Override
	public void setSource(int source) {
		this.source = source;
	}
	private int source;

	public String getUserlabel() {
		return userlabel;
	}

	public void setUserlabel(String userlabel) {
		this.userlabel = userlabel;
	}

	public int getUseridtype() {
		return useridtype;
	}

	public void setUseridtype(int useridtype) {
		this.useridtype = useridtype;
	}

	
	
	public String getNewPass() {
		return newPass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
	public void setOldPassWord(String oldPassWord) { this.oldPassWord = oldPassWord; }

	public String getOldPassWord() { return oldPassWord; }


}
