/*
 * Holds one entry's content identifiers, names, dates and icon list through plain getters and
 * setters that store values unchanged.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class FavMessage {
	private String userindex;
	private String cntindex;
	private String cntid;
	private String cntname;
	/**
	 * cnttype starts as "1", so an entry never passed through setCnttype still reports "1".
	 */
	private String cnttype="1";
	private String servicekey;
	private String operatedate;
	/**
	 * cntsource is the only int field and defaults to 0, so a missing value cannot be told apart
	 * from an explicit 0.
	 */
	private int cntsource;
	private String productpkgindex;
	/**
	 * The icon list is stored as the caller's reference and is null until set, so callers must
	 * check it before iterating.
	 */
	private List<Icon_file> icon_file;

	public int getCntsource() {
		return cntsource;
	}

	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}

	
	public String getOperatedate() {
		return operatedate;
	}

	public void setOperatedate(String operatedate) {
		this.operatedate = operatedate;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public List<Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}

	/**
	 * authorname is declared among the methods rather than with the other fields, but it behaves
	 * like any other field and starts null.
	 */
	private String authorname;

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public String getUserindex() {
		return userindex;
	}

	public void setUserindex(String userindex) {
		this.userindex = userindex;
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

}
