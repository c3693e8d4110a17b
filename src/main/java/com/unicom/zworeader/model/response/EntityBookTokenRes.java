package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Reply to exchanging a paper book token; flag is the server's result (9063 used, 9091 expired, ...).
 */
public class EntityBookTokenRes extends BaseRes {
	private int flag;
	private String message;
	private UICallback uICallback;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
