/*
 * Holds one category entry: three logo URLs, a description, and the category's id, index, names,
 * type, a read flag and owner data, all as Strings. It is a plain value holder with a getter and a
 * setter for each field and no logic. Every field starts null until a setter fills it.
 */
package com.unicom.zworeader.model.response;

public class CategorylistMessage {
	private String logo_l_url;
	private String logo_s_url;
	private String logo_m_url;
	private String description;
	/**
	 * From here down the fields have no access modifier, so other classes in the same package can
	 * read or write them directly without the setters; the logo and description fields above are
	 * private.
	 */
	String catid;
	String catindex;
	String catname;
	String catshortname;
	String cattype;
	String allreadflag;
	String ownertype;
	String ownerindex;
	String ownerid;
	
	/**
	 * Getters return the stored value as is, including null when nothing was set; no URL is
	 * checked or built here.
	 */
	public String getLogo_l_url() {
		return logo_l_url;
	}
	public void setLogo_l_url(String logo_l_url) {
		this.logo_l_url = logo_l_url;
	}
	
	public String getLogo_s_url() {
		return logo_s_url;
	}
	public void setLogo_s_url(String logo_s_url) {
		this.logo_s_url = logo_s_url;
	}
	public String getLogo_m_url() {
        return logo_m_url;
    }
    public void setLogo_m_url(String logo_m_url) {
        this.logo_m_url = logo_m_url;
    }
    public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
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
	public String getCattype() {
		return cattype;
	}
	public void setCattype(String cattype) {
		this.cattype = cattype;
	}
	public String getAllreadflag() {
		return allreadflag;
	}
	public void setAllreadflag(String allreadflag) {
		this.allreadflag = allreadflag;
	}
	public String getOwnertype() {
		return ownertype;
	}
	public void setOwnertype(String ownertype) {
		this.ownertype = ownertype;
	}
	public String getOwnerindex() {
		return ownerindex;
	}
	public void setOwnerindex(String ownerindex) {
		this.ownerindex = ownerindex;
	}
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
}
