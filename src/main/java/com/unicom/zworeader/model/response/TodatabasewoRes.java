/*
 * BaseRes response wrapping one TodatabasewoMessage, null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

public class TodatabasewoRes extends BaseRes {
	private TodatabasewoMessage message;

	public TodatabasewoMessage getMessage() {
		return message;
	}

	public void setMessage(TodatabasewoMessage message) {
		this.message = message;
	}

}
