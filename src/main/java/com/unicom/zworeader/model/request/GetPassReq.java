/*
 * Data holder carrying a phone number in userlabel, a user type string in useridtype and a source
 * number, all through plain getters and setters.
 */
package com.unicom.zworeader.model.request;

public class GetPassReq extends RequestBaseBean {

	private String userlabel;// 是用户的手机号码
	
	private String useridtype;// 1	是匿名用户为2,其余都为1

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

}
