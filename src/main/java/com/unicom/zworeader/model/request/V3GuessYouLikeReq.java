/*
 * Requests the "guess you like" list, choosing between two endpoints by whether a content index is
 * set. The paging values source, pageno and pagesize are appended in both cases. The user-based
 * endpoint then adds userid and cnttype, and the content-based one adds recomtype and cntindex.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;

import unnamed.UrlBuilder;

/**
 * 猜你喜欢列表
 */
public class V3GuessYouLikeReq extends CommonReq {
	private String source;
	private String pageno;
	private String pagesize;
	private String cntindex;
	/**
	 * 兴趣类型
	 */
	private String recomtype;

	/**
	 * 喜爱的图书类型
	 */
	private String cnttype="0";
	/**
	 * 用户ID
	 */
	private String userid;

	public V3GuessYouLikeReq(String userid, String token) {
		super(userid, token);
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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
	public String getUserid() {
		return userid;
	}

	@Override
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String generUrl() {
		String url;
		// A null or empty cntindex selects the user-based list; any other value selects the list
		// tied to that book.
		if (cntindex == null || cntindex.equals("")) {
			// 喜爱列表
			url = Correspond.activeRestUrl + "read/cat/guessYouLike/";
		} else {
			// 根据书籍获取兴趣类型列表
			url = Correspond.activeRestUrl + "read/cat/guessYouLikeByCnt/";
		}
		UrlBuilder ub = new UrlBuilder(url);
		ub.append(source);
		ub.append(pageno);
		ub.append(pagesize);
		// Repeats the test above, so the named parameters always match the endpoint already
		// chosen.
		if (cntindex == null || cntindex.equals("")) {
			ub.append("userid", userid);
			// cnttype is sent as "0" when setCnttype was never called.
			ub.append("cnttype", cnttype);
		} else {
			ub.append("recomtype", recomtype);
			ub.append("cntindex", cntindex);
		}
		return ub.toString();

	}

	@Override
	public BaseRes getResBean() {
		// Returns null; no response object is built here.
		return null;
	}

	@Override
	public Class<?> getResClass() {
		return V3GuessYouLikeRes.class;
	}

}
