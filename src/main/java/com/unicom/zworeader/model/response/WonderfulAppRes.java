/*
 * Wraps a list of WonderfulAppResMessage entries on top of BaseRes and prints them through
 * toString.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * 精彩应用接口 返回bean
 *
 */
public class WonderfulAppRes extends BaseRes{
	//消息的正文
	private List<WonderfulAppResMessage> message;

	public List<WonderfulAppResMessage> getMessage() {
		return message;
	}

	public void setMessage(List<WonderfulAppResMessage> message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// The list's own toString calls WonderfulAppResMessage.toString for each entry, and a null
		// list prints as "null".
		return "WonderfulAppRes [message=" + message + "]";
	}
	
	
}
