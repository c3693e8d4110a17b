/*
 * Builds the URL for one discount activity's detail. The user id, token and activity id go in the
 * path, with query values for the activity, the source and, in some cases, the user id. The
 * finished URL is logged before it is returned.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DiscountActivityDetailRes;

import unnamed.UrlBuilder;

public class DiscountActivityDetailReq extends CommonReq {

	private final static String TAG = "ActivityDetailReq";
	private String mActivityId;
	
	public DiscountActivityDetailReq(String tag, String uuid) {
		super(tag, uuid);
	}

	@Override
	public String generUrl() {
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl + "read/activity/activityDetailInfo/" + 
					Correspond.sourceId + "/android/");
		url.appendPath(getUserid());
		url.appendPath(getToken());
		// The activity id is used twice, as a path segment and as the activityindex query value,
		// so setActivityId must run before generUrl.
		url.appendPath(mActivityId);
		url.addParam("activityindex", mActivityId);
		url.addParam("source", "" + Correspond.sourceId);
		// A user id equal to "1" is left out of the query, though it is still in the path above.
		if(!("1".equals(getUserid()))) {
			url.addParam("userid", getUserid());
		}
		LogUtil.d(TAG, "generUrl, url:" + url.toString());
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		// A new response object is made on every call; nothing is cached.
		return new DiscountActivityDetailRes();
	}

	@Override
	public Class getResClass() {
		return DiscountActivityDetailRes.class;
	}

	public String getActivityId() {
		return mActivityId;
	}

	public void setActivityId(String mActivityId) {
		this.mActivityId = mActivityId;
	}
}
