/*
 * Describes one catalog with its index, three image strings, two descriptions, a cnttype and a
 * list of Cnt entries. Every field starts null and is stored as given, with no logic beyond get
 * and set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class CntdetailtypeMessage {
	
	private String catalogname;
	private String catalogindex;
	private String larImage;
	private String cnttype;
	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	private String midImage;
	private String smaImage;
	/**
	 * The getter and setter pass the same list object through, without copying it.
	 */
	private List<Cnt> cntList;
	
	private String catadesc;
	private String cataselfdesc;
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getCatalogindex() {
		return catalogindex;
	}
	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}
	public String getLarImage() {
		return larImage;
	}
	public void setLarImage(String larImage) {
		this.larImage = larImage;
	}
	public String getMidImage() {
		return midImage;
	}
	public void setMidImage(String midImage) {
		this.midImage = midImage;
	}
	public String getSmaImage() {
		return smaImage;
	}
	public void setSmaImage(String smaImage) {
		this.smaImage = smaImage;
	}
	public List<Cnt> getCntList() {
		return cntList;
	}
	public void setCntList(List<Cnt> cntList) {
		this.cntList = cntList;
	}
	
	
	public String getCatadesc() {
		return catadesc;
	}

	public void setCatadesc(String catadesc) {
		this.catadesc = catadesc;
	}

	public String getCataselfdesc() {
		return cataselfdesc;
	}

	public void setCataselfdesc(String cataselfdesc) {
		this.cataselfdesc = cataselfdesc;
	}

	/**
	 * The output starts with the label "CategoryMessage" and leaves out cnttype, catadesc and
	 * cataselfdesc. cntList prints through Cnt.toString, so one entry with index "3" and name "A"
	 * shows as "cntList=[Cnt [cntindex=3, cntname=A]]".
	 */
	@Override
	public String toString() {
		return "CategoryMessage [catalogname=" + catalogname
				+ ", catalogindex=" + catalogindex + ", larImage=" + larImage
				+ ", midImage=" + midImage + ", smaImage=" + smaImage
				+ ", cntList=" + cntList + "]";
	}
}
