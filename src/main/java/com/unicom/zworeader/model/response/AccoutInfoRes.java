/*
 * Reply to the query for a user's linked accounts; the payload arrives in message as a
 * PrimaryAccountInfo.
 */
package com.unicom.zworeader.model.response;

/**
 *
 * 查询用户关联信息的类
 *
 */
public class AccoutInfoRes extends BaseRes
{
	
	private static final long serialVersionUID = -6157054178556371972L;
	/**
     * 当前用户的关联信息的的实体类
     */
	private PrimaryAccountInfo message;
	public PrimaryAccountInfo getMessage() {
		return message;
	}
	public void setMessage(PrimaryAccountInfo message) {
		this.message = message;
	}
	
}
