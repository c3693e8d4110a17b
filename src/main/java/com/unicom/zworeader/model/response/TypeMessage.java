/*
 * Describes one category entry as six strings: catindex, catid, catname, parentcatindex, showtype
 * and servicekey.
 */
package com.unicom.zworeader.model.response;

public class TypeMessage {
	private String catindex;
	private String catid;
	private String catname;
	/**
	 * parentcatindex and showtype are stored as raw text with no lookup or check, so resolving a
	 * parent or interpreting showtype is left to the caller. All fields are null until set.
	 */
	private String parentcatindex;
	private String showtype;
	private String servicekey;
	public String getCatindex() {
		return catindex;
	}
	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getParentcatindex() {
		return parentcatindex;
	}
	public void setParentcatindex(String parentcatindex) {
		this.parentcatindex = parentcatindex;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	
	
}
