/*
 * Wraps a BaseRes response around a list of GetsysconfigMessage entries.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class GetsysconfigRes extends BaseRes{

	/**
	 * Package-private and unset until setMessage runs, so it may be null.
	 */
	List<GetsysconfigMessage> message;

	public List<GetsysconfigMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GetsysconfigMessage> message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// List.toString calls each entry's toString, and GetsysconfigMessage does not override it,
		// so entries print as class name and hash.
		return "GetsysconfigRes [message=" + message + "]";
	}
	
	
}
