/*
 * Plain data holder for deleting content from a package. It carries a source number, two content
 * index strings, a package product index and a content name, all through getters and setters, and
 * builds no URL of its own.
 */
package com.unicom.zworeader.model.request;

public class DelTopkgReq extends RequestBaseBean {

	private int source;
	private String cntindex;
	/**
	 * Kept apart from cntindex; nothing in this class links the two values.
	 */
	private String cntIndexNew;
	private int pkgproductindex;
	private String cntname;



	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public int getPkgproductindex() {
		return pkgproductindex;
	}

	public void setPkgproductindex(int pkgproductindex) {
		this.pkgproductindex = pkgproductindex;
	}

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	public String getCntIndexNew() {
		return cntIndexNew;
	}

	public void setCntIndexNew(String cntIndexNew) {
		this.cntIndexNew = cntIndexNew;
	}

}
