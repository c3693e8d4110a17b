package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * The account created for a third-party login.
 */
public class OpenIDRegMessage implements Serializable {
	private String useraccount;

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
}
