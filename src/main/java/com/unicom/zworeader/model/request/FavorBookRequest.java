/*
 * Requests a page of books from the active-books endpoint. getServerUrl builds the base path from
 * activeRestUrl and sourceId and adds pkgflag only when it is not -1. productpkgindex, pagecount
 * and pagenum carry the RequestParam annotation, while timestamp, clientid, passcode and source do
 * not. The response bean is created once and reused.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.FavorBooksRes;

import unnamed.UrlBuilder;

public class FavorBookRequest extends BaseGetReqWithAnnotation {

	@RequestParam
	private String productpkgindex;
	@RequestParam
	private int pagecount;// 指定请求第几页数据 可选 byte

	/**
	 * Defaults to -1, so if pkgflag is never set the request sends no pkgflag value.
	 */
	private int pkgflag = -1;// 按pkg获取阅读读物判断标识 可选 byte
	private String timestamp;// 请求时间戳 可选 String
	private String clientid;// 可选 String

	@RequestParam
	private int pagenum;// 指定通过我们接口从数据库查出一页多少条数据可选 byte
	private String passcode;// 序列号可选 String

	/**
	 * Stored only; the URL uses Correspond.sourceId instead.
	 */
	private int source ;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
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

	public int getPkgflag() {
		return pkgflag;
	}

	public void setPkgflag(int pkgflag) {
		this.pkgflag = pkgflag;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public FavorBookRequest(String tag, String uuid) {
		super(tag, uuid);
	}

	@Override
	public UrlBuilder getServerUrl() {
		UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl);
		builder.appendPath("read/fee/getactivebooks");
		builder.appendPath(Correspond.sourceId + "");
		
		// -1 means no pkg filter
		if(-1 != pkgflag) {
			// For example, pkgflag 2 adds pkgflag=2. A value of 0 is sent too, since only -1 is
			// skipped.
			builder.addParam("pkgflag", pkgflag + "");
		}
		return builder;
	}

	private FavorBooksRes mFavorBooksRes;
	@Override
	public BaseRes getResBean() {
		// Created on the first call; the same instance is returned afterwards.
		if (mFavorBooksRes == null) {
			mFavorBooksRes = new FavorBooksRes();
		}
		return mFavorBooksRes;
	}

	@Override
	public Class getResClass() {
		return FavorBooksRes.class;
	}

}
