/*
 * Wraps a CtPrepaidMessage as its message; toString embeds that message's field-by-field string.
 */
package com.talletia.woreader.net.response;

public class CtPrepaidRes extends BaseRes {
	@Override
	public String toString() {
		return "CtPrepaidRes [message=" + message + "]";
	}
	private CtPrepaidMessage message;
	public CtPrepaidMessage getMessage() {
		return message;
	}
	public void setMessage(CtPrepaidMessage message) {
		this.message = message;
	}
}
