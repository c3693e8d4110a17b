/*
 * Holds a single PersonOldScoresMessage object rather than a list; it is null until setMessage is
 * called.
 */
package com.unicom.zworeader.model.response;

/**
 * The user's old score balance.
 */
public class PersonOldScoresRes extends BaseRes {
	private PersonOldScoresMessage message;

	public PersonOldScoresMessage getMessage() {
		return message;
	}

	public void setMessage(PersonOldScoresMessage message) {
		this.message = message;
	}
}
