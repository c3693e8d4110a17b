/*
 * Describes one notice: its id, state, creation time, title and content, image and link targets,
 * and flags for sending, display and pop-up. Numeric fields are ints or a long and default to
 * zero, while text fields default to null; every accessor stores or returns the value unchanged.
 * The class is Serializable with a fixed id, so instances can be written out and restored as a
 * unit.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class NoticeMessage implements Serializable {

	/**
	 * The explicit id keeps streams written by this class readable after compatible edits;
	 * altering it breaks deserialization of older data.
	 */
	private static final long serialVersionUID = -8004827294738746745L;
	private int id;
	private int state;
	private String imageurl;
	private String activeurl;
	/**
	 * Held as a long rather than an int, so values above Integer.MAX_VALUE fit; no unit is fixed
	 * by this class.
	 */
	private long createtime;
	private String allsentflag;
	private String content;
	private String linktype;
	private String linkindex;
	private String noticeindex;
	private String title;
	private String displayflag;
	private String popimagename;
	private String pageurl;
	/**
	 * Starts at 0 explicitly, the same value an int field gets by default, so a notice whose reply
	 * omits this value reads as 0.
	 */
	private int popupflag = 0;

	public int getPopupflag() {
		return popupflag;
	}

	public void setPopupflag(int popupflag) {
		this.popupflag = popupflag;
	}

	public String getPageurl() {
		return pageurl;
	}

	public void setPageurl(String pageurl) {
		this.pageurl = pageurl;
	}

	public String getPopimagename() {
		return popimagename;
	}

	public void setPopimagename(String popimagename) {
		this.popimagename = popimagename;
	}

	public String getDisplayflag() {
		return displayflag;
	}

	public void setDisplayflag(String displayflag) {
		this.displayflag = displayflag;
	}

	public String getActiveurl() {
		return activeurl;
	}

	public void setActiveurl(String activeurl) {
		this.activeurl = activeurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getAllsentflag() {
		return allsentflag;
	}

	public void setAllsentflag(String allsentflag) {
		this.allsentflag = allsentflag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinktype() {
		return linktype;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public String getLinkindex() {
		return linkindex;
	}

	public void setLinkindex(String linkindex) {
		this.linkindex = linkindex;
	}

	public String getNoticeindex() {
		return noticeindex;
	}

	public void setNoticeindex(String noticeindex) {
		this.noticeindex = noticeindex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
