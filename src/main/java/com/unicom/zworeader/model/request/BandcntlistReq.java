/*
 * Holds the values for a content list query: board, time and content type, page number and page
 * size, a mission id and a UI callback. The constructor builds the inherited request mark from the
 * user id and token; the rest is plain getters and setters.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;

public class BandcntlistReq extends BaseReq {


	private String boardtype;
	private String timetype;
	private String cnttype;
	private int pagenum;
	private int pagecount;
	private short request_missionid;// 任务Id
	/**
	 * Separate from the callback that BaseReq keeps. setUicallback and getUicallback touch only
	 * this field, while setUICallback and getUIcallback touch the inherited one.
	 */
	private ServiceCtrl.UICallback uICallback;

	public BandcntlistReq(String userid, String token) {
		requestMark = new RequestMark(userid, token);
	}

	public String getBoardtype() {
		return boardtype;
	}

	public void setBoardtype(String boardtype) {
		this.boardtype = boardtype;
	}

	public String getTimetype() {
		return timetype;
	}

	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public short getRequest_missionid() {
		return request_missionid;
	}

	public void setRequest_missionid(short request_missionid) {
		this.request_missionid = request_missionid;
	}

	public void setUicallback(ServiceCtrl.UICallback uicallback) {
		uICallback = uicallback;
	}

	public ServiceCtrl.UICallback getUicallback() {
		return uICallback;
	}
	
}
