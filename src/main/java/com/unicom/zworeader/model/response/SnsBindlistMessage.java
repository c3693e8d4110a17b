/*
 * Groups a list of SnsBindlistAccount entries under an _id string; account3rd stays null until
 * set, so callers must not assume an empty list.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class SnsBindlistMessage {
	private String _id;
	private List<SnsBindlistAccount> account3rd;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public List<SnsBindlistAccount> getAccount3rd() {
		return account3rd;
	}

	public void setAccount3rd(List<SnsBindlistAccount> account3rd) {
		this.account3rd = account3rd;
	}

}
