/*
 * Fetches the notice list. generUrl puts the source id in the path and adds the provider, notice
 * index, limit, phone number, notice type and an OS version string as query parameters.
 * getResClass names NoticeRes as the reply type.
 */
package com.unicom.zworeader.model.request;

import android.os.Build;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.NoticeRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.UrlBuilder;

/**
 * 获得消息类
 */
public class NoticeReq extends CommonReq {
	private String providerid;
	private String noticeindex;
	private String limit;
	/**
	 * Starts as "" rather than null, so when no setter has run the phone-number parameter is given
	 * an empty string.
	 */
	private String userphonenumber = "";
	/**
	 * Defaults to "3", the same value as NOTICETYPE_PUBLISH; NOTICETYPE_ANDROID, "1", is the other
	 * named value.
	 */
	private String noticetype = "3";
	public final static String NOTICETYPE_ANDROID = "1";// 安卓专有消息
	public final static String NOTICETYPE_PUBLISH = "3";// 发布的消息

	public NoticeReq(String userid, String token) {
		super(userid, token);
	}

	@Override
	public String generUrl() {
		UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/client/getnoticelist/" + Correspond.sourceId);
		urlBuilder.addParam("providerid", providerid);
		urlBuilder.addParam("noticeindex", noticeindex);
		urlBuilder.addParam("limit", limit);
		urlBuilder.addParam("userphonenumber", userphonenumber);
		urlBuilder.addParam("noticetype", noticetype);
		// The version is "Android" joined directly to the platform release, so a release of "9"
		// gives "Android9". URLEncoder then escapes any spaces or symbols in that text.
		try {
			urlBuilder.addParam("queryparamsosversion",
					URLEncoder.encode("Android" + Build.VERSION.RELEASE, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			urlBuilder.addParam("queryparamsosversion", "Android");
		}
		return urlBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {

		return null;
	}

	@Override
	public Class getResClass() {
		return NoticeRes.class;
	}

	public String getProviderid() {
		return providerid;
	}

	public void setProviderid(String providerid) {
		this.providerid = providerid;
	}

	public String getNoticeindex() {
		return noticeindex;
	}

	public void setNoticeindex(String noticeindex) {
		this.noticeindex = noticeindex;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getUserphonenumber() {
		return userphonenumber;
	}

	public void setUserphonenumber(String userphonenumber) {
		this.userphonenumber = userphonenumber;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

}
