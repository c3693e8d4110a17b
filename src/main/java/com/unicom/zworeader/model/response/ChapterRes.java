/*
 * A BaseRes response whose payload is a list of ChapterMessage entries, null until setMessage is
 * called.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class ChapterRes extends BaseRes {
	private List<ChapterMessage> message;

	public List<ChapterMessage> getMessage() {
		return message;
	}

	public void setMessage(List<ChapterMessage> message) {
		this.message = message;
	}
}
