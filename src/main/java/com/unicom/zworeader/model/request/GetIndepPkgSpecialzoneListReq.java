/*
 * Builds the request for a zone list. generUrl puts userid and token in the path after sourceId,
 * always sends provindex, and sends cntindex only when it is non-empty. getServerUrl returns only
 * the base endpoint, without any of these values. Each getResBean call returns a new
 * IndepPkgSpecialzoneListRes.
 */
package com.unicom.zworeader.model.request;

import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;

import unnamed.UrlBuilder;

/**
 * 专区列表
 * 
 */
public class GetIndepPkgSpecialzoneListReq extends CommonReq {
	@RequestParam
	private String provindex;
	
	@RequestParam
	private String userid;

	@RequestParam
	private String token;
	
	private String cntindex;// 专区编号
	
	

	public void setprovindex(String provindex) {
		this.provindex = provindex;
	}

	public String getprovindex() {
		return provindex;
	}
	public void setuserid(String userid) {
		this.userid = userid;
	}

	public String getuserid() {
		return userid;
	}
	public void settoken(String token) {
		this.token = token;
	}

	public String gettoken() {
		return token;
	}


	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public GetIndepPkgSpecialzoneListReq(String tag, String uuid) {
		super(tag, uuid);
	}

	public UrlBuilder getServerUrl() {
		// Has no trailing slash and no user segments, unlike the base path in generUrl.
		return new UrlBuilder(Correspond.activeRestUrl + "read/fee/indeppkgspecialzonelist/" + Correspond.sourceId);
	}

	private IndepPkgSpecialzoneListRes mIndepPkgSpecialzoneListRes;
	@Override
	public BaseRes getResBean() {
		return new IndepPkgSpecialzoneListRes();
	}

	@Override
	public Class getResClass() {
		return IndepPkgSpecialzoneListRes.class;
	}

	@Override
	public String generUrl() {
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl + "read/fee/indeppkgspecialzonelist/"
				+ Correspond.sourceId + "/");
		// userid and token come from this object's own setters, not from the login state.
		url.appendPath(userid);
		url.appendPath(token);
		url.addParam("provindex", provindex);
		// TextUtils.isEmpty treats both null and "" as empty, so either one leaves cntindex out.
		if (!TextUtils.isEmpty(cntindex)) {
			url.addParam("cntindex", cntindex);
		}
		
		return url.toString();
	}


}
