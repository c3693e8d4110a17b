package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Extends the base response with a list of notices, held in a package-private field behind public
 * accessors and null until set.
 */
public class NoticeRes extends BaseRes {
	public List<NoticeMessage> getMessage() {
		return message;
	}
	public void setMessage(List<NoticeMessage> message) {
		this.message = message;
	}
	List<NoticeMessage> message;
	/**
	 * Delegates to the superclass text and does not print the notice list.
	 */
	@Override
	public String toString() {
		return "NoticeRes [toString()=" + super.toString() + "]";
	}
}
