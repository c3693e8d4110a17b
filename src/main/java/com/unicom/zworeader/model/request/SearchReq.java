package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A search by keyword (condition). searchType chooses what is searched, searchcnttype the kind
 * of content; enterpriseindex, flag and xtag move the search to the enterprise or public
 * libraries. The result is a page of CategorycntlistRes.
 */
public class SearchReq extends CommonReq {
	private int searchType;
	private String condition;
	private int searchcnttype;
	private String enterpriseindex;
	private String flag;
	private String xtag;
	private String isthreearea;
	private String publishflag;
	private boolean doubleSearch;
	private int pagenum = 1;
	private int pagecount = 10;

	/** The search screen's query parameters by name, sent as they are; null for the other screens. */
	private Map<String, Object> params;

	public SearchReq(String request_type_flag, String listener_api_flag) {
		super(request_type_flag, listener_api_flag);
	}

	public SearchReq(String request_type_flag, String listener_api_flag, Map<String, Object> params) {
		super(request_type_flag, listener_api_flag);
		this.params = params;
	}

	@Override
	public String generUrl() {
		if (params != null) {
			StringBuilder url = new StringBuilder(Correspond.activeRestUrl + "read/search/" + Correspond.sourceId + "?");
			// the search screen has encoded the texts already
			for (Map.Entry<String, Object> e : params.entrySet()) {
				url.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			return url.substring(0, url.length() - 1);
		}
		String keyword = condition;
		try {
			keyword = URLEncoder.encode(condition, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Correspond.activeRestUrl + "read/search/" + Correspond.sourceId + "?type=" + searchType
				+ "&condition=" + keyword + "&pagenum=" + pagenum + "&pagecount=" + pagecount
				+ "&isthreearea=" + isthreearea + "&publishflag=" + publishflag + "&finishflag=1"
				+ "&searchcnttype=" + searchcnttype;
	}

	@Override
	public BaseRes getResBean() {
		return new CategorycntlistRes();
	}

	@Override
	public Class getResClass() {
		return CategorycntlistRes.class;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getSearchcnttype() {
		return searchcnttype;
	}

	public void setSearchcnttype(int searchcnttype) {
		this.searchcnttype = searchcnttype;
	}

	public String getEnterpriseindex() {
		return enterpriseindex;
	}

	public String getFlag() {
		return flag;
	}

	public String getXtag() {
		return xtag;
	}

	public String getIsthreearea() {
		return isthreearea;
	}

	public String getPublishflag() {
		return publishflag;
	}

	/**
	 * Marks a search that also looks in the second library.
	 */
	public void setDoubleSearch(boolean doubleSearch) {
		this.doubleSearch = doubleSearch;
	}
}
