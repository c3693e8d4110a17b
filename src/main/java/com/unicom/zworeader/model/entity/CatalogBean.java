package com.unicom.zworeader.model.entity;

import java.io.Serializable;

/**
 * A catalogue (column) the user can put on his book city page; show tells whether it is shown.
 */
public class CatalogBean implements Serializable {
	private String catalogid;
	private String catalogname;
	private String showType;
	private boolean show;

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getCatalogname() {
		return catalogname;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
