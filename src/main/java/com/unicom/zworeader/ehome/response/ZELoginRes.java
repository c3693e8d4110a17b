/*
 * Holds a login response: it extends ResponseBaseBean with a code, an inner code, the nested
 * ZELoginMessage and a requestMark that tags which event triggered the request. Its toString
 * covers only encode, eninnercode and enmessage.
 */
package com.unicom.zworeader.ehome.response;

import com.unicom.zworeader.model.response.ResponseBaseBean;

/**
 * 用于封装用户登录信息的类
 *
 */
public class ZELoginRes extends ResponseBaseBean{
	
	private String encode;
	
	private String eninnercode;
	
	private ZELoginMessage enmessage;

	//标识触发事件的类型
	private String requestMark;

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

	public ZELoginMessage getEnmessage() {
		return enmessage;
	}

	public void setEnmessage(ZELoginMessage enmessage) {
		this.enmessage = enmessage;
	}

	@Override
	public String toString() {
		// requestMark and the inherited base fields are not part of this text.
		return "LoginRes [encode=" + encode + ", eninnercode=" + eninnercode
				+ ", enmessage=" + enmessage + "]";
	}

	public void setRequestMark(String requestMark) {
		this.requestMark = requestMark;
	}

	public String getRequestMark() {
		return requestMark;
	}
}
