package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Exchanges a paper book token by its code.
 */
public class EntityBookTokenReq extends RequestBaseBean {
	private int source;
	private String userid;
	private String token;
	private String useraccount;
	private String identifycode;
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

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getIdentifycode() {
		return identifycode;
	}

	public void setIdentifycode(String identifycode) {
		this.identifycode = identifycode;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}

	public EntityBookTokenReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
