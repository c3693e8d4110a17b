/*
 * Carries a sign-in status reply: code, innercode and message, the consecutive and cumulative
 * sign-in counts, and the RequestMark and UICallback that accompany the request. Unlike
 * SignActionRes, it has no score or giveyd fields.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;

public class SignStatusRes extends ResponseBaseBean {
	private String code;
	private String innercode;
	private String message;

	private RequestMark requestMark;
	/**连续签到*/
	private String continuous_d="0";
	/**累计签到*/
	private String accumulate_d="0";
	
	/**
	 * Held only so it travels with the response; it is read back through getuICallback, whose name
	 * keeps the field's lowercase first letter.
	 */
	private UICallback uICallback;
	
	public String getAccumulate_d() {
		return accumulate_d;
	}

	public void setAccumulate_d(String accumulate_d) {
		this.accumulate_d = accumulate_d;
	}

	public String getContinuous_d() {
		return continuous_d;
	}

	public void setContinuous_d(String continuous_d) {
		this.continuous_d = continuous_d;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}

	public RequestMark getRequestMark() {
		return requestMark;
	}

	public void setRequestMark(RequestMark requestMark) {
		this.requestMark = requestMark;
	}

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
}
