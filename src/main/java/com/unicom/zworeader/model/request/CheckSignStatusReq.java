package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Asks for the user's info and whether he signed in today.
 */
public class CheckSignStatusReq extends RequestBaseBean {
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

	public CheckSignStatusReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
