/*
 * Root bean for requests. It carries a RequestMark and a flag for whether network errors are
 * shown, which is true by default.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.model.entity.RequestMark;

public class RequestBaseBean {
	/**
	 * Protected, so subclasses can assign it directly as well as through the setter.
	 */
	protected RequestMark requestMark;
	/**
	 * Defaults to true; SettingActionRequest turns it off in its constructor.
	 */
	private boolean showNetErr = true;
	public RequestMark getRequestMark() {
		return requestMark;
	}
	public void setRequestMark(RequestMark requestMark) {
		this.requestMark = requestMark;
	}
	public boolean isShowNetErr() {
		return showNetErr;
	}
	public void setShowNetErr(boolean showNetErr) {
		this.showNetErr = showNetErr;
	}
	
	
}
