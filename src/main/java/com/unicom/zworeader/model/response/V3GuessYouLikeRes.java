/*
 * Holds the recommended books as a list of V3GuessYouLikeMessage entries, with no total or page
 * fields.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Books recommended to the reader.
 */
public class V3GuessYouLikeRes extends BaseRes {
	private List<V3GuessYouLikeMessage> message;

	public List<V3GuessYouLikeMessage> getMessage() {
		return message;
	}

	public void setMessage(List<V3GuessYouLikeMessage> message) {
		this.message = message;
	}
}
