/*
 * Builds the GET URL that asks the server for the logged-in user's subscriptions under
 * read/cat/querysubscriptions. The path segments come from the stored login reply, and the reply
 * is mapped to QueryOrderLanMuMessageRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.QueryOrderLanMuMessageRes;

import java.util.List;

import unnamed.UrlBuilder;

public class QueryOrderLanMuMessageRequest extends CommonReq {
	private List<MyOrderLanMu> myOrderLanMuList;

	public QueryOrderLanMuMessageRequest(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}

	/**
	 * 用户登录成功后通过标理来取 loginMessage实例
	 */
	@Override
	public String generUrl() {
		// Reads the session from ServiceCtrl.loginRes, so this must run only after a login reply
		// is stored. It also overwrites the inherited userid and token fields as a side effect.
		LoginMessage messae = ServiceCtrl.loginRes.getMessage();
		userid = messae.getAccountinfo().getUserid();
		token = messae.getToken();

		UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/cat/querysubscriptions/");
		builder.appendPath(Correspond.sourceId + "");
		builder.appendPath(userid);
		builder.appendPath(token);
		// Every call to generUrl also sets the global WoConfiguration.clientPage, so building the
		// URL changes shared state.
		WoConfiguration.clientPage = "022";
		return builder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return QueryOrderLanMuMessageRes.class;
	}

	public List<MyOrderLanMu> getMyOrderLanMuList() {
		return myOrderLanMuList;
	}

	public void setMyOrderLanMuList(List<MyOrderLanMu> myOrderLanMuList) {
		this.myOrderLanMuList = myOrderLanMuList;
	}

}
