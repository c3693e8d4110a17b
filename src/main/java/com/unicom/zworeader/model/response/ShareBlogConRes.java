package com.unicom.zworeader.model.response;

/**
 * Reply to a share: message holds the text to share, ending with the link.
 */
public class ShareBlogConRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
