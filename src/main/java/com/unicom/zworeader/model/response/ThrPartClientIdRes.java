/*
 * BaseRes response whose message is a single ThrPartClientIdMessage, null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

public class ThrPartClientIdRes extends BaseRes {
	private ThrPartClientIdMessage message;

	public ThrPartClientIdMessage getMessage() {
		return message;
	}

	public void setMessage(ThrPartClientIdMessage message) {
		this.message = message;
	}

	


}
