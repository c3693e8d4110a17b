/*
 * Extends the base response with a page of OtherMessage items plus a comment, a long description
 * and paging counters. curnum and totalPage are ints that read as 0 when never set, and the
 * message list stays null until setMessage is called.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class OtherlikeRes extends BaseRes {
	private String scomment; // 评论
	private int curnum;
	private int totalPage;

	private List<OtherMessage> message;
	private String longdesc;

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

	public List<OtherMessage> getMessage() {
		return message;
	}

	public void setMessage(List<OtherMessage> message) {
		this.message = message;
	}

	public String getScomment() {
		return scomment;
	}

	public void setScomment(String scomment) {
		this.scomment = scomment;
	}

	public String getLongdesc() {
		return longdesc;
	}

	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}

}
