/*
 * Fetches the system configuration for the current source id, optionally with a query flag chosen
 * through setIndex. Each getResBean call replaces the stored GetsysconfigRes with a new one.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GetsysconfigRes;

import unnamed.UrlBuilder;

public class GetsysconfigReq extends CommonReq {

	GetsysconfigRes getsysconfigRes;
	private int index = 0;

	public GetsysconfigReq(String userId, String token) {
		super(userId, token);
	}

	@Override
	public String generUrl() {
		UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/msg/getsysconfig/" + Correspond.sourceId);
		// Only index exactly 1 adds queryflag=1. The default 0 and any other value keep the bare
		// path, which has no trailing slash after the source id.
		if (index == 1) {
			strBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/msg/getsysconfig/" + Correspond.sourceId + "?queryflag=1");
		}
		return strBuilder.toString();
	}

	public void setIndex(int index) {

		this.index = index;
	}

	@Override
	public BaseRes getResBean() {
		getsysconfigRes = new GetsysconfigRes();
		return getsysconfigRes;
	}

	@Override
	public Class getResClass() {

		return GetsysconfigRes.class;
	}
}
