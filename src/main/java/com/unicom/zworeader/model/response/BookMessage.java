/*
 * Carries one book's catalogue and pricing details as a plain Serializable bean: fields are set
 * through setters and read back through getters, with no checks or derived values. Object fields
 * start as null except icon_file, which starts as an empty ArrayList, and int fields start at 0.
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * fields therefore stops older serialized instances from being read back.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookMessage implements Serializable{
	private String audittime;
	private String authorname;
	private String bcomment;
	private String catalogname;
	private String catname;
	private String cntid;
	private String cntindex;
	private String cntname;
	/**
	 * cnttype, finishflag, rowno, serialnewestchap and volumeseno are Integer rather than int, so
	 * they can hold null. Unboxing one of them into an int while it is null throws
	 * NullPointerException.
	 */
	private Integer cnttype;
	private String createtime;
	private Integer finishflag;
	private Integer rowno;
	private String scomment;
	private Integer serialnewestchap;
	private String serialnewestchaptitle;
	private String shortdesc;
	/**
	 * bookprice is kept as text, unlike the int fee fields below, and nothing here converts
	 * between the two.
	 */
	private String bookprice;
	private String cntimageurl;
	private String recommendwords;
	private int publishflag;
	private String division;
	/**
	 * icon_file is the only field with an initializer, so a new instance returns an empty list
	 * rather than null. For serialization to succeed, the elements placed in it must themselves be
	 * serializable.
	 */
	private List<Icon_file> icon_file = new ArrayList<Icon_file>();
	private int catalogindex;
	private String productid;
	
	/**
	 * The fee fields are primitive ints, so a fee of 0 cannot be told apart from one that was
	 * never set.
	 */
	private int fee_2g;
	private int fee_3g;
	private int surplussun;
	private int fee_3g_active;
	private int fee_2g_active;
	private String longdesc;
	private String productindex;
	private Integer volumeseno;
	
	private String giveBookName;
	private String giveBookCntindex;
	private int isQuickBuy;
	
	public String getBookprice() {
		return bookprice;
	}
	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
	}
	public int getFee_2g() {
		return fee_2g;
	}
	public void setFee_2g(int fee_2g) {
		this.fee_2g = fee_2g;
	}
	public int getFee_3g() {
		return fee_3g;
	}
	public void setFee_3g(int fee_3g) {
		this.fee_3g = fee_3g;
	}
	public String getAudittime() {
		return audittime;
	}
	public void setAudittime(String audittime) {
		this.audittime = audittime;
	}
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	public String getBcomment() {
		return bcomment;
	}
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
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
	public Integer getCnttype() {
		return cnttype;
	}
	public void setCnttype(Integer cnttype) {
		this.cnttype = cnttype;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public Integer getFinishflag() {
		return finishflag;
	}
	public void setFinishflag(Integer finishflag) {
		this.finishflag = finishflag;
	}
	public Integer getRowno() {
		return rowno;
	}
	public void setRowno(Integer rowno) {
		this.rowno = rowno;
	}
	public String getScomment() {
		return scomment;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public Integer getSerialnewestchap() {
		return serialnewestchap;
	}
	public void setSerialnewestchap(Integer serialnewestchap) {
		this.serialnewestchap = serialnewestchap;
	}
	public String getSerialnewestchaptitle() {
		return serialnewestchaptitle;
	}
	public void setSerialnewestchaptitle(String serialnewestchaptitle) {
		this.serialnewestchaptitle = serialnewestchaptitle;
	}
	public String getShortdesc() {
		return shortdesc;
	}
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	public Integer getVolumeseno() {
		return volumeseno;
	}
	public void setVolumeseno(Integer volumeseno) {
		this.volumeseno = volumeseno;
	}
	public String getCntimageurl() {
		return cntimageurl;
	}
	public void setCntimageurl(String cntimageurl) {
		this.cntimageurl = cntimageurl;
	}
	public String getRecommendwords() {
		return recommendwords;
	}
	public void setRecommendwords(String recommendwords) {
		this.recommendwords = recommendwords;
	}
	public int getPublishflag() {
		return publishflag;
	}
	public void setPublishflag(int publishflag) {
		this.publishflag = publishflag;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this object.
	 */
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}
	/**
	 * Stores the given reference without copying it. Passing null makes getIcon_file return null
	 * afterwards, which removes the empty-list default.
	 */
	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	public int getSurplussun() {
		return surplussun;
	}
	public void setSurplussun(int surplussun) {
		this.surplussun = surplussun;
	}
	public int getFee_2g_active() {
		return fee_2g_active;
	}
	public void setFee_2g_active(int fee_2g_active) {
		this.fee_2g_active = fee_2g_active;
	}
	public int getFee_3g_active() {
		return fee_3g_active;
	}
	public void setFee_3g_active(int fee_3g_active) {
		this.fee_3g_active = fee_3g_active;
	}
	public String getLongdesc() {
		return longdesc;
	}
	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}
	public int getCatalogindex() {
		return catalogindex;
	}
	public void setCatalogindex(int catalogindex) {
		this.catalogindex = catalogindex;
	}
	public int getIsQuickBuy() {
		return isQuickBuy;
	}
	public void setIsQuickBuy(int isQuickBuy) {
		this.isQuickBuy = isQuickBuy;
	}
	public String getGiveBookName() {
		return giveBookName;
	}
	public void setGiveBookName(String giveBookName) {
		this.giveBookName = giveBookName;
	}
	public String getProductindex() {
		return productindex;
	}
	public void setProductindex(String productindex) {
		this.productindex = productindex;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getGiveBookCntindex() {
		return giveBookCntindex;
	}
	public void setGiveBookCntindex(String giveBookCntindex) {
		this.giveBookCntindex = giveBookCntindex;
	}
	
}
