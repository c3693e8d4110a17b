package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.request.DelTopkgReq;

/**
 * Reply to removing a book from a package; the request and book name are kept for the screen.
 */
public class DelTopkgRes extends BaseRes {
	private String message;
	private String cntname;
	private DelTopkgReq delTopkgReq;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	public DelTopkgReq getDelTopkgReq() {
		return delTopkgReq;
	}

	public void setDelTopkgReq(DelTopkgReq delTopkgReq) {
		this.delTopkgReq = delTopkgReq;
	}
}
