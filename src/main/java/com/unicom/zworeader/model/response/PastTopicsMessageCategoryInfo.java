/*
 * Describes one topic category: its index and code, read flag, names and descriptions, source and
 * type, three logo URLs, owner identifiers and an e-book list. Every value is a String with a
 * plain getter and setter that stores and returns it unchanged, and all stay null until set. The
 * medium and small logo URLs and the owner fields are declared after the accessors; Java lets the
 * getters above use them wherever they appear in the class body.
 */
package com.unicom.zworeader.model.response;

public class PastTopicsMessageCategoryInfo {

	/** 类别索引ID */
	private String catindex;
	/** 类别编码 */
	private String catid;
	/** 本期专题是否已读 */
	private String allreadflag;
	/** 内容集描述 */
	private String catdescription;
	/** 内容集名称 */
	private String catname;
	/** 内容集短名称 */
	private String catshortname;
	/** 信息来源 */
	private String catsource;
	/** 类别类型 */
	private String cattype;
	/** 描述 */
	private String description;
	/**
	 * One of three logo URLs with l, m and s suffixes; each is a separate field and none is
	 * derived from another.
	 */
	private String logo_l_url;
	/** 电子书列表 */
	private String ebookInfoList;

	/**
	 * The read flag is text, so a check on it must compare strings rather than test a boolean.
	 */
	public String getAllreadflag() {
		return allreadflag;
	}

	public void setAllreadflag(String allreadflag) {
		this.allreadflag = allreadflag;
	}

	public String getCatdescription() {
		return catdescription;
	}

	public void setCatdescription(String catdescription) {
		this.catdescription = catdescription;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	/**
	 * Returns the e-book list as one string, not a parsed collection, so callers must split or
	 * parse it themselves.
	 */
	public String getEbookInfoList() {
		return ebookInfoList;
	}

	public void setEbookInfoList(String ebookInfoList) {
		this.ebookInfoList = ebookInfoList;
	}

	public String getCatindex() {
		return catindex;
	}

	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getCatshortname() {
		return catshortname;
	}

	public void setCatshortname(String catshortname) {
		this.catshortname = catshortname;
	}

	public String getCatsource() {
		return catsource;
	}

	public void setCatsource(String catsource) {
		this.catsource = catsource;
	}

	public String getCattype() {
		return cattype;
	}

	public void setCattype(String cattype) {
		this.cattype = cattype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogo_l_url() {
		return logo_l_url;
	}

	public void setLogo_l_url(String logo_l_url) {
		this.logo_l_url = logo_l_url;
	}

	public String getLogo_m_url() {
		return logo_m_url;
	}

	public void setLogo_m_url(String logo_m_url) {
		this.logo_m_url = logo_m_url;
	}

	public String getLogo_s_url() {
		return logo_s_url;
	}

	public void setLogo_s_url(String logo_s_url) {
		this.logo_s_url = logo_s_url;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getOwnerindex() {
		return ownerindex;
	}

	public void setOwnerindex(String ownerindex) {
		this.ownerindex = ownerindex;
	}

	public String getOwnertype() {
		return ownertype;
	}

	public void setOwnertype(String ownertype) {
		this.ownertype = ownertype;
	}

	private String logo_m_url;
	private String logo_s_url;
	/** 所有者ID */
	private String ownerid;
	/** 所有者索引 */
	private String ownerindex;

	private String ownertype; // 所有者分类

}
