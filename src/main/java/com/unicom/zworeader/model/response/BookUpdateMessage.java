/*
 * Wraps a list of Readmessage entries, which the accessors store and return by reference without
 * copying.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class BookUpdateMessage {
	private List<Readmessage> read;

	public List<Readmessage> getReadmessage() {
		return read;
	}

	public void setReadmessage(List<Readmessage> read) {
		this.read = read;
	}

}
