/*
 * Adds one CntdetailMessage, null until setMessage runs, to BaseRes.
 */
package com.unicom.zworeader.model.response;

public class CntdetailCommonRes extends BaseRes {
    CntdetailMessage message;
	public CntdetailMessage getMessage() {
		return message;
	}

	public void setMessage(CntdetailMessage message) {
		this.message = message;
	}
}
