package com.talletia.woreader.base;

/**
 * The fields of an open-read error body: {"code":"9999","innercode":"...","message":"..."}.
 */
public class WrongBean {
	private String code;
	private String innercode;
	private String message;

	public String getCode() {
		return code;
	}

	public String getInnercode() {
		return innercode;
	}

	public String getMessage() {
		return message;
	}
}
