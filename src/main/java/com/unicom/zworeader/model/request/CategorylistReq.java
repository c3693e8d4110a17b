/*
 * Holds the parameters for listing a category's sub-categories: category index and type, paging,
 * source and show type. Each field has a plain getter and setter. Strings are null and ints are 0
 * until set.
 */
package com.unicom.zworeader.model.request;

/**
 * 列出该栏目下的子栏目
 *
 */
public class CategorylistReq extends RequestBaseBean{
	private  String catindex;
	private int pagenum;
	private  int pagecount;
	private  String cattype;
	private  int source;
	private String showtype;
	
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getCattype() {
		return cattype;
	}
	public void setCattype(String cattype) {
		this.cattype = cattype;
	}
	public int getPagecount() {
		return pagecount;
	}
	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
	public int getPagenum() {
		return pagenum;
	}
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
	public String getCatindex() {
		return catindex;
	}
	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}
	
	
}
