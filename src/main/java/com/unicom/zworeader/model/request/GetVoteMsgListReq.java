/*
 * Builds the GET address for one page of vote messages. Callers set the page number, page size and
 * vote index, and generUrl adds them as query parameters to a path that ends with the shared
 * source id. Responses are read as GetVoteMsgListRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GetVoteMsgListRes;

import unnamed.UrlBuilder;

public class GetVoteMsgListReq extends CommonReq {
	private int pagenum;
	private int pagecount;
	private int voteindex;

	public GetVoteMsgListReq(String userId, String token) {
		super(userId, token);
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getVoteindex() {
		return voteindex;
	}

	public void setVoteindex(int voteindex) {
		this.voteindex = voteindex;
	}

	@Override
	public String generUrl() {
		// Unset fields stay 0. For example, pagenum 1, pagecount 10 and voteindex never set yield
		// the parameters pagenum=1, pagecount=10 and voteindex=0.
		UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/act/getvotemsglist/" + Correspond.sourceId + "/");
		strBuilder.addParam("pagenum", String.valueOf(pagenum));
		strBuilder.addParam("pagecount", String.valueOf(pagecount));
		strBuilder.addParam("voteindex", String.valueOf(voteindex));
		return strBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return new GetVoteMsgListRes();
	}

	@Override
	public Class getResClass() {
		return GetVoteMsgListRes.class;
	}

}
