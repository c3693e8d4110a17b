/*
 * Builds a guess-you-like recommendation URL from page number, page size, content type and
 * recommend page, adding the user id only when one is set. It uses Correspond.restUrl rather than
 * activeRestUrl. getResBean keeps each new OtherlikeRes it creates in a field.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.OtherlikeRes;

public class GuessYouLikeGayReq extends CommonReq {

	private OtherlikeRes otherlikeRes;
	private String cnttype;
	/**
	 * This field shadows the inherited user id. The overridden getUserid and setUserid read and
	 * write it, so generUrl sees only what setUserid stored here.
	 */
	private String userid;
	private String pageno;
	private String pagesize;
	private String cntindex;
	private String recomtype;
	private String recommend_page;

	public GuessYouLikeGayReq(String userId, String token) {
		super(userId, token);
	}

	public String getRecommend_page() {
		return recommend_page;
	}

	public void setRecommend_page(String recommend_page) {
		this.recommend_page = recommend_page;
	}

	@Override
	public String getUserid() {
		return userid;
	}

	@Override
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getPageno() {
		return pageno;
	}

	public void setPageno(String pageno) {
		this.pageno = pageno;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getRecomtype() {
		return recomtype;
	}

	public void setRecomtype(String recomtype) {
		this.recomtype = recomtype;
	}

	@Override
	public String generUrl() {
		// Fields are joined by plain concatenation. For example, pageno 1, pagesize 20, cnttype 3
		// and recommend_page 2 give .../guessYouLike/sourceId/1/20?cnttype=3&recommend_page=2. Any
		// unset field appears as the text null.
		String genUrl = Correspond.restUrl + "read/cat/guessYouLike/"
				+ Correspond.sourceId + "/" + pageno + "/" + pagesize + "?cnttype="+cnttype+"&recommend_page="+recommend_page;
		if(userid!=null&&!userid.isEmpty())
			genUrl+="&userid=" + userid;

		return genUrl;
	}

	@Override
	public BaseRes getResBean() {
		otherlikeRes = new OtherlikeRes();
		return otherlikeRes;
	}

	@Override
	public Class getResClass() {
		return OtherlikeRes.class;
	}

}
