/*
 * Wraps a list of UserFeeMessage entries as the message of a BaseRes response.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * 订购包月列表接口
 */
public  class UserFeePkgRes extends BaseRes{
	private List <UserFeeMessage> message;

	public List<UserFeeMessage> getMessage() {
		return message;
	}

	public void setMessage(List<UserFeeMessage> message) {
		this.message = message;
	}

	/**
	 * Prints only the list, not the inherited BaseRes values.
	 */
	@Override
	public String toString() {
		return "UserFeePkgRes [message=" + message + "]";
	}
	
	
}
