/*
 * Holds four string properties; itemtype and message have setters, while filename and filedate
 * have only getters.
 */
package com.unicom.zworeader.model.request;

/**
 * A picture sent with a suggestion.
 */
public class UpdateImageReq extends BaseReq {
	private String itemtype;
	private String message;
	/**
	 * Without a setter, filename and filedate cannot be assigned through this class's methods and
	 * read null until filled some other way.
	 */
	private String filename;
	private String filedate;

	public String getItemtype() {
		return itemtype;
	}

	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFilename() {
		return filename;
	}

	public String getFiledate() {
		return filedate;
	}
}
