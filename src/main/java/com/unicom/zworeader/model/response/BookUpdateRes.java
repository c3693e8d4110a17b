/*
 * Adds a BookUpdateMessage payload to what BaseRes holds; it stays null until set.
 */
package com.unicom.zworeader.model.response;

public class BookUpdateRes  extends BaseRes{
	private BookUpdateMessage message;

	public BookUpdateMessage getMessage() {
		return message;
	}

	public void setMessage(BookUpdateMessage message) {
		this.message = message;
	}
}
