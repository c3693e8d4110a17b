package com.unicom.zworeader.model.request;

/**
 * Asks whether continuous ordering is on for a book.
 */
public class RemLockQueryReq extends BaseReq {
	private String cntindex;

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
}
