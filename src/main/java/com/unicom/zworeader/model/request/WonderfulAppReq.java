/*
 * Builds a fixed URL for the recommended-app list from activeRestUrl and the source id; no setters
 * change it.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.WonderfulAppRes;

/**
 * 获取精品app 推荐列表
 * 
 */
public class WonderfulAppReq extends CommonReq {

	private WonderfulAppRes wonderfulAppRes = null;

	public WonderfulAppReq(String userId, String token) {
		super(userId, token);
	}

	@Override
	public String generUrl() {

		StringBuffer sb = new StringBuffer();
		sb.append(Correspond.activeRestUrl);
		// For source id S, the result is activeRestUrl + "read/cat/getWonderfulApps/S/1/200"; the
		// "/1/200" tail never changes.
		sb.append("read/cat/getWonderfulApps" + "/" + Correspond.sourceId + "/1/200");
		return sb.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Returns the field, which starts as null and is not assigned anywhere in this class.
		return wonderfulAppRes;
	}

	@Override
	public Class<?> getResClass() {
		return WonderfulAppRes.class;
	}

}
