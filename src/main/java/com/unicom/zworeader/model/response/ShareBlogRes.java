/*
 * Carries a single String message beside what BaseRes holds, and nothing is derived from it.
 */
package com.unicom.zworeader.model.response;

/**
 * Reply to posting a share.
 */
public class ShareBlogRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
