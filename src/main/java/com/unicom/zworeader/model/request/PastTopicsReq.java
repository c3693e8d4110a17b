/*
 * Requests monthly topic categories page by page. generUrl writes the query string by hand from
 * four page settings, and getResBean hands out a single PastTopicsRes that it creates lazily.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PastTopicsRes;

public class PastTopicsReq extends CommonReq {
	private int itemcount = 5;
	private int pagenum = 1;
	private int pagecount = 3;
	/**
	 * pageindex has no accessors; only the three-argument constructor can change it from 13.
	 */
	private int pageindex = 13;
	private PastTopicsRes mResponse;

	public PastTopicsReq(String userid, String token) {
		super(userid, token);
	}

	public PastTopicsReq(String userid, String token, int pageindex) {
		super(userid, token);
		this.pageindex = pageindex;
	}

	@Override
	public String generUrl() {
		// Values are appended without encoding. With the defaults, the query reads
		// itemcount=5&pagenum=1&pagecount=3&pageindex=13.
		StringBuffer url = new StringBuffer(Correspond.activeRestUrl
				+ "read/cat/subject/getCatesInfoOfMonths/"
				+ Correspond.sourceId + "?");
		url.append("itemcount=");
		url.append(itemcount);
		url.append("&pagenum=");
		url.append(pagenum);
		url.append("&pagecount=");
		url.append(pagecount);
		url.append("&pageindex=").append(pageindex);
		return url.toString();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one PastTopicsRes; every later
	 * call returns that same object.
	 */
	@Override
	public synchronized BaseRes getResBean() {
		if (mResponse == null) {
			mResponse = new PastTopicsRes();
		}
		return mResponse;
	}

	@Override
	public Class getResClass() {
		return PastTopicsRes.class;
	}

	public int getItemcount() {
		return itemcount;
	}

	public void setItemcount(int itemcount) {
		this.itemcount = itemcount;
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
