/*
 * Holds the parameters for a category's book list along with a UICallback and a RequestMark. The
 * RequestMark is built from the activity and move strings at construction. This class overrides
 * the request-mark accessors of RequestBaseBean, so those calls read and write the field here.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;

/**
 * 获取栏目下书籍列表
 * 
 * 
 */
public class CategorycntlistReq extends RequestBaseBean {
	private RequestMark requestMark;
	private UICallback uICallback;
	public UICallback getuICallback() {
		return uICallback;
	}
	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}
	/**
	 * catindex and showtype start as empty strings, so their getters return non-null values until
	 * a setter passes null.
	 */
	private String catindex = "";
	private short request_missionid;
	private String showtype = "";
	private int source;
	/**
	 * Page size starts at ServiceCtrl.defaultPageSize rather than 0, so callers that never call
	 * setPagecount keep that shared default. pagenum starts at 0.
	 */
	private int pagecount = ServiceCtrl.defaultPageSize;
	private int pagenum;

	public CategorycntlistReq(UICallback uiCallback, String req_activity, String req_move) {
		this.uICallback=uiCallback;
		this.requestMark = new RequestMark(req_activity, req_move);
	}

	@Override
	public RequestMark getRequestMark() {
		return requestMark;
	}

	@Override
	public void setRequestMark(RequestMark requestTags) {
		this.requestMark = requestTags;
	}

	public short getRequest_missionid() {
		return request_missionid;
	}

	public void setRequest_missionid(short request_missionid) {
		this.request_missionid = request_missionid;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCatindex() {
		return catindex;
	}

	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

}
