/*
 * Response wrapping one SnsPersonInfo as its message, with a UICallback carried alongside it.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

public class SnsPersonInfoRes extends BaseRes {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2807307745223124376L;
	private SnsPersonInfo message;
	private UICallback uicallback;

	public UICallback getUicallback() {
		return uicallback;
	}

	public void setUicallback(UICallback uicallback) {
		this.uicallback = uicallback;
	}

	public SnsPersonInfo getMessage() {
		return message;
	}

	public void setMessage(SnsPersonInfo message) {
		this.message = message;
	}
}
