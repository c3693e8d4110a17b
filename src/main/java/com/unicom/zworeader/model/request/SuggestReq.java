/*
 * Carries one report as nine independent properties with plain accessors. No method validates or
 * links them, so a caller must fill whichever fields the report needs before it is sent.
 */
package com.unicom.zworeader.model.request;

/**
 * A suggestion or an error report on a book or chapter.
 */
public class SuggestReq extends BaseReq {
	private String userid;
	private String useraccount;
	private String message;
	private String itemtype;
	/**
	 * A primitive int, so an unset value reads as 0 rather than as absent.
	 */
	private int errtype;
	private String cntindex;
	private String cntname;
	/**
	 * A boxed Integer that stays null until set, unlike errtype, so "no chapter" and chapter 0 are
	 * distinct values.
	 */
	private Integer chapterseno;
	private String chaptertitle;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getItemtype() {
		return itemtype;
	}

	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}

	public int getErrtype() {
		return errtype;
	}

	public void setErrtype(int errtype) {
		this.errtype = errtype;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	public Integer getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(Integer chapterseno) {
		this.chapterseno = chapterseno;
	}

	public String getChaptertitle() {
		return chaptertitle;
	}

	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
}
