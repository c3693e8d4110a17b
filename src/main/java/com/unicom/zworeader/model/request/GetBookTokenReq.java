package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Fetches book tokens for the user.
 */
public class GetBookTokenReq extends RequestBaseBean {
	private int source;
	private String userid;
	private String token;
	private int number;
	private UICallback uICallback;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}

	public GetBookTokenReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
