package com.talletia.woreader.net.response;

/**
 * Root of the open-read response beans: the result code and inner code every body carries.
 */
public class BaseRes {
	private String code;
	private String innercode;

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
