/*
 * Asks for the issues of the same magazine around a given one. The source id, cntindex and isbn
 * form the path, before and after counts are added as query parameters, and the reply type is
 * PastIssueLeftRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PastIssueLeftRes;

import unnamed.UrlBuilder;

public class PastIssueLeftReq extends CommonReq{


	private String cntindex;
	private String isbn;

	/**
	 * before and after both default to 3, giving ?before=3&after=3 unless their setters change
	 * them.
	 */
	private int before=3;

	private int after=3;

	
	
	public PastIssueLeftReq(String userid, String token) {

		super(userid, token);
	}

	@Override
	public String generUrl() {
		// Path parts are joined as plain strings, so a null cntindex or isbn appears as the text
		// "null" in the address.
		UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/client/getsamemagazine/" + Correspond.sourceId
				+ "/"+ getCntindex
				()+"/"+getIsbn());
		urlBuilder.addParam("before", before+"");
		urlBuilder.addParam("after", after+"");
		return urlBuilder.toString();
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}



	public int getBefore() {
		return before;
	}

	public void setBefore(int before) {
		this.before = before;
	}

	@Override
	public BaseRes getResBean() {

		return null;
	}

	@Override
	public Class getResClass() {
		return PastIssueLeftRes.class;
	}

	public int getAfter() {
		return after;
	}

	public void setAfter(int after) {
		this.after = after;
	}

}
