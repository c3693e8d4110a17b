/*
 * Response carrying a StartImageMessage together with code, innercode, a wrongmessage text and a
 * UICallback, each null until set.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

public class StartImageAndStatusRes extends ResponseBaseBean {
	private String code;
	private String innercode;
	private StartImageMessage message;
	private UICallback uicallback;
	private String wrongmessage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInnercode() {
		return innercode;
	}

	public void setInnercode(String innercode) {
		this.innercode = innercode;
	}

	public StartImageMessage getMessage() {
		return message;
	}

	public void setMessage(StartImageMessage message) {
		this.message = message;
	}
	/**
	 * Overrides the ResponseBaseBean accessors so that wrongmessage is read from and written to
	 * this class's own field.
	 */
	@Override
	public String getWrongmessage() {
		return wrongmessage;
	}
	@Override
	public void setWrongmessage(String wrongmessage) {
		this.wrongmessage = wrongmessage;
	}

	public UICallback getUicallback() {
		return uicallback;
	}

	/**
	 * setCallback writes to uicallback, which is the same field getUicallback returns, even though
	 * the two methods have different names.
	 */
	public void setCallback(UICallback callback) {
		this.uicallback = callback;
	}

}
