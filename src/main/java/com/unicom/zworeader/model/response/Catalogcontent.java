/*
 * Describes one book listed under a catalog entry: cover URL, index, name, author, category, short
 * description, recommendation text, content type, timestamps, newest chapter title, volume number,
 * price and two fee strings. The constructor sets the finish flag to 1 and the short description
 * to an empty string, and other fields stay null or 0 until a setter runs. Equality, hashing and
 * toString use only seven fields: author, the B and S switches, category, cover URL, index and
 * name. Entries that differ only in price, fees, dates or description therefore compare equal.
 */
package com.unicom.zworeader.model.response;

public class Catalogcontent
{
	/**
	 * Lower-case unlike the other fields, yet it is one of the seven fields equals and hashCode
	 * compare.
	 */
	private String cntimageurl;

	// 书籍索引
	private String CNTINDEX;

	// 作者名称
	private String AUTHORNAME;

	// 书籍类
	private String CATNAME;

	// 书籍名称
	private String CNTNAME;
	// S开关
	private String SCOMMENT;
	// B开关
	private String BCOMMENT;
	// 连载完结标记
	private int FINISHFLAG;
	//简介
	private String SHORTDESC;
	
	private String RECOMMENDWORDS;
	
	//内容类型
	private String CNTTYPE;
	// 目录名称
	private String CATALOGNAME;

	// 创建时间
	private String CREATETIME;
	
	//审核时间
	private String AUDITTIME;
	
	private String SERIALNEWESTCHAPTITLE;
	
	private int VOLUMESENO;
	
	public int getFINISHFLAG() {
		return FINISHFLAG;
	}

	public void setFINISHFLAG(int finishflag) {
		FINISHFLAG = finishflag;
	}

	public String getSHORTDESC() {
		return SHORTDESC;
	}

	public void setSHORTDESC(String shortdesc) {
		SHORTDESC = shortdesc;
	}
	
	/**
	 * These defaults mean getSHORTDESC returns an empty string rather than null, and getFINISHFLAG
	 * returns 1, unless a setter later replaces them.
	 */
	public Catalogcontent()
	{
		super();
		this.FINISHFLAG = 1;
		this.SHORTDESC = "";
	}

	public String getCntimageurl()
	{
		return cntimageurl;
	}

	public void setCntimageurl(String cntimageurl)
	{
		this.cntimageurl = cntimageurl;
	}

	public String getCNTNAME()
	{
		return CNTNAME;
	}

	public void setCNTNAME(String cntname)
	{
		CNTNAME = cntname;
	}

	public String getAUTHORNAME()
	{
		return AUTHORNAME;
	}

	public void setAUTHORNAME(String authorname)
	{
		AUTHORNAME = authorname;
	}

	public String getCATNAME()
	{
		return CATNAME;
	}

	public void setCATNAME(String catname)
	{
		CATNAME = catname;
	}

	public String getCNTINDEX()
	{
		return CNTINDEX;
	}

	public void setCNTINDEX(String cntindex)
	{
		CNTINDEX = cntindex;
	}

	public String getSCOMMENT()
	{
		return SCOMMENT;
	}

	public void setSCOMMENT(String scomment)
	{
		SCOMMENT = scomment;
	}

	public String getBCOMMENT()
	{
		return BCOMMENT;
	}

	public void setBCOMMENT(String bcomment)
	{
		BCOMMENT = bcomment;
	}

	public String getCATALOGNAME()
	{
		return CATALOGNAME;
	}

	public void setCATALOGNAME(String catalogname)
	{
		CATALOGNAME = catalogname;
	}

	/**
	 * The accessors for the audit time, create time, newest chapter title and volume number use
	 * camel-case names that do not match the upper-case field names.
	 */
	public String getAuditTime() {
		return AUDITTIME;
	}

	public void setAuditTime(String audittime) {
		this.AUDITTIME = audittime;
	}

	public String getCreateTime() {
		return CREATETIME;
	}

	public void setCreateTime(String createtime) {
		this.CREATETIME = createtime;
	}
	
	public String getSerialNewestChapterTitle() {
		return SERIALNEWESTCHAPTITLE;
	}

	public void setSerialNewestChapterTitle(String serialNewestChapterTitle) {
		this.SERIALNEWESTCHAPTITLE = serialNewestChapterTitle;
	}
	
	public int getVolumeSeno() {
		return VOLUMESENO;
	}
	
	private String BOOKPRICE;
	
	public String getBOOKPRICE() {
		return BOOKPRICE;
	}

	public void setBOOKPRICE(String bookprice) {
		this.BOOKPRICE = bookprice;
	}
	
	/**
	 * Both fee values are stored as raw strings; nothing here parses or compares them, and they
	 * are left out of equals and hashCode.
	 */
	private String FEE_2G;
	
	private String FEE_3G;

	public String getFEE_2G() {
		return FEE_2G;
	}

	public void setFEE_2G(String fee2g) {
		FEE_2G = fee2g;
	}

	public String getFEE_3G() {
		return FEE_3G;
	}

	public void setFEE_3G(String fee3g) {
		FEE_3G = fee3g;
	}

	/**
	 * Prints the seven compared fields; cntimageurl appears under the label CNTIMAGEURL.
	 */
	@Override
	public String toString() {
		return "Catalogcontent [AUTHORNAME=" + AUTHORNAME + ", BCOMMENT="
				+ BCOMMENT + ", CATNAME=" + CATNAME + ", CNTIMAGEURL="
				+ cntimageurl + ", CNTINDEX=" + CNTINDEX + ", CNTNAME="
				+ CNTNAME + ", SCOMMENT=" + SCOMMENT + "]";
	}

	/**
	 * Uses the same 31-based fold over the seven fields equals checks, with null counting as 0. A
	 * new Catalogcontent() leaves all seven null, so it hashes to 31^7 = 27512614111, which wraps
	 * in int to 1742810335.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((AUTHORNAME == null) ? 0 : AUTHORNAME.hashCode());
		result = prime * result
				+ ((BCOMMENT == null) ? 0 : BCOMMENT.hashCode());
		result = prime * result + ((CATNAME == null) ? 0 : CATNAME.hashCode());
		result = prime * result
				+ ((cntimageurl == null) ? 0 : cntimageurl.hashCode());
		result = prime * result
				+ ((CNTINDEX == null) ? 0 : CNTINDEX.hashCode());
		result = prime * result + ((CNTNAME == null) ? 0 : CNTNAME.hashCode());
		result = prime * result + ((SCOMMENT == null) ? 0 : SCOMMENT.hashCode());
		return result;
	}

	/**
	 * Requires the exact runtime class, then checks AUTHORNAME, BCOMMENT, CATNAME, cntimageurl,
	 * CNTINDEX, CNTNAME and SCOMMENT null-safely in that order, returning false at the first
	 * mismatch. FINISHFLAG, SHORTDESC, the prices and the remaining fields are ignored.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Catalogcontent other = (Catalogcontent) obj;
		if (AUTHORNAME == null)
		{
			if (other.AUTHORNAME != null)
				return false;
		}
		else if (!AUTHORNAME.equals(other.AUTHORNAME))
			return false;
		if (BCOMMENT == null)
		{
			if (other.BCOMMENT != null)
				return false;
		}
		else if (!BCOMMENT.equals(other.BCOMMENT))
			return false;
		if (CATNAME == null)
		{
			if (other.CATNAME != null)
				return false;
		}
		else if (!CATNAME.equals(other.CATNAME))
			return false;
		if (cntimageurl == null)
		{
			if (other.cntimageurl != null)
				return false;
		}
		else if (!cntimageurl.equals(other.cntimageurl))
			return false;
		if (CNTINDEX == null)
		{
			if (other.CNTINDEX != null)
				return false;
		}
		else if (!CNTINDEX.equals(other.CNTINDEX))
			return false;
		if (CNTNAME == null)
		{
			if (other.CNTNAME != null)
				return false;
		}
		else if (!CNTNAME.equals(other.CNTNAME))
			return false;
		if (SCOMMENT == null)
		{
			if (other.SCOMMENT != null)
				return false;
		}
		else if (!SCOMMENT.equals(other.SCOMMENT))
			return false;
		return true;
	}

	/**
	 * RECOMMENDWORDS and CNTTYPE are plain pass-through accessors outside the equality set.
	 */
	public String getRECOMMENDWORDS() {
		return RECOMMENDWORDS;
	}

	public void setRECOMMENDWORDS(String recommendwords) {
		RECOMMENDWORDS = recommendwords;
	}

	public String getCNTTYPE() {
		return CNTTYPE;
	}

	public void setCNTTYPE(String cnttype) {
		CNTTYPE = cnttype;
	}
}
