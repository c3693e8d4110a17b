/*
 * Wraps one V3AuthorDetailMessage as the message of a BaseRes response.
 */
package com.unicom.zworeader.model.response;

public class V3AuthorDetailRes extends BaseRes {
	private V3AuthorDetailMessage message;

	public V3AuthorDetailMessage getMessage() {
		return message;
	}

	public void setMessage(V3AuthorDetailMessage message) {
		this.message = message;
	}
}
