package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * Result of fetching a book token; result is the server's result code as text.
 */
public class GetBookTokenMessage implements Serializable {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
