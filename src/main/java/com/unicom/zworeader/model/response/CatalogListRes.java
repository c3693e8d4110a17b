package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.CatalogBean;
import java.util.List;

/**
 * The catalogues (columns) a user can order on the book city page.
 */
public class CatalogListRes extends BaseRes {
	private List<CatalogBean> message;

	public List<CatalogBean> getMessage() {
		return message;
	}

	public void setMessage(List<CatalogBean> message) {
		this.message = message;
	}
}
