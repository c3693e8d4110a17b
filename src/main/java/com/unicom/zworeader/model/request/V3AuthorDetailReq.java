/*
 * Requests an author's details, placing the author index after "read/author/info/" and the source
 * id.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3AuthorDetailRes;

import unnamed.UrlBuilder;

/**
 * 作者详情
 * */
public class V3AuthorDetailReq extends CommonReq {

	/**
	 * 作者id
	 */
	private int authorindex;

	public int getAuthorindex() {
		return authorindex;
	}


	public void setAuthorindex(int authorindex) {
		this.authorindex = authorindex;
	}

	public V3AuthorDetailReq(String userId, String token) {
		super(userId, token);
	}

	@Override
	public String generUrl() {
		StringBuffer sb = new StringBuffer(Correspond.activeRestUrl
				+ "read/author/info/" + Correspond.sourceId + "/");
		UrlBuilder builder = new UrlBuilder(sb.toString());
		// authorindex is an int, so an index that was never set is sent as "0".
		builder.append(authorindex + "");
		return builder.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Returns null; this class builds no response object and names V3AuthorDetailRes only
		// through getResClass.
		return null;
	}

	@Override
	public Class<?> getResClass() {
		return V3AuthorDetailRes.class;
	}
}
