/*
 * Builds the GET URL for the content under one banner and reads the reply as BannerRes. generUrl
 * puts source, banner type, page and page size in the path, then cnttype and cattype as query
 * parameters.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BaseRes;

/**
 * 获取对应栏目下的图书，期刊，听书列表
 */
public class BannerContentReq extends CommonReq {

	/**
	 * This class's own source field, 0 by default. The URL uses it instead of the shared source
	 * id, so callers must set it themselves.
	 */
	int source;
	int bannertype ;
	int curPage ;
	int limitNum =10;
	String cnttype ="0";//0:表示图书期刊和听书;1：只有图书和听书;2：只有图书;3：只有期刊;4：只有听书
	String cattype ="0";//0:返回2级栏目,1:返回1级栏目
	/**
	 * Has a getter and setter but is not added to the URL.
	 */
	int cntsource = 0;
	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getCattype() {
		return cattype;
	}

	public void setCattype(String cattype) {
		this.cattype = cattype;
	}

	public int getBannertype() {
		return bannertype;
	}

	public void setBannertype(int bannertype) {
		this.bannertype = bannertype;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getCntsource() {
		return cntsource;
	}

	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}

	public BannerContentReq(String userid, String token) {
		super(userid, token);
	}

	@Override
	public String generUrl() {
		// With source 3, banner type 5, page 1 and the defaults, the result is activeRestUrl plus
		// read/recommend/banner/3/5/1/10/?cnttype=0&cattype=0, so a slash comes before the query.
		StringBuffer url = new StringBuffer();
		// read/recommend/banner/{sourceid}/{bannertype}/{curpage}/{limit}
		url.append(Correspond.activeRestUrl + "read/recommend/banner/").append(source + "/")
				.append(bannertype + "/").append(curPage + "/").append(limitNum + "/") 
				.append("?cnttype="+cnttype).append("&cattype="+cattype);
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		return bannerRes;
	}

	BannerRes bannerRes;
	@Override
	public Class getResClass() {
		return BannerRes.class;
	}

}
