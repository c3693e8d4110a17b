/*
 * Requests the discount activity list for the current sourceId and can ask the server to leave out
 * invalid activities. Each request object hands back one DiscountActivitiesRes, created the first
 * time it is asked for.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DiscountActivitiesRes;

/**
 * 优惠活动
 * 
 */
public class DiscountActivitiesReq extends CommonReq {

	private DiscountActivitiesRes m_resActivities;
	private boolean isShowAcitivateDiscount = false;

	public DiscountActivitiesReq(String tag, String uuid) {
		super(tag, uuid);
	}

	public boolean isShowAcitivateDiscount() {
		return isShowAcitivateDiscount;
	}

	public void setShowAcitivateDiscount(boolean isShowAcitivateDiscount) {
		this.isShowAcitivateDiscount = isShowAcitivateDiscount;
	}

	@Override
	public String generUrl() {
		StringBuffer url = new StringBuffer(Correspond.activeRestUrl);
		url.append("read/activity/activityList/");
		url.append(Correspond.sourceId + "");
		// The flag defaults to false, so setShowAcitivateDiscount(true) must be called before
		// generUrl for withoutinvalid=yes to be added.
		if(isShowAcitivateDiscount){
			LogUtil.d("devlog", "showactivate");
			url.append("?withoutinvalid=yes");
		}
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Created on the first call and reused afterwards, so repeated calls return the same
		// instance.
		if (m_resActivities == null) {
			m_resActivities = new DiscountActivitiesRes();
		}
		return m_resActivities;
	}

	@Override
	public Class getResClass() {
		return DiscountActivitiesRes.class;
	}

}
