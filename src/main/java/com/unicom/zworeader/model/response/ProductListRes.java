package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * The products a book or chapter can be bought by.
 */
public class ProductListRes extends BaseRes {
	private List<ProductListMessage> message;

	public List<ProductListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<ProductListMessage> message) {
		this.message = message;
	}
}
