/*
 * Holds three strings, encode, eninnercode and enmessage, each stored and returned unchanged
 * through its getter and setter, and null until set.
 */
package com.unicom.zworeader.model.response;

public class EnWrongBean {

	private String encode;
	private String eninnercode;
	private String enmessage;

	public String getEnmessage() {
		return enmessage;
	}

	public void setEnmessage(String enmessage) {
		this.enmessage = enmessage;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getEninnercode() {
		return eninnercode;
	}

	public void setEninnercode(String eninnercode) {
		this.eninnercode = eninnercode;
	}

}
