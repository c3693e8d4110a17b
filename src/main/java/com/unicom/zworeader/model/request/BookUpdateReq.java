/*
 * Builds the URL for the update-reminder list by concatenating source id, user id and token as
 * path parts and usercode and findtype as query values, and names BookUpdateRes as the response
 * type. It keeps its own copies of user id and token rather than the parent's.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookUpdateRes;

public class BookUpdateReq extends CommonReq
{
	private String usercode;
	private String userid;
	private String token;
	private int findtype;
	private int source;
	
	private BookUpdateRes bookUpdateRes;
	public BookUpdateReq(String req_activity, String req_move) {
		super(req_activity, req_move);
	}
	
	/**
	 * These overrides keep user id and token in this class's fields, which generUrl reads
	 * directly, so the values must go through these setters to reach the URL.
	 */
	@Override
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String getUserid() {
		return this.userid;
	}
	@Override
	public void setToken(String token) {
		this.token = token;
	}
	@Override
	public String getToken() {
		return this.token;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public String getUsercode() {
		return this.usercode;
	}
	public void setFindtype(int findtype) {
		this.findtype = findtype;
	}
	public int getFindtype() {
		return this.findtype;
	}
	
	
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	@Override
	public String generUrl() {
		
		// No escaping is done. With user u1, token t1, usercode "c" and findtype 2, the tail reads
		// /u1/t1?usercode=c&type=2, and a null string field appends as the text null.
		StringBuffer resURL =new StringBuffer(Correspond.activeRestUrl + "read/msg/remindupdatelist/")
		.append(Correspond.sourceId).append("/").append(userid).append("/")
		.append(token).append("?")
		.append("usercode=").append(usercode).append("&")
		.append("type=").append(findtype);
		
		return resURL.toString();
	}
	@Override
	public BaseRes getResBean() {
		return bookUpdateRes;
	}

	@Override
	public Class getResClass() {
		return BookUpdateRes.class;
	}

}
