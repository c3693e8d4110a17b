/*
 * Holds a list of message entries and a total through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of the messages left on an activity.
 */
public class GetVoteMsgListRes extends BaseRes {
	private List<GetVoteMsgListMessage> message;
	/**
	 * Kept separately from the list and never computed from its size; it reads 0 until set.
	 */
	private int total;

	public List<GetVoteMsgListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GetVoteMsgListMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
