/*
 * Holds one page of a ranking as V3RankSort2Message entries.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * One page of a ranking.
 */
public class V3RankSort2Res extends BaseRes {
	private List<V3RankSort2Message> message;
	/**
	 * Paging here uses curnum and totalPage instead of the total and pagenum names that the other
	 * page replies use.
	 */
	private int curnum;
	private int totalPage;

	public List<V3RankSort2Message> getMessage() {
		return message;
	}

	public void setMessage(List<V3RankSort2Message> message) {
		this.message = message;
	}

	public int getCurnum() {
		return curnum;
	}

	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
