/*
 * Builds the GET URL for one page of a content provider's book list. It uses page 1 and 100 items
 * per page unless the setters change them before generUrl runs, and it reports CpCntListRes as its
 * response class.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CpCntListRes;

import unnamed.UrlBuilder;

public class CpCntListReq extends CommonReq {
	private int curPage = 1;
	private String cpindex;
	private int pagenum = 100;
	private CpCntListRes cpCntListRes;
	

	public CpCntListReq(String tag, String uuid) {
		super(tag, uuid);
	}

	@Override
	public String generUrl() {
		// The base is activeRestUrl, the fixed list path and sourceId, then cpindex is added as
		// the next segment. For example, curPage 2 and pagenum 20 add curpage=2 and pagenum=20 as
		// query values.
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl + "read/cnt/cp/getcpbooklist/" + Correspond.sourceId + "/");
		url.appendPath(cpindex);
		url.addParam("curpage", curPage + "");
		url.addParam("pagenum", pagenum + "");
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		return cpCntListRes;
	}

	@Override
	public Class getResClass() {
		return CpCntListRes.class;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public String getCpindex() {
		return cpindex;
	}

	public void setCpindex(String cpindex) {
		this.cpindex = cpindex;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	
}
