/*
 * Holds the detail record of one content item, mostly as text fields, with fee selection and
 * several numeric views built on top. Most text fields start as "", but fields declared without an
 * initializer start null, so callers must not assume that values such as serialno or endtime are
 * non-null. Numbers such as activetype, subcntnum and limitpronum are kept as text. Their int
 * getters parse the text on each read, and their int setters write decimal text back. getFee_2g
 * combines activetype, limitpronum and subcntnum to choose between two stored prices. Instances
 * can be serialized and shallowly cloned.
 */
package com.unicom.zworeader.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CntdetailMessage implements Serializable, Cloneable {
	/**
	 * Fixed at 1 so serialized forms can still be read after compatible field changes; changing it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String strauthorindex;
	/**
	 * Text fields with a "" initializer return "" from their getters until a setter stores
	 * something else, including null.
	 */
	private String audittime = "";
	private String createtime = "";
	private String cntindex = "";
	private String cntid = "";
	private String cntname = "";
	private String authorid = "";
	private String authorname = "";
	private String catalogname = "";
	private String chargetype = "";
	private String fee_2g = "";
	private String fee_3g = "";
	private String fee_2g_active = "";
	private String fee_3g_active = "";
	private String fee_wo_active = "";	
	private String catindex = "";
	private String catname = "";
	private String shortdesc = "";
	private String longdesc = "";
	private String uacount = "";
	private String size = "";
	private String favcount = "";
	private boolean isfavorite = false;
	private String downloadcount = "";
	private String comcount = "";
	private String finishflag = "";
	private String price = "";
	private String bookprice = "";
	private String upcount = "";
	private String downcount = "";
	private String division = "";

	private String divisiontype = "";
	private String chapternum = "";
	private String serialnewestchaptitle = "";
	private String tomeflag = "";
	
	private String beginchapter = "";
	private String productid = "";
	private String cnttype = "";
	private String wordcount = "";
	private String callcount = "";
	private String downloadmessage = "";
	private String isordered = "";
	private String isbn = "";
	private String joinpkgflag2 = "";
	
	private String cpcompanyname = "";
	private String cpindex = "";
	/**
	 * Has a getter but no setter in this class, so it reads 0 unless it is assigned by some means
	 * other than a setter here.
	 */
	private int volumeseno;
	private String servicekey = "";
	private String serialnewestchap;
	/**
	 * Starts as an empty list, so getIcon_file returns non-null until setIcon_file(null) is
	 * called. The getter, the setter and clone all share the same list object rather than copying
	 * it.
	 */
	List<Cntdetail_Icon_file> icon_file = new ArrayList<Cntdetail_Icon_file>();
	
	
	public String getStrauthorindex() {
        return strauthorindex;
    }

    public void setStrauthorindex(String strauthorindex) {
        this.strauthorindex = strauthorindex;
    }

    public String getBookprice() {
		return bookprice;
	}

	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
	}

	public String getJoinpkgflag2() {
		return joinpkgflag2;
	}

	public void setJoinpkgflag2(String joinpkgflag2) {
		this.joinpkgflag2 = joinpkgflag2;
	}

	public String getSerialnewestchap() {
		return serialnewestchap;
	}

	public void setSerialnewestchap(String serialnewestchap) {
		this.serialnewestchap = serialnewestchap;
	}

	/**
	 * Starts null and is independent of this class's own productpkgindex and pkgflag; nothing here
	 * keeps them in step with the package's fields.
	 */
	private CntdetailProductpkg productpkg = null;
    private String  productpkgindex = "";

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public CntdetailProductpkg getProductpkg() {
		return productpkg;
	}

	public void setProductpkg(CntdetailProductpkg productpkg) {
		this.productpkg = productpkg;
	}

	public String getDownloadmessage()
	{
		return downloadmessage;
	}
	
	public void setDownloadmessage(String downloadmessage)
	{
		this.downloadmessage = downloadmessage;
	}

	public String getCallcount()
	{
		return callcount;
	}
	
	public void setCallcount(String callcount)
	{
		this.callcount = callcount;
	}
	
	public String getWordcount()
	{
		return wordcount;
	}
	
	public void setWordcount(String wordcount)
	{
		this.wordcount = wordcount;
	}
	
	public String getProductid()
	{
		return this.productid;
	}
	
	public void setProductid(String productid)
	{
		this.productid = productid;
	}
	
	public String getCnttype()
	{
		return this.cnttype;
	}
	
	public void setCnttype(String cnttype)
	{
		this.cnttype = cnttype;
	}
	
	public String getCatalogname() {
		return this.catalogname;
	}
	
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	
	public String getChargetype() {
		return this.chargetype;
	}
	
	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}
	
	/**
	 * Returns fee_2g as stored, skipping the active-type rule that getFee_2g applies.
	 */
	public String getFee_2g_Original()
	{
		return fee_2g;
	}
	
	/**
	 * Chooses between the plain price fee_2g and fee_2g_active. Types 4 and below always give
	 * fee_2g. Types above 4 give fee_2g_active, except that types 5 and 7 fall back to fee_2g once
	 * a nonzero limit is used up. Example: type 5, limit 3 and subcount 2 give 3 - 2 = 1, so
	 * fee_2g_active is returned. With subcount 3 the result is 0, so fee_2g is returned. Type 6,
	 * or a limit of 0, always gives fee_2g_active.
	 */
	public String getFee_2g()
	{
		// Both getters parse the stored text on each call, so a non-numeric stored activetype or
		// limitpronum throws NumberFormatException here rather than when it was stored.
		int nFeeActive = getActivetype();
		int nLimitProNum = getLimitProNum();
		if(nFeeActive > 4)
		{
			if(5 == nFeeActive || 7 == nFeeActive)
			{
				// True only when the limit is nonzero and subCntNum has reached or passed
				// limitpronum.
				if(!(0 == nLimitProNum || (nLimitProNum - getSubCntNum() >= 1)))
				{
					return fee_2g;
				}
			}
			// Reached for every type above 4 except the capped 5 and 7 case, so types 6 and 8 and
			// above never fall back to fee_2g.
			return fee_2g_active;
		}
		else
		{
			return fee_2g;
		}
	}
	
	public void setFee_2g(String fee_2g)
	{
		this.fee_2g = fee_2g;
	}
	
	/**
	 * Returns fee_3g as stored; no active-type rule is applied to it here.
	 */
	public String getFee_3g()
	{
		return fee_3g;
	}
	
	public void setFee_3g(String fee_3g)
	{
		this.fee_3g = fee_3g;
	}
	
	public String getFinishflag() {
		return this.finishflag;
	}
	
	public void setFinishflag(String finishflag) {
		this.finishflag = finishflag;
	}
	
	public String getBeginchapter()
	{
		return beginchapter;
	}
	
	public void setBeginchapter(String beginchapter)
	{
		this.beginchapter = beginchapter;
	}
	
	public String getCntindex() {
		return this.cntindex;
	}
	
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	
	public String getCntid() {
		return this.cntid;
	}
	
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	
	public String getCntname() {
		return this.cntname;
	}
	
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	
	public String getAuthorid() {
		return this.authorid;
	}
	
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	
	public String getAuthorname() {
		return this.authorname;
	}
	
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	
	public String getCatindex() {
		return this.catindex;
	}
	
	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}
	
	public String getCatname() {
		return this.catname;
	}
	
	public void setCatname(String catname) {
		this.catname = catname;
	}
	
	public String getShortdesc() {
		return this.shortdesc;
	}
	
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	
	public String getLongdesc() {
		return this.longdesc;
	}
	
	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}
	
	public String getUacount() {
		return this.uacount;
	}
	
	public void setUacount(String uacount) {
		this.uacount = uacount;
	}
	
	public String getFavcount() {
		return this.favcount;
	}
	
	public void setFavcount(String favcount) {
		this.favcount = favcount;
	}
	
	public String getDownloadcount() {
		return this.downloadcount;
	}

	public void setDownloadcount(String downloadcount) {
		this.downloadcount = downloadcount;
	}
	
	public String getComcount() {
		return this.comcount;
	}
	
	public void setComcount(String comcount) {
		this.comcount = comcount;
	}
	
	public String getPrice() {
		return this.price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getUpcount() {
		return this.upcount;
	}
	
	public void setUpcount(String upcount) {
		this.upcount = upcount;
	}
	
	public String getDivisiontype() {
		return this.divisiontype;
	}
	
	public void setDivisiontype(String divisiontype) {
		this.divisiontype = divisiontype;
	}
	
	public String getChapternum() {
		return this.chapternum;
	}
	
	public void setChapternum(String chapternum) {
		this.chapternum = chapternum;
	}
	
	/**
	 * Reads serialnewestchaptitle, which is a separate field from serialnewestchap; setting one
	 * does not change the other.
	 */
	public String getSerialNewestChapterTitle() {
		return this.serialnewestchaptitle;
	}
	
	public void setSerialNewestChapterTitle(String serialnewestchaptitle) {
		this.serialnewestchaptitle = serialnewestchaptitle;
	}
	
	public String getTomeflag() {
		return this.tomeflag;
	}
	
	public void setTomeflag(String tomeflag) {
		this.tomeflag = tomeflag;
	}
	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	
	public String getDowncount() {
		return downcount;
	}

	public void setDowncount(String downcount) {
		this.downcount = downcount;
	}
	
	public List<Cntdetail_Icon_file> getIcon_file()
	{
		return icon_file;
	}
	
	public void setIcon_file(List<Cntdetail_Icon_file> icon_file)
	{
		this.icon_file = icon_file;
	}
	
	public String getSize()
	{
		return size;
	}
	
	public void setSize(String size)
	{
		this.size = size;
	}
	

	public void setIsordered(String isordered){
		this.isordered = isordered;
	}
	public String getIsordered(){
		return this.isordered;
	}
	
	/**
	 * Primitive flags such as this one and isfavorite start false and can never be null.
	 */
	private boolean downloadflag;

	public void setDownloadflag(boolean downloadflag){
		this.downloadflag = downloadflag;
	}
	public boolean getDownloadflag(){
		return this.downloadflag;
	}
	
	public String getAuditTime()
	{
		return audittime;
	}

	public void setAuditTime(String audittime)
	{
		this.audittime = audittime;
	}

	public String getCreateTime()
	{
		return createtime;
	}

	public void setCreateTime(String createtime)
	{
		this.createtime = createtime;
	}
	
	public int getVolumeSeno()
	{
		return volumeseno;
	}
	
	/**
	 * Uses Object.clone, which succeeds because the class implements Cloneable. The copy is
	 * shallow, so it shares icon_file and productpkg with the original, and changes to either
	 * object show in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	
	public boolean getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(boolean isfavorite) {
		this.isfavorite = isfavorite;
	}
	
	private String discountindex;
	
	public String getDiscountindex() {
		return discountindex;
	}

	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}
	
	public String getDivision(){
		return division;
	}

	public void setDivision(String division){
		this.division = division;
	}
	
	private String cntmark;
	public String getCntmark()
	{
		return cntmark;
	}

	public void setCntmark(String cntmark)
	{
		this.cntmark = cntmark;
	}
	
	/**
	 * Starts null; the int getter maps both null and "" to 0, so an unset type counts as type 0 in
	 * getFee_2g.
	 */
	private String activetype;
    /**
     * TextUtils.isEmpty treats null and "" alike, so both read as 0. Any other text goes through
     * Integer.valueOf, which throws NumberFormatException for text such as "5 " or for values
     * beyond the int range.
     */
    public int getActivetype()
    {
        return TextUtils.isEmpty(activetype)?0:Integer.valueOf(activetype);
    }

    /**
     * Writes decimal text, so setActivetype(7) stores "7" and the getter reads 7 back; this setter
     * cannot restore null.
     */
    public void setActivetype(int nActivetype)
    {
        this.activetype = "" + nActivetype;
    }
    
    /**
     * Reads the same fee_2g_active text that getFee_2g returns, so setFee2gActive(300) makes
     * getFee_2g yield "300" whenever it picks the active price. The default "" reads as 0 here but
     * is returned as "" there.
     */
    public int getFee2gActive()
    {
        return TextUtils.isEmpty(fee_2g_active)?0:Integer.valueOf(fee_2g_active);
    }

    public void setFee2gActive(int nFeeActive)
    {
        this.fee_2g_active = "" + nFeeActive;
    }
    
    public int getFee3gActive()
    {
        return TextUtils.isEmpty(fee_3g_active)?0:Integer.valueOf(fee_3g_active);
    }

    public void setFee3gActive(int nFeeActive)
    {
        this.fee_3g_active = "" + nFeeActive;
    }
    
    public int getFeeWoActive()
    {
        return TextUtils.isEmpty(fee_wo_active)?0:Integer.valueOf(fee_wo_active);
    }

    public void setFeeWoActive(int nFeeActive)
    {
        this.fee_wo_active = "" + nFeeActive;
    }
    
    /**
     * pkgflag, status, subcntnum, limitpronum and cntrarflag follow the same pattern as
     * activetype: null or "" reads as 0, and the setters store decimal text.
     */
    private String pkgflag;
    public int getPkgFlag()
    {
        return TextUtils.isEmpty(pkgflag)?0:Integer.valueOf(pkgflag);
    }

    public void setPkgFlag(int nPkgFlag)
    {
        this.pkgflag = "" + nPkgFlag;
    }
    
    private String endchapterno;
    public String getEndChapterNo()
    {
        return this.endchapterno;
    }
    
    public void setEndChapterNo(String nEndChapterNo)
    {
        this.endchapterno = nEndChapterNo;
    }
    
    private String status;
    public int getStatus()
    {
        return TextUtils.isEmpty(status)?0:Integer.valueOf(status);
    }
    
    public void setStatus(int nStatus)
    {
        this.status = "" + nStatus;
    }
    
    /**
     * Compared against limitpronum in getFee_2g; an unset value counts as 0 used.
     */
    private String subcntnum;
    public int getSubCntNum()
    {
        return TextUtils.isEmpty(subcntnum)?0:Integer.valueOf(subcntnum);
    }
    
    public void setSubCntNum(int nSubCntNum)
    {
        this.subcntnum = "" + nSubCntNum;
    }
    
    /**
     * Used by the cap check in getFee_2g, where 0 means no cap, so an unset limit lets types 5 and
     * 7 keep the active price.
     */
    private String limitpronum;
    public int getLimitProNum()
    {
        return TextUtils.isEmpty(limitpronum)?0:Integer.valueOf(limitpronum);
    }
    
    public void setLimitProNum(int nLimitProNum)
    {
        this.limitpronum = "" + nLimitProNum;
    }
    
    private String starttime;
    public String getStarttime()
    {
        return this.starttime;
    }
    
    public void setStarttime(String nStartTime)
    {
        this.starttime = nStartTime;
    }
    
    private String endtime;
    public String getEndtime()
    {
        return this.endtime;
    }
    
    public void setEndtime(String nEndtime)
    {
        this.endtime = nEndtime;
    }
    
    
    private String givebooksName;
    public String getGivebooksName()
    {
        return this.givebooksName;
    }
    
    public void setGivebooksName(String ngivebooksName)
    {
        this.givebooksName = ngivebooksName;
    }
    
    private String serialno;
    
    public String getSerialno()
    {
        return serialno;
    }
    
    public void setSerialno(String serialno)
    {
        this.serialno = serialno;
    }

    private String cntrarflag;
    
    public int getCntRarFlag()
    {
        return TextUtils.isEmpty(cntrarflag)?0:Integer.valueOf(cntrarflag);
    }
    
    public void setCntRarFlag(int ncntrarflag)
    {
        this.cntrarflag = ncntrarflag + "";
    }
    
    
    private String epubaddrUrl;
    public String getEpubAddrUrl()
    {
        return this.epubaddrUrl;
    }
    
    public void setEpubAddrUrl(String epubAddrUrl)
    {
        this.epubaddrUrl = epubAddrUrl;
    }
    
    private String centsize;
    public String getCentsize() {
    	return centsize;
    }
    
    public void setCentsize(String centSize) {
    	this.centsize = centSize;
    }
    
    public String getCpCompanyName()
    {
        return this.cpcompanyname;
    }
    
    public void setCpCompanyName(String cpcompanyname)
    {
        this.cpcompanyname = cpcompanyname;
    }
    
    public String getCpIndex()
    {
        return cpindex;
    }
    
    public void setCpIndex(String cpindex)
    {
        this.cpindex = cpindex;
    }

	private String relatedcntindex = "";

	public String getRelatedcntindex() {
		return relatedcntindex;
	}

	public void setRelatedcntindex(String relatedcntindex) {
		this.relatedcntindex = relatedcntindex;
	}

	private String wapurl = "";
	public String getWapurl() {
		return wapurl;
	}
	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	private String bcomment = "";
	public String getBcomment() {
		return bcomment;
	}
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	
    
}
