/*
 * Holds one content record as plain String and int fields, each with a getter and setter that
 * store or return the value unchanged. There is no validation or conversion between fields, so
 * unset references read as null and the int fields read as 0.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class V3GuessYouLikeMessage {
	private String cntid;
	private String cntname;
	private String authorname;
	private String catalogname;
	/**
	 * finishflag is an int here, while V3RankSort2Message keeps a field of the same name as a
	 * String, so values cannot be copied between the two without conversion.
	 */
	private int finishflag;
	private String productpkgindex;
	private List<Icon_file> icon_file;
	/**
	 * These three accessors use camel-case names such as getSerialNewestChapterTitle, which differ
	 * from the field spellings, so anything that maps by property name sees different keys from
	 * anything that maps by field name.
	 */
	private String serialnewestchaptitle = null;
	private String audittime = null;
	private String createtime = null;
	private String longdesc;
	private String catindex;
	/**
	 * As an int, volumeseno reads 0 until assigned; getVolumeSeno is its only accessor in this
	 * class.
	 */
	private int volumeseno;
	private String bcomment;
	private String scomment;
	private String status;
	private String ownername1;
	private String ownerid1;
	private String ownerindex1;
	
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getCatindex() {
		return catindex;
	}
	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}
	

	public int getFinishflag() {
		return finishflag;
	}
	public void setFinishflag(int finishflag) {
		this.finishflag = finishflag;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public String getBcomment() {
		return bcomment;
	}
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	public String getScomment() {
		return scomment;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}
	/**
	 * The list reference is stored as passed, so later changes made through the caller's reference
	 * show up through getIcon_file.
	 */
	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	/**
	 * Declared after its accessors, which Java allows; it starts null like the other String
	 * fields.
	 */
	private String cntindex;
	
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOwnerindex1() {
		return ownerindex1;
	}
	public void setOwnerindex1(String ownerindex1) {
		this.ownerindex1 = ownerindex1;
	}
	public String getOwnerid1() {
		return ownerid1;
	}
	public void setOwnerid1(String ownerid1) {
		this.ownerid1 = ownerid1;
	}
	public String getOwnername1() {
		return ownername1;
	}
	public void setOwnername1(String ownername1) {
		this.ownername1 = ownername1;
	}
	private String cnttype;
	private String servicekey;
	public String getCnttype() {
		return cnttype;
	}
	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	public void setSerialNewestChapterTitle(String chapterTitle) {
		this.serialnewestchaptitle = chapterTitle;
	}
	public String getSerialNewestChapterTitle() {
		return serialnewestchaptitle;
	}
	public void setAuditTime(String auditTime) {
		this.audittime = auditTime;
	}
	public String getAuditTime() {
		return audittime;
	}
	public void setCreateTime(String createTime) {
		this.createtime = createTime;
	}
	public String getCreateTime() {
		return createtime;
	}
	public int getVolumeSeno() {
		return volumeseno;
	}
	public String getLongdesc() {
		return longdesc;
	}
	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}
}
