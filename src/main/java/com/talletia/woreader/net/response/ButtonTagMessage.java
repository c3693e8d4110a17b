/*
 * Holds a picture URL and a submit URL; CtPrepaidMessage nests one of these as its ButtonTag, and
 * there are only plain accessors.
 */
package com.talletia.woreader.net.response;

public class ButtonTagMessage {
	private String PicUrl;
	private String SubmitUrl;

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getSubmitUrl() {
		return SubmitUrl;
	}

	public void setSubmitUrl(String submitUrl) {
		SubmitUrl = submitUrl;
	}
}
