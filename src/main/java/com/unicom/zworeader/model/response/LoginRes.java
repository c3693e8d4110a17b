/*
 * Wraps a login reply around the base response type: a result code, an inner code, the
 * LoginMessage payload, a request mark and a count of invalid password attempts kept as text.
 */
package com.unicom.zworeader.model.response;

public class LoginRes extends ResponseBaseBean {
	private String requestMark;
	private String code;
	private  String innercode;
	private LoginMessage message;
	/**
	 * Defaults to the text "0", so a reply without this value reports zero attempts rather than
	 * null.
	 */
	private String invalidPWDTimes="0";

	public String getInvalidPWDTimes() {
		return invalidPWDTimes;
	}

	public void setInvalidPWDTimes(String invalidPWDTimes) {
		this.invalidPWDTimes = invalidPWDTimes;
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

	public LoginMessage getMessage() {
		return message;
	}

	public void setMessage(LoginMessage message) {
		this.message = message;
	}

	/**
	 * Prints only code, innercode and the nested message; requestMark and invalidPWDTimes are left
	 * out.
	 */
	@Override
	public String toString() {
		return "LoginRes [code=" + code + ", innercode=" + innercode
				+ ", message=" + message + "]";
	}

	public void setRequestMark(String requestMark) {
		this.requestMark = requestMark;
	}
	public String getRequestMark() {
		return  this.requestMark;
	}
}
