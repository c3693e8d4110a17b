/*
 * Holds the input for a sign status query, a source and a user id, together with the UICallback
 * passed in at construction.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

public class SignStatusReq extends RequestBaseBean {
	private int source;
	/**
	 * Starts as the string "0" rather than null, so it reads "0" until setUserid is called.
	 */
	private String userid = "0";
	private UICallback uICallback;
	/**
	 * The callback given here can be replaced later through setuICallback.
	 */
	public SignStatusReq(UICallback uICallback){
		this.uICallback = uICallback;
	}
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
	public UICallback getuICallback() {
		return uICallback;
	}
	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}
	
}
