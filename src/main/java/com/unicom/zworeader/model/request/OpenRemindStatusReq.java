/*
 * Queries the open-remind status of one content item and names OpenRemindStatusRes as the reply
 * type.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.OpenRemindStatusRes;

import unnamed.UrlBuilder;

public class OpenRemindStatusReq  extends CommonReq{

	private String cntindex;

	
	public OpenRemindStatusReq(String userid, String token) {
		super(userid, token);
	}

	@Override
	public String generUrl() {
		// The path is joined as plain text: the base address, read/msg/getopenremind, the source
		// id, then the user id and token read through getUserid and getToken at call time.
		// cntindex follows as the only query parameter.
		UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/msg/getopenremind/"
				+ Correspond.sourceId + "/"
				+ getUserid() +"/"+ getToken());
		urlBuilder.addParam("cntindex", cntindex);
		return urlBuilder.toString();
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return OpenRemindStatusRes.class;
	}

}
