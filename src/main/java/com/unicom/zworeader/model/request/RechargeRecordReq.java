/*
 * Builds the URL for the recharge record list on the unipay host and maps the reply to
 * RechargeRecordRes. The source id sits in the base path, followed by the user account, the month
 * and the record flag.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RechargeRecordRes;

import unnamed.UrlBuilder;

public class RechargeRecordReq extends CommonReq {
	private String useraccount;
	private String month;
	private String recordFlag;
	public RechargeRecordReq(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}

	@Override
	public String generUrl() {
		UrlBuilder builder = new UrlBuilder(Correspond.unipayHost
				+ "unipay/rest/unipay/queryrecord/userrecordlist/"
				+ Correspond.sourceId + "/");
		// The segment order is fixed: account, then month, then flag. All three are null until
		// their setters are called, so set them before calling generUrl.
		builder.appendPath(useraccount);
		builder.appendPath(month);
		builder.appendPath(recordFlag);
		return builder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return RechargeRecordRes.class;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getRecordFlag() {
		return recordFlag;
	}

	public void setRecordFlag(String recordFlag) {
		this.recordFlag = recordFlag;
	}

}
