package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Signs the user in for the day.
 */
public class SignAcitonReq extends RequestBaseBean {
	private int source;
	private UICallback uICallback;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}

	public SignAcitonReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
