/*
 * Requests data for one content item identified by cntindex, which is appended as the last path
 * segment after the source id. Responses are described by GoodChapterRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GoodChapterRes;

import unnamed.UrlBuilder;

public class GoodChapterReq extends CommonReq {

	private String cntindex;
	private String isbn;

	public GoodChapterReq(String userId, String token) {
		super(userId, token);
	}

	@Override
	public String generUrl() {
		// cntindex is joined by string concatenation, so if setCntindex was never called, the path
		// ends in the text null.
		UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/client/getra4themagazine/" + Correspond.sourceId + "/"
				+ getCntindex());
		return strBuilder.toString();
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return GoodChapterRes.class;
	}
}
