/*
 * Requests a multi-level table of contents for one content item. The source and content index go
 * in the path, and the maximum depth is sent as a maxlevel parameter, defaulting to 4. The fields
 * are public, so callers may set them directly as well as through setCntindex.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.MultiLevelCataRes;

import unnamed.UrlBuilder;

public class MultiLevelCataReq extends CommonReq {

	public MultiLevelCataRes mRes;
	
	public String mCntindex = "";
	
	public int mMaxLevel = 4;
	
	/**
	 * This is copied from Correspond.sourceId when the object is created, so later changes to that
	 * value do not reach an existing request.
	 */
	public int mSource = Correspond.sourceId;
	
	public MultiLevelCataReq(String userId, String token) {
		super(userId, token);
	}

	public void setCntindex(String cntindex) {
		mCntindex = cntindex;
	}

	@Override
	public String generUrl() {
		
		StringBuffer sbf = new StringBuffer(Correspond.activeRestUrl);
		sbf.append("read/cnt/getEpubCntMenu/");
		UrlBuilder strBuilder = new UrlBuilder(sbf.toString());
		strBuilder.appendPath("" + mSource);
		strBuilder.appendPath(mCntindex);
		strBuilder.addParam("maxlevel", "" + mMaxLevel);
		return  strBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return mRes;
	}

	@Override
	public Class getResClass() {
		
		return MultiLevelCataRes.class;
	}

}
