/*
 * Extends the base response with a list of past-topic groups, which stays null until setMessage is
 * called.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * @Description:往期专题Res
 */

public class PastTopicsRes extends BaseRes {

	/**
	 * The fixed id only takes effect if a supertype makes this class Serializable, which nothing
	 * in this class does itself.
	 */
	private static final long serialVersionUID = 6750711842853432441L;
	private List<PastTopicsMessage> message;

	public List<PastTopicsMessage> getMessage() {
		return message;
	}

	public void setMessage(List<PastTopicsMessage> message) {
		this.message = message;
	}

}
