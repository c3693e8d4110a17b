/*
 * Describes one past-issue item: package product index, content name and index, region code,
 * content type and a list of icon entries. Unlike OtherMessage, it offers no helper to choose
 * among icons, so callers pick from getIcon_file themselves; all values stay null until set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class PastIssueLeftMessage {
	private String productpkgindex;
	private String cntname;
	private String cntindex;
	private String division;
	private String cnttype;
	/**
	 * Typed as Cntdetail_Icon_file, not the Icon_file used by OtherMessage, so the two icon lists
	 * are not interchangeable.
	 */
	private List<Cntdetail_Icon_file> icon_file;

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	public List<Cntdetail_Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<Cntdetail_Icon_file> icon_file) {
		this.icon_file = icon_file;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

}
