/*
 * Builds the GET URL for either the bookmark list or the in-text mark list, choosing the endpoint
 * from the stored activity string, and names BookMarkListRes as the response type. Callers set
 * paging, content and enterprise values through setters before generUrl runs. User id and token
 * come from the parent's getters.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookMarkListRes;

import unnamed.UrlBuilder;

/**
 * 获取书签列表(msg/bookmarklist/)或原文阅读标记列表(msg/cntmarklist/)
 *
 */
public class BookMarkListReq extends CommonReq {

	private String activity = "";
	private String cntindex;
	private String enterpriseindex;
	private int pagenum;
	private int pagecount;
	
	private String url;

	public BookMarkListReq(String req_activity, String cntindex,String url) {
		super(req_activity,cntindex);
		// The activity field takes the second constructor argument, not the first, so that
		// argument decides the endpoint and must be non-null or equals throws. The cntindex field
		// stays null here and is only set by setCntindex.
		this.activity = cntindex;
		this.url = url;
	}

	public String getEnterpriseindex() {
		return enterpriseindex;
	}

	public void setEnterpriseindex(String enterpriseindex) {
		this.enterpriseindex = enterpriseindex;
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

	@Override
	public String generUrl() {
		UrlBuilder urlBuilder = null;
		
		// Only the exact string zmybookmarkActivity selects msg/bookmarklist/; any other value,
		// the empty string included, falls to msg/cntmarklist/.
		if (activity.equals("zmybookmarkActivity")) {
			urlBuilder = new UrlBuilder(Correspond.activeRestUrl + url + "msg/bookmarklist/");
		} else {
			urlBuilder = new UrlBuilder(Correspond.activeRestUrl + url + "msg/cntmarklist/");
		}

		// Path segments go on in a fixed order: source id, user id, then token.
		urlBuilder.appendPath(Correspond.sourceId + "");
		urlBuilder.appendPath(getUserid());
		urlBuilder.appendPath(getToken());
		// Int values become strings by concatenation, so a pagenum of 2 is added as "2".
		urlBuilder.addParam("pagenum", pagenum + "");
		urlBuilder.addParam("pagecount", pagecount + "");
		urlBuilder.addParam("cntindex", cntindex);
		urlBuilder.addParam("enterpriseindex", enterpriseindex);
		return urlBuilder.toString();
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	@Override
	public BaseRes getResBean() {
		return new BookMarkListRes();
	}

	@Override
	public Class getResClass() {
		return BookMarkListRes.class;
	}

}
