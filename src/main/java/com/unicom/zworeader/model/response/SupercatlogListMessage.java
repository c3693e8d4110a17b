/*
 * Holds one catalog's identity (catalogindex, catalogid, catalogname, catindex), a cntTotal count
 * and a list of CategorycntlistMessage items, with a toString for debug output.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class SupercatlogListMessage {
	private String catalogindex;
	private String catalogid;
	private String catalogname;
	private String catindex;
	/**
	 * cntTotal is set independently of cntList, so it can differ from cntList.size(); nothing here
	 * keeps the two in step.
	 */
	private int cntTotal;
	private List<CategorycntlistMessage> cntList;

	public String getCatalogindex() {
		return catalogindex;
	}

	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getCatalogname() {
		return catalogname;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public String getCatindex() {
		return catindex;
	}

	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}

	public List<CategorycntlistMessage> getCntList() {
		return cntList;
	}

	public void setCntList(List<CategorycntlistMessage> cntList) {
		this.cntList = cntList;
	}

	public int getCntTotal() {
		return cntTotal;
	}

	public void setCntTotal(int cntTotal) {
		this.cntTotal = cntTotal;
	}

	/**
	 * Builds one line of text listing every field. cntList is rendered through List.toString,
	 * which calls each element's toString, and null fields print as "null", for example
	 * catalogid=null.
	 */
	@Override
	public String toString() {
		return "SupercatlogListMessage [catalogindex=" + catalogindex
				+ ", catalogid=" + catalogid + ", catalogname=" + catalogname
				+ ", catindex=" + catindex + ", cntTotal=" + cntTotal
				+ ", cntList=" + cntList + "]";
	}
	
}
