/*
 * Extends the base response with a list of past-issue items, which stays null until setMessage is
 * called.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class PastIssueLeftRes extends BaseRes {
	private List<PastIssueLeftMessage> message;

	public List<PastIssueLeftMessage> getMessage() {
		return message;
	}

	public void setMessage(List<PastIssueLeftMessage> message) {
		this.message = message;
	}

}
