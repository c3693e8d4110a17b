/*
 * Request that passes its UI callback to SignStatusReq and carries a token string and an integer
 * number. These stay null and 0 until their setters run.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Fetches book tokens for the user.
 */
public class GetBookTokenReq extends SignStatusReq {
	private String token;
	private int number;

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

	public GetBookTokenReq(UICallback uICallback) {
		super(uICallback);
	}
}
