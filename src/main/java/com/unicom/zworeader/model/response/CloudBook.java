/*
 * Carries one book entry as plain text fields plus a list of Icon_file, with no logic beyond get
 * and set; every field except cnttype starts null.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class CloudBook {
	/**
	 * Starts as "1", so an instance whose cnttype is never set reports "1" rather than null; a
	 * later setCnttype(null) overrides that default.
	 */
	private String cnttype="1";
	private List<Icon_file> icon_file;
	private String authorname;
	private String cntid;
	private String cntindex;
	private String cntname;
	private String productpkgindex;
	private String servicekey;
	private String subscribetime;
	private String chaptertitle;
	


	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list show
	 * up in this object.
	 */
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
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

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

	/**
	 * The accessors use the capitalized name SubscribeTime while the field is subscribetime, so
	 * bean-style mapping through accessors sees the property subscribeTime and field-based mapping
	 * sees subscribetime.
	 */
	public String getSubscribeTime() {
		return subscribetime;
	}
	
	public void setSubscribeTime(String subscribetime) {
		this.subscribetime = subscribetime;
	}

	public String getChaptertitle() {
		return chaptertitle;
	}

	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	

}
