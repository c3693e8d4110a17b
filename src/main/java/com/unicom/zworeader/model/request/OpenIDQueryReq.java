/*
 * Holds the user type, open user id and source of an open-id query as plain fields with accessors
 * and no logic; both ints are 0 until set.
 */
package com.unicom.zworeader.model.request;

public class OpenIDQueryReq extends RequestBaseBean {
	private int userType;
	private String openUserId;
	private int source;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getOpenUserId() {
		return openUserId;
	}

	public void setOpenUserId(String openUserId) {
		this.openUserId = openUserId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
