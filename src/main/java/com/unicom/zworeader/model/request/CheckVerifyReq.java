/*
 * Holds the values for checking a verification code: user id type, user label, the code itself and
 * an int source, each with a plain getter and setter. The strings start null and source starts at
 * 0.
 */
package com.unicom.zworeader.model.request;

/**
 *验证码验证
 */
public class CheckVerifyReq extends RequestBaseBean {
	
	private String useridtype;
	private String userlabel;
	private String vercode;
	private int source;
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
	public String getVercode() {
		return vercode;
	}
	public void setVercode(String vercode) {
		this.vercode = vercode;
	}


}
