/*
 * Holds a submit URL and a plain string message, unlike the sibling responses whose message is a
 * nested object; accessors only.
 */
package com.talletia.woreader.net.response;

public class CtGetCheckCodeRes extends BaseRes {
	private String SubmitUrl;
	private String message;

	public String getSubmitUrl() {
		return SubmitUrl;
	}
	public void setSubmitUrl(String submitUrl) {
		SubmitUrl = submitUrl;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
