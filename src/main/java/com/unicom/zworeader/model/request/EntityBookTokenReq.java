/*
 * Request that passes its UI callback to SignStatusReq and carries a token, a useraccount and an
 * identifycode as plain strings. Nothing is checked here, and each stays null until its setter
 * runs.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Exchanges a paper book token by its code.
 */
public class EntityBookTokenReq extends SignStatusReq {
	private String token;
	private String useraccount;
	private String identifycode;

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

	public EntityBookTokenReq(UICallback uICallback) {
		super(uICallback);
	}
}
