/*
 * Extends BaseRes with a single IndexRecommendBookResMessage, which is null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

public class IndexRecommendBookRes extends BaseRes{
	private IndexRecommendBookResMessage message;

	public IndexRecommendBookResMessage getMessage() {
		return message;
	}

	public void setMessage(IndexRecommendBookResMessage message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// Includes the message's own toString output, or the text null when no message is set.
		return "IndexRecommendBookRes [message=" + message + "]";
	}
	
	
}
