/*
 * Read-only holder of an error body's code, innercode and message; with no setters or constructor,
 * the fields stay null unless written directly, and WrongLoginBean extends it.
 */
package com.unicom.zworeader.model.response;

/**
 * The fields of an error body: {"code":"9999","innercode":"...","message":"..."}.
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
