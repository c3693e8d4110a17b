/*
 * Builds the H5 category-data URL by plain string concatenation and names CatalogListRes as the
 * response type, while getResBean returns null.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogListRes;

/**
 * h5 分类数据请求: /h5/getSortDataJson.action?cnttype=
 */

public class CatalogListRequest extends CommonReq {
	
	
	
	private String showtype;
	
	
	
	public CatalogListRequest(String req_activity, String req_move) {
		super(req_activity, req_move);
	}

	@Override
	public String generUrl() {
		// showtype is not encoded. For showtype "1" the URL ends getSortDataJson.action?cnttype=1,
		// and an unset showtype yields cnttype=null.
		return Correspond.h5ServerUrl+"/h5/getSortDataJson.action?"+"cnttype="+showtype;
	}
	
	
	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return CatalogListRes.class;
	}

}
