/*
 * Builds the paged GET URL for the user's reading history list and maps the reply to
 * ReadHistoryListRes. Paging defaults to page 1 with 30 items per page. The user id and token are
 * read from ServiceCtrl.loginRes each time the URL is built.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

public class ReadhistoryListReq extends CommonReq {
	private int pagecount = 30;
	private ReadHistoryListRes readhistoryRes;
	private int pagenum =1;
	public ReadhistoryListReq(String resturl, String urlKey) {
		super(resturl, urlKey);

	}

	@Override
	public String generUrl() {
		StringBuffer buffer = new StringBuffer(Correspond.activeRestUrl
				+ "read/new/bookmark/newreadlist/" + Correspond.sourceId
				+ "/");
		// With no stored login both getters return null, and StringBuffer appends the text null.
		// For example, the result ends in /null/null?pagenum=1&pagecount=30.
		buffer.append(getUserid() + "/").append(getToken());
		buffer.append("?pagenum="+pagenum+"&pagecount=" + pagecount);
		return buffer.toString();
	}

	@Override
	public BaseRes getResBean() {
		return readhistoryRes;
	}

	@Override
	public Class getResClass() {
		return ReadHistoryListRes.class;
	}

	@Override
	public String getToken() {
		// Overridden so the token comes from the current login reply rather than from a field, and
		// it is null while no login reply exists.
		return ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage()
				.getToken() : null;
	}

	@Override
	public String getUserid() {
		return ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage()
				.getAccountinfo().getUserid() : null;
	}

	public void setPageCount(int pageCount) {
		this.pagecount = pageCount;
	}
	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

}
