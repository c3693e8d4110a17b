/*
 * Orders a time-limited package. getServerUrl puts the source id, user id and token in the path,
 * while orderid, channelid and srcipaddr are marked @RequestParam, and FeeorderRes is named as the
 * reply class. The class keeps its own userid and token behind overridden accessors.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.FeeorderRes;

import unnamed.UrlBuilder;

/**
 * 
 * 订购限时包
 *
 */
public class OrderTimeLimitedPkgRequest extends BaseGetReqWithAnnotation {

	/**
	 * getServerUrl reads these two fields directly, and the overridden getUserid, setUserid,
	 * getToken and setToken act on them without calling the base-class versions.
	 */
	private String userid;
	private String token;

	private FeeorderRes mFeeorderRes;

	@RequestParam
	private String orderid;
	@RequestParam
	private String channelid;
	@RequestParam
	private String srcipaddr = "127.0.0.1";

	public OrderTimeLimitedPkgRequest(String userid, String token) {
		super(userid, token);
	}

	@Override
	public String getUserid() {
		return userid;
	}

	@Override
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getSrcipaddr() {
		return srcipaddr;
	}

	public void setSrcipaddr(String srcipaddr) {
		this.srcipaddr = srcipaddr;
	}

	@Override
	public UrlBuilder getServerUrl() {
		// Each appendPath adds one segment, giving the base address, then
		// read/fee/ordertimelimitpkg, the source id, the user id and the token, in that order.
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl);
		url.appendPath("read/fee/ordertimelimitpkg");
		url.appendPath("" + Correspond.sourceId);
		url.appendPath(userid);
		url.appendPath(token);

		return url;
	}

	/**
	 * Shows only orderid and channelid; userid and token are left out.
	 */
	@Override
	public String toString() {
		return "OrderTimeLimitedPkgRequest [orderid=" + orderid
				+ ", channelid=" + channelid + "]";
	}

	@Override
	public BaseRes getResBean() {
		if (mFeeorderRes == null) {
			mFeeorderRes = new FeeorderRes();
		}
		return null;
	}

	@Override
	public Class getResClass() {
		return FeeorderRes.class;
	}

}
