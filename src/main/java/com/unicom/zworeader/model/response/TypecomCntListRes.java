/*
 * Holds one page of a type's recommended books as TypecomCntListMessage entries and an int total;
 * unlike PkgcntListRes, it keeps no page number.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of recommended books of a type.
 */
public class TypecomCntListRes extends BaseRes {
	private List<TypecomCntListMessage> message;
	private int total;

	public List<TypecomCntListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<TypecomCntListMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
