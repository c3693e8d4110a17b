/*
 * Extends BaseRes with a message list of OrderCatalog entries, null until set and returned as the
 * same reference.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class QueryOrderLanMuMessageRes extends BaseRes {
	private List<OrderCatalog> message;

	public List<OrderCatalog> getMessage() {
		return message;
	}

	public void setMessage(List<OrderCatalog> message) {
		this.message = message;
	}
	
}
