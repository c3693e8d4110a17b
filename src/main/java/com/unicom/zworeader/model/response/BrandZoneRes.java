/*
 * Adds a list of BrandZoneMessage entries to what BaseRes holds; the list stays null until set,
 * and the accessors pass it by reference.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
*@describe 品牌书店接口
*/
public class BrandZoneRes extends BaseRes {

	private List<BrandZoneMessage>message;

	public List<BrandZoneMessage> getMessage() {
		return message;
	}

	public void setMessage(List<BrandZoneMessage> message) {
		this.message = message;
	}
	
}
