/*
 * Holds a source number and the UI callback to notify for a client-IP request. The callback is
 * given at construction and can be swapped with setuICallback.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * 获取客户端ip
 * 
 */
public class GetClientIpReq extends RequestBaseBean {


	private int source;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
	private UICallback uICallback;
	public GetClientIpReq(UICallback uICallback) {
		this.uICallback = uICallback;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}

}
