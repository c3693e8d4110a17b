/*
 * Holds one catalog entry of a catalog-and-content response: catalog name, id, description,
 * discount text, three logo URLs, the books listed under the catalog as Catalogcontent items and a
 * list of GetrecommendarticleMessage items, plus paging, layout and flag values. Fields are filled
 * through setters after construction, and the constructor only supplies defaults for the numeric
 * values and a few strings. Equality, hashing and toString all use the same eight fields: the book
 * list, description, id, name, discount text and the three logo URLs. Two entries that differ only
 * in total, pkgflag, layout or paging values therefore count as equal.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class CatalogAndContentMessage
{
	/**
	 * Starts at -1 from the constructor and keeps that value until setBannertype is called.
	 */
	private int bannertype;
	private int layoutstyle;
	/**
	 * The constructor sets direction to 2 and layoutstyle to 1, and nothing here checks either
	 * value against a range.
	 */
	private int direction;
	private String partnername;
	//目录名
	private String catname;
	//目录id
	private String catindex;
	//目录描述
	private String catdescription;
	//折扣描述信息
	private String discountindex;
	//大logo
	private String logo_l_url;
	//中logo
	private String logo_m_url;
	//小logo
	private String logo_s_url;
	//目录包含书籍信息
	private List<Catalogcontent> catalogcontentlist;
	
	//城市索引
	private String indepindex;
	//包月标记
	private String pkgflag;
	//total
	private int total;
	//createtime
	private String createtime;
	
	/**
	 * Both page index strings are left null by the constructor, unlike createtime, indepindex and
	 * pkgflag, which start as empty strings.
	 */
	private String catapageindex;
	private String recopageindex;
	
	private List<GetrecommendarticleMessage> getrecommendarticlelist;
	
	/**
	 * This accessor pair is named after the element type rather than the field. The list reference
	 * is stored as given, so later changes the caller makes to that list show through here; the
	 * list takes no part in equals or hashCode.
	 */
	public void setGetrecommendarticleMessageList(List<GetrecommendarticleMessage> getrecommendarticlelist){
		this.getrecommendarticlelist=getrecommendarticlelist;
	}
	
	public List<GetrecommendarticleMessage> getGetrecommendarticleMessageList(){
		return getrecommendarticlelist;
	}
	
	public int getLayoutstyle() {
		return layoutstyle;
	}

	public void setLayoutstyle(int layoutstyle) {
		this.layoutstyle = layoutstyle;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getCatname()
	{
		return catname;
	}
	public void setCatname(String catname)
	{
		this.catname = catname;
	}
	public String getCatindex()
	{
		return catindex;
	}
	public void setCatindex(String catindex)
	{
		this.catindex = catindex;
	}
	public String getCatdescription()
	{
		return catdescription;
	}
	public void setCatdescription(String catdescription)
	{
		this.catdescription = catdescription;
	}
	public String getDiscountindex()
	{
		return discountindex;
	}
	public void setDiscountindex(String discountindex)
	{
		this.discountindex = discountindex;
	}
	public String getLogo_l_url()
	{
		return logo_l_url;
	}
	public void setLogo_l_url(String logo_l_url)
	{
		this.logo_l_url = logo_l_url;
	}
	public String getLogo_m_url()
	{
		return logo_m_url;
	}
	public void setLogo_m_url(String logo_m_url)
	{
		this.logo_m_url = logo_m_url;
	}
	public String getLogo_s_url()
	{
		return logo_s_url;
	}
	public void setLogo_s_url(String logo_s_url)
	{
		this.logo_s_url = logo_s_url;
	}
	public List<Catalogcontent> getCatalogcontentlist()
	{
		return catalogcontentlist;
	}
	public void setCatalogcontentlist(List<Catalogcontent> catalogcontentlist)
	{
		this.catalogcontentlist = catalogcontentlist;
	}
	/**
	 * Prints only the eight fields used by equals and hashCode; the book list is rendered by
	 * List.toString, which calls Catalogcontent.toString on each item.
	 */
	@Override
	public String toString()
	{
		return "CatalogAndContentMessage [catalogcontentlist="
				+ catalogcontentlist + ", catdescription=" + catdescription
				+ ", catindex=" + catindex + ", catname=" + catname
				+ ", discountindex=" + discountindex + ", logo_l_url="
				+ logo_l_url + ", logo_m_url=" + logo_m_url + ", logo_s_url="
				+ logo_s_url + "]";
	}
	/**
	 * Folds each field as result = 31 * result + fieldHash, with null counting as 0, over the same
	 * eight fields equals compares, so equal objects hash alike. A fresh instance has all eight
	 * null and hashes to 31^8, which wraps in int arithmetic to -1807454463.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((catalogcontentlist == null) ? 0 : catalogcontentlist.hashCode());
		result = prime * result + ((catdescription == null) ? 0 : catdescription.hashCode());
		result = prime * result + ((catindex == null) ? 0 : catindex.hashCode());
		result = prime * result + ((catname == null) ? 0 : catname.hashCode());
		result = prime * result + ((discountindex == null) ? 0 : discountindex.hashCode());
		result = prime * result + ((logo_l_url == null) ? 0 : logo_l_url.hashCode());
		result = prime * result + ((logo_m_url == null) ? 0 : logo_m_url.hashCode());
		result = prime * result + ((logo_s_url == null) ? 0 : logo_s_url.hashCode());
		return result;
	}
	/**
	 * Needs the exact same runtime class, so a subclass instance never equals a plain one. Each of
	 * the eight fields is compared null-safely, where null matches only null. The book list uses
	 * List.equals, which compares its Catalogcontent items pairwise in order.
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
		CatalogAndContentMessage other = (CatalogAndContentMessage) obj;
		if (catalogcontentlist == null)
		{
			if (other.catalogcontentlist != null)
				return false;
		}
		else if (!catalogcontentlist.equals(other.catalogcontentlist))
			return false;
		if (catdescription == null)
		{
			if (other.catdescription != null)
				return false;
		}
		else if (!catdescription.equals(other.catdescription))
			return false;
		if (catindex == null)
		{
			if (other.catindex != null)
				return false;
		}
		else if (!catindex.equals(other.catindex))
			return false;
		if (catname == null)
		{
			if (other.catname != null)
				return false;
		}
		else if (!catname.equals(other.catname))
			return false;
		if (discountindex == null)
		{
			if (other.discountindex != null)
				return false;
		}
		else if (!discountindex.equals(other.discountindex))
			return false;
		if (logo_l_url == null)
		{
			if (other.logo_l_url != null)
				return false;
		}
		else if (!logo_l_url.equals(other.logo_l_url))
			return false;
		if (logo_m_url == null)
		{
			if (other.logo_m_url != null)
				return false;
		}
		else if (!logo_m_url.equals(other.logo_m_url))
			return false;
		if (logo_s_url == null)
		{
			if (other.logo_s_url != null)
				return false;
		}
		else if (!logo_s_url.equals(other.logo_s_url))
			return false;
		return true;
	}
	public String getCreatetime()
	{
		return createtime;
	}
	public void setCreatetime(String createtime)
	{
		this.createtime = createtime;
	}
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public String getIndepindex() {
		return indepindex;
	}
	public void setIndepindex(String indepindex) {
		this.indepindex = indepindex;
	}
	public String getPkgflag() {
		return pkgflag;
	}
	public void setPkgflag(String pkgflag) {
		this.pkgflag = pkgflag;
	}
	
	/**
	 * Gives bannertype and total -1, direction 2 and layoutstyle 1, and sets createtime,
	 * indepindex and pkgflag to empty strings. Every other reference field, including both lists,
	 * starts null, so callers must check the lists for null before iterating.
	 */
	public CatalogAndContentMessage()
	{
		super();
		this.bannertype=-1;
		this.createtime = "";
		this.total=-1;
		this.indepindex="";
		this.pkgflag="";
		this.direction=2;
		this.layoutstyle=1;
	}

	public int getBannertype() {
		return bannertype;
	}

	public String getPartnername() {
		return partnername;
	}

	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}
	
	public String getCatapageindex() {
		return catapageindex;
	}

	public void setCatapageindex(String catapageindex) {
		this.catapageindex = catapageindex;
	}
	
	public String getRecopageindex() {
		return recopageindex;
	}

	public void setRecopageindex(String recopageindex) {
		this.recopageindex = recopageindex;
	}

	public void setBannertype(int bannertype) {
		this.bannertype = bannertype;
	}
}
