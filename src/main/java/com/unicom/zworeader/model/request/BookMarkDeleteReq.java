/*
 * Builds the GET URL that deletes a bookmark and picks one of two paths by the content source
 * given to the constructor. Both paths carry the source id, the user id, a token, and the bookmark
 * and content indexes. Each call returns a new BaseStringRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BaseStringRes;

import unnamed.UrlBuilder;

/**
 * 删除书签请求参数
 *
 */

public class BookMarkDeleteReq extends CommonReq {

	private String bookmarkindex;
	private String cntindex;
	private int cntsource;
	

	public String getBookmarkindex() {
		return bookmarkindex;
	}

	public void setBookmarkindex(String bookmarkindex) {
		this.bookmarkindex = bookmarkindex;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public BookMarkDeleteReq(String useraccount, String Userid,
			 int cntsource) {
		super(useraccount, Userid);
		this.cntsource =  cntsource;
	}

	@Override
	public String generUrl() {
		UrlBuilder sb = null;
		// A cntsource of 1 or 2 takes the enread path. Its token and its extra enterpriseindex
		// parameter come from the stored enterprise login response, so that response must exist.
		// Any other value, such as 0, uses the read path with the request's own token.
		if (cntsource == 1 || cntsource==2) {
			// 敏书件知学请求接口
			sb = new UrlBuilder(Correspond.activeRestUrl + "enread/msg/bookmarkmag/");
			sb.appendPath(Correspond.sourceId + "");
			sb.appendPath(super.getUserid());
			sb.appendPath(ServiceCtrl.getZeLoginRes().getEnmessage().getEntoken());
			sb.appendParam("bookmarkindex", bookmarkindex);
			sb.appendParam("cntindex", cntindex);
			sb.appendParam("enterpriseindex", ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex());

		} else {
			sb = new UrlBuilder(Correspond.activeRestUrl + "read/msg/bookmarkmag/");
			sb.appendPath(Correspond.sourceId + "");
			sb.appendPath(super.getUserid());
			sb.appendPath(super.getToken());
			sb.appendParam("bookmarkindex", bookmarkindex);
			sb.appendParam("cntindex", cntindex);
		}
		return sb.toString();
	}

	@Override
	public BaseRes getResBean() {
		return new BaseStringRes();
	}

	@Override
	public Class getResClass() {
		return BaseStringRes.class;
	}

}
