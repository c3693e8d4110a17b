/*
 * Carries the parameters for fetching an excerpt: chapter, volume, paging, payment and discount
 * values, plus a UI callback stored for whoever handles the request. The class only stores values,
 * and its one conversion is in getCatid. Several fields start with defaults, so a caller that sets
 * nothing reads catid as "", discountindex as "0", and pkgtype, paytype and chapterseno as "".
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl;

/**
 * 
 * 获取精彩片段参数bean
 * */
public class WordsdetailReq extends  BaseReq{
	/**
	 * Stored by setCallBack and read back by getUICallback; this class never invokes it.
	 */
	private ServiceCtrl.UICallback uicallBack;
	/**
	 * Starts as "0", which getCatid reports as "".
	 */
	private String catid="0";
	private String chaptertype;
	private String cntindex;
	private String volumeallindex;
	private String chapterallindex;
	private String charpterflag;
	private String cnttypeflag;
	private String userid;
	private String pagecount;
	private String pagenum;
	private String pkgtype="";
	private String paytype="";
	/**
	 * Unlike catid, this "0" default is returned unchanged by its getter.
	 */
	private String discountindex="0";
	private String chapterseno = "";
	public void setCallBack( ServiceCtrl.UICallback uicallBack){
		this.uicallBack=uicallBack;
	}
	public ServiceCtrl.UICallback getUICallback() {
		return uicallBack;
	}
	public String getPkgtype() {
		return pkgtype;
	}
	public void setPkgtype(String pkgtype) {
		this.pkgtype = pkgtype;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getChapterseno() {
		return chapterseno;
	}
	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}
	/**
	 * Maps "0" to "", so an unset catid and an explicitly set "0" look the same to callers. Any
	 * other value, including null, is returned unchanged.
	 */
	public String getCatid() {
		if ("0".equals(catid)){
			return "";
		}
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getDiscountindex() {
		return discountindex;
	}
	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}
	public String getChaptertype() {
		return chaptertype;
	}
	public void setChaptertype(String chaptertype) {
		this.chaptertype = chaptertype;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getVolumeallindex() {
		return volumeallindex;
	}
	public void setVolumeallindex(String volumeallindex) {
		this.volumeallindex = volumeallindex;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}
	public String getCharpterflag() {
		return charpterflag;
	}
	public void setCharpterflag(String charpterflag) {
		this.charpterflag = charpterflag;
	}
	public String getCnttypeflag() {
		return cnttypeflag;
	}
	public void setCnttypeflag(String cnttypeflag) {
		this.cnttypeflag = cnttypeflag;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getPagenum() {
		return pagenum;
	}
	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}
	
}
