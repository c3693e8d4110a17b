/*
 * Data holder for following or cancelling a column, identified by cntindex, cntid and cntname.
 * opttype chooses the operation, as its field comment states, and the class has only getters and
 * setters.
 */
package com.unicom.zworeader.model.request;

public class GengxinReq extends BaseReq {

	
	private String cntindex;// 	2313178 	是	关注的栏目id
	private String cntid;//	否	关注的栏目ID
	private String cntname;// 	否	关注的栏目名称
	private int opttype;// 	是	操作类型，1关注，2取消
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public int getOpttype() {
		return opttype;
	}
	public void setOpttype(int opttype) {
		this.opttype = opttype;
	}

	
}
