/*
 * Sends a GET to the client-dot readfromnotice address and turns the show-net-error flag off in
 * its constructor. The notice index, user id and source are marked @RequestParam, while baseRes is
 * only what a caller stores, and getResBean hands it back.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

/**
 * 消息读取打点
 */
public class NoticeReadReq extends BaseGetReqWithAnnotation {

	@RequestParam
	private String noticeindex;
	/**
	 * This userid belongs to this class, and the overridden getUserid and setUserid act on it
	 * rather than calling the base-class versions.
	 */
	@RequestParam
	private String userid;
	private BaseRes baseRes;
	@RequestParam
	private String source = "" + Correspond.sourceId;

	public NoticeReadReq(String userid, String token) {
		super(userid, token);
		setShowNetErr(false);
	}

	@Override
	public UrlBuilder getServerUrl() {
		return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/readfromnotice");
	}

	@Override
	public BaseRes getResBean() {
		return this.baseRes;
	}

	@Override
	public Class getResClass() {
		return BaseRes.class;
	}

	public String getNoticeindex() {
		return noticeindex;
	}

	public void setNoticeindex(String noticeindex) {
		this.noticeindex = noticeindex;
	}

	@Override
	public String getUserid() {
		return userid;
	}

	@Override
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
