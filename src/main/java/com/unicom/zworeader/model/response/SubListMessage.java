/*
 * Serializable record of one subscription entry: content identity (cntindex, cntname, cntid),
 * charge details, chapter name and range, product and package data, service key, subscribe mode
 * and time, the newest-purchase and newest-chapter titles, and a list of icon files. Every scalar
 * is a String with no parsing or validation. Only icon_file has an initial value; every other
 * field is null until set.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * renaming members changes it, which makes earlier serialized copies unreadable.
 */
public class SubListMessage implements Serializable {

	/**
	 * Values are held exactly as given, and none is derived from another, so setting cntindex does
	 * not update cntid or cntname.
	 */
	private String cntindex;
	private String cntname;
	private String cntid;
	private String chargetype;
	private String chapterallindex;
	private String chaptername;
	/**
	 * The product fields (productindex, productname, productid) and the package fields
	 * (productpkgindex, pkgproductname) are independent; nothing here requires either group to be
	 * filled.
	 */
	private String productindex;
	private String productname;
	private String subscribemode;
	private String chargesindex;
	private String chargestyle;
	private String productpkgindex;
	private String pkgproductname;
	private String servicekey;
	private String productid;
	/**
	 * The chapter range is stored as two separate strings. Nothing checks that both are numeric or
	 * that start does not exceed end, so callers comparing them must parse and validate first.
	 */
	private String endchapterseno;
	private String startchapterseno;
	/**
	 * batchsubflag is raw text, so code that tests it must compare strings rather than booleans.
	 */
	private String batchsubflag;
	/**
	 * subscribetime and serialnewestchapupdatetime are plain strings, so any ordering by time
	 * depends on the caller parsing them in a common format.
	 */
	private String subscribetime;
	/** 新增的最新购买章节名称 */
	private String newestPurchaseChapterTitle;
	/** 最新章节名称 */
	private String serialnewestchaptitle;
	/** 最新章节更新时间 */
	private String serialnewestchapupdatetime;
	/** 介质图标 */
	private List<SubList_Icon_file> icon_file = new ArrayList<SubList_Icon_file>();

	public String getNewestPurchaseChapterTitle() {
		return newestPurchaseChapterTitle;
	}

	public void setNewestPurchaseChapterTitle(String newestPurchaseChapterTitle) {
		this.newestPurchaseChapterTitle = newestPurchaseChapterTitle;
	}

	public String getSerialnewestchaptitle() {
		return serialnewestchaptitle;
	}

	public void setSerialnewestchaptitle(String serialnewestchaptitle) {
		this.serialnewestchaptitle = serialnewestchaptitle;
	}

	public String getSerialnewestchapupdatetime() {
		return serialnewestchapupdatetime;
	}

	public void setSerialnewestchapupdatetime(
			String serialnewestchapupdatetime) {
		this.serialnewestchapupdatetime = serialnewestchapupdatetime;
	}

	public List<SubList_Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<SubList_Icon_file> icon_file) {
		this.icon_file = icon_file;
	}

	public String getSubscribetime() {
		return subscribetime;
	}

	public void setSubscribetime(String subscribetime) {
		this.subscribetime = subscribetime;
	}

	public String getStartchapterseno() {
		return startchapterseno;
	}

	public void setStartchapterseno(String startchapterseno) {
		this.startchapterseno = startchapterseno;
	}

	public String getEndchapterseno() {
		return endchapterseno;
	}

	public void setEndchapterseno(String endchapterseno) {
		this.endchapterseno = endchapterseno;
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

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public String getProductindex() {
		return productindex;
	}

	public void setProductindex(String productindex) {
		this.productindex = productindex;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getChargestyle() {
		return chargestyle;
	}

	public void setChargestyle(String chargestyle) {
		this.chargestyle = chargestyle;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public String getPkgproductname() {
		return pkgproductname;
	}

	public void setPkgproductname(String pkgproductname) {
		this.pkgproductname = pkgproductname;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getSubscribemode() {
		return subscribemode;
	}

	public void setSubscribemode(String subscribemode) {
		this.subscribemode = subscribemode;
	}

	public String getChargesindex() {
		return chargesindex;
	}

	public void setChargesindex(String chargesindex) {
		this.chargesindex = chargesindex;
	}

	public String getBatchsubflag() {
		return batchsubflag;
	}

	public void setBatchsubflag(String batchsubflag) {
		this.batchsubflag = batchsubflag;
	}

}
