/*
 * Extends BaseRes with a list of GoodChapterMessage entries that stays null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class GoodChapterRes extends BaseRes {
	private List<GoodChapterMessage> message;

	public List<GoodChapterMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GoodChapterMessage> message) {
		this.message = message;
	}
	
}
