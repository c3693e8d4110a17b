/*
 * Groups a list of category entries with a creation time kept as text.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class PastTopicsMessage {
	private List<PastTopicsMessageCategoryInfo> catLstInfo;
	/**
	 * The accessors use the lower-case name createtime, so bean-style property lookups see
	 * createtime, not createTime.
	 */
	private String createTime;

	public List<PastTopicsMessageCategoryInfo> getCatLstInfo() {
		return catLstInfo;
	}

	public void setCatLstInfo(List<PastTopicsMessageCategoryInfo> catLstInfo) {
		this.catLstInfo = catLstInfo;
	}

	public String getCreatetime() {
		return createTime;
	}

	public void setCreatetime(String createTime) {
		this.createTime = createTime;
	}

}
