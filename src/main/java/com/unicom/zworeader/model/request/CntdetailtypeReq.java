/*
 * Holds a show type that starts empty and a short mission id that starts at 0, on top of BaseReq,
 * whose no-argument constructor runs because none is declared here.
 */
package com.unicom.zworeader.model.request;

public class CntdetailtypeReq extends BaseReq{
	private String showtype="";
	private short request_missionid;
	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public short getRequest_missionid() {
		return request_missionid;
	}

	public void setRequest_missionid(short request_missionid) {
		this.request_missionid = request_missionid;
	}
}
