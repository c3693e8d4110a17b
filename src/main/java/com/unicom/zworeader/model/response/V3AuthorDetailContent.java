/*
 * Describes one work listed on an author's detail page, keeping every value as a String except the
 * Icon_file list: newest chapter and its title, update time, catalog, name, call count, short
 * description, volume number, finish flag and content type. Only setCnttype does more than store
 * its argument, mapping a null or empty type to "1", so cnttype read after construction or any
 * setter call is never empty.
 */
package com.unicom.zworeader.model.response;

import android.text.TextUtils;

import java.util.List;

public class V3AuthorDetailContent {
	private String serialnewestchap;
	private String updatetime;
	private String serialnewestchaptitle;
	private String catalogname;
	private String cntindex;
	private String cntname;
	private String callcount;
	/**
	 * shortdesc starts as an empty string, but setShortDesc stores whatever it is given, null
	 * included.
	 */
	private String shortdesc="";
	private String catalogindex;
	private String volumeseno;
	private String finishflag; //是否完结连载
	private String cnttype="1";
	public String getVolumeseno() {
		return volumeseno;
	}
	public void setVolumeseno(String volumeseno) {
		this.volumeseno = volumeseno;
	}
	public String getSerialnewestchaptitle() {
		return serialnewestchaptitle;
	}
	public void setSerialnewestchaptitle(String serialnewestchaptitle) {
		this.serialnewestchaptitle = serialnewestchaptitle;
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
	public String getCallcount() {
		return callcount;
	}
	public void setCallcount(String callcount) {
		this.callcount = callcount;
	}
	public String getCatalogindex() {
		return catalogindex;
	}
	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}
	public String getFinishflag() {
		return finishflag;
	}
	public void setFinishflag(String finishflag) {
		this.finishflag = finishflag;
	}
	public String getSerialnewestchap() {
		return serialnewestchap;
	}
	public void setSerialnewestchap(String serialnewestchap) {
		this.serialnewestchap = serialnewestchap;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}
	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	/**
	 * icon_file has package access, unlike the other fields, so classes in this package can change
	 * it without the setter.
	 */
	List<Icon_file> icon_file;
	public String getCnttype() {
		return cnttype;
	}
	public void setCnttype(String cnttype) {
		// TextUtils.isEmpty is true for null and for "", so both become "1"; a blank string such
		// as " " is not empty and is stored unchanged.
		if (TextUtils.isEmpty(cnttype)) {
			this.cnttype = "1";
		}else{
			this.cnttype = cnttype;
		}
		
	}
	public String getShortDesc() {
		return shortdesc;
	}
	public void setShortDesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	
}
