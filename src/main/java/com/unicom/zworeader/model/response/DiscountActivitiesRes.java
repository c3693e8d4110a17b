/*
 * Wraps a list of DiscountActivitiesMessage as the BaseRes message; the list is stored as given
 * and is null until set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class DiscountActivitiesRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	private List<DiscountActivitiesMessage> message;

	public List<DiscountActivitiesMessage> getMessage() {
		return message;
	}

	public void setMessage(List<DiscountActivitiesMessage> message) {
		this.message = message;
	}
}
