/*
 * Builds the brand-zone URL from the REST base and the source id alone, with no query parameters.
 * It names BrandZoneRes as the response type, while getResBean returns null.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BrandZoneRes;

import unnamed.UrlBuilder;

/**
 * 获取品牌专区
 *
 */
public class BrandZoneReq extends CommonReq{


	public BrandZoneReq(String req_activity, String req_move) {
		super(req_activity, req_move);
	}


	@Override
	public String generUrl() {
		UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl+ "read/cat/brand/brandinfo/" + Correspond.sourceId);
		return urlBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}
	@Override
	public Class getResClass() {
		return BrandZoneRes.class;
	}
}
