/*
 * Wraps a GetCodeMessage as its message, with a plain getter and setter.
 */
package com.talletia.woreader.net.response;

public class GetCodeRes extends BaseRes {
     private GetCodeMessage message;

	public GetCodeMessage getMessage() {
		return message;
	}

	public void setMessage(GetCodeMessage message) {
		this.message = message;
	}
}
