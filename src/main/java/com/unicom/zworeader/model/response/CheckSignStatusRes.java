/*
 * Holds the reply of a sign-status check as a ResponseBaseBean: code and innercode strings, a
 * CheckSignStatusMessage payload, and the RequestMark and UICallback attached to it. It only
 * stores and returns these values.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;

public class CheckSignStatusRes extends ResponseBaseBean{
	 private RequestMark requestMark;
	 private String code;
	 private String innercode;
	 public ServiceCtrl.UICallback getuICallback() {
		return uICallback;
	}
	public void setuICallback(ServiceCtrl.UICallback uICallback) {
		this.uICallback = uICallback;
	}
	private ServiceCtrl.UICallback uICallback;
	public RequestMark getRequestMark() {
		return requestMark;
	}
	public void setRequestMark(RequestMark requestMark) {
		this.requestMark = requestMark;
	}
	 /**
	  * Declared between the accessors; like the other fields it starts null, so getMessage returns
	  * null until setMessage is called.
	  */
	 private CheckSignStatusMessage message;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInnercode() {
		return innercode;
	}
	public void setInnercode(String innercode) {
		this.innercode = innercode;
	}
	public CheckSignStatusMessage getMessage() {
		return message;
	}
	public void setMessage(CheckSignStatusMessage message) {
		this.message = message;
	}
	 
}
