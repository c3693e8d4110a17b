/*
 * Builds the paged URL for the remind-lock query list under read/msg. The user id and token are
 * path segments, and pagenum and pagecount are query parameters. The reply maps to
 * RemLockQueryAllRes4Comm.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes4Comm;

import unnamed.UrlBuilder;

public class RemLockQueryAllRes4Req extends CommonReq {
	/**
	 * Both page fields start at 0 and are sent as 0 unless set, unlike ReadhistoryListReq, which
	 * defaults to page 1 and 30 items.
	 */
	private int pagenum;
	private int pagecount;
	private RemLockQueryAllRes4Comm remLockQueryAllRes4Comm;
	
	public RemLockQueryAllRes4Req(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}
	
	@Override
	public String generUrl() {
		UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/msg/remlockqueryall/" + Correspond.sourceId + "/");
		builder.appendPath(getUserid());
		builder.appendPath(getToken());
		builder.addParam("pagenum", pagenum+"");
		builder.addParam("pagecount", pagecount+"");
		return builder.toString();
	}
	
	@Override
	public BaseRes getResBean() {
		return remLockQueryAllRes4Comm;
	}

	@Override
	public Class getResClass() {
		return RemLockQueryAllRes4Comm.class;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

}
