/*
 * Holds three string fields of one message and implements Serializable.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * One message left on an activity.
 */
public class GetVoteMsgListMessage implements Serializable {
	private String message;
	/**
	 * Has only a getter, so it cannot be set through this class's methods; it is kept as text, not
	 * a parsed time.
	 */
	private String messagetime;
	private String useraccount;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessagetime() {
		return messagetime;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
}
