/*
 * Extends BaseRes with one String message, and toString prints it together with the inherited
 * code, innercode, id, status and wrongmessage read through their getters.
 */
package com.unicom.zworeader.model.response;

public class UploadLogRes extends BaseRes {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "UploadLogRes [message=" + message + ", getCode()=" + getCode()
				+ ", getInnercode()=" + getInnercode() + ", getId()=" + getId()
				+ ", getStatus()=" + getStatus() + ", getWrongmessage()="
				+ getWrongmessage() + "]";
	}

	
}
