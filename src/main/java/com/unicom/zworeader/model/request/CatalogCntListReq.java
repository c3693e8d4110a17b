/*
 * Holds the parameters for a catalog package's book list: catalog index, page number, page size
 * and a flag. It also holds the UICallback given at construction, which the setter can replace
 * later. Unset ints are 0, and catalogindex is null until set.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * 栏目包类书籍列表
 *
 */
public class CatalogCntListReq extends BaseReq {
	private UICallback uICallback;
	private String catalogindex;
	private int pagenum;
	private int pagecount;
	private int flag;
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public UICallback getuICallback() {
		return uICallback;
	}
	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}
	public CatalogCntListReq(UICallback uICallback){
		this.uICallback = uICallback;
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
	public String getCatalogindex() {
		return catalogindex;
	}
	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}
	
}
