/*
 * Holds a page of provider entries and a total, with no page number of its own.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.CpCntListResMessage;
import java.util.List;

/**
 * One page of a content provider's books.
 */
public class CpCntListRes extends BaseRes {
	private List<CpCntListResMessage> message;
	/**
	 * A primitive int that reads 0 until set.
	 */
	private int total;

	public List<CpCntListResMessage> getMessage() {
		return message;
	}

	public void setMessage(List<CpCntListResMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
