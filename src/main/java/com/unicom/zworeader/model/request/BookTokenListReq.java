package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Asks for a page of the user's book tokens.
 */
public class BookTokenListReq extends RequestBaseBean {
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

	public BookTokenListReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
