/*
 * Adds a category list and paging fields to ZLoginResultJsonbean for a works-category list
 * response; it only stores and returns values.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * 作品分类列表
 */
public class CategorylistRes extends ZLoginResultJsonbean {
	
    List<CategorylistMessage> categorys;
    
    public List<CategorylistMessage> getCategorys() {
		return categorys;
	}
	public void setCategorys(List<CategorylistMessage> categorys) {
		this.categorys = categorys;
	}
	public int getCurnum() {
		return curnum;
	}
	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getSearchid() {
		return searchid;
	}
	public void setSearchid(String searchid) {
		this.searchid = searchid;
	}
	/**
	 * The paging fields are declared after their accessors; total starts at -1 and searchid at an
	 * empty string, while curnum and totalPage start at 0 and categorys at null.
	 */
	private    int    curnum;
	private    int    totalPage;
	private    int   total=-1;
    private    String searchid="";
    
    
}
