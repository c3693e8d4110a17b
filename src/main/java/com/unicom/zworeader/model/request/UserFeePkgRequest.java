/*
 * Queries the user's monthly package orders through a URL built from source id, user id and token.
 * The constructor turns off the inherited showNetErr flag, and getResBean creates a fresh
 * UserFeePkgRes on each call.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.UserFeePkgRes;

import unnamed.UrlBuilder;

/**
 * 查询该用户包月订单的请求
 * */
public class UserFeePkgRequest extends CommonReq{

	private UserFeePkgRes userFeePkgRes;
	
	public UserFeePkgRequest(String userid, String token) {
		super(userid, token);
		setShowNetErr(false);
	}

	@Override
	public String generUrl() {
		// Source id, user id and token are appended after "read/fee/queryuserpkg/" in that order.
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl + "read/fee/queryuserpkg/");
		url.append(Correspond.sourceId + "");
		url.append(getUserid());
		url.append(getToken());
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		userFeePkgRes = new UserFeePkgRes();
		return userFeePkgRes;
	}

	@Override
	public Class<?> getResClass() {
		return UserFeePkgRes.class;
	}
	
}
