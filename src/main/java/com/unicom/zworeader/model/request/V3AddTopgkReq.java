/*
 * Builds the URL for the "read/fee/addtopgk/" call. The setters store a content index and a
 * package product index, and generUrl combines them with source id, user id, token and a numeric
 * code for the current network setting read from ScrollingPreferences. getResBean creates one
 * AddTopgkRes on first use and returns it on later calls.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;

import unnamed.UrlBuilder;

public class V3AddTopgkReq extends CommonReq {
	private String cntindex;
	private int pkgproductindex;
	private int source;
	private AddTopgkRes topgkRes;
		

	public V3AddTopgkReq(String userid, String token) {
		super(userid, token);
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public int getPkgproductindex() {
		return pkgproductindex;
	}

	public void setPkgproductindex(int pkgproductindex) {
		this.pkgproductindex = pkgproductindex;
	}

	@Override
	public String generUrl() {

		String url = Correspond.activeRestUrl + "read/fee/addtopgk/"
				+ Correspond.sourceId + "/";
		
		//网络类型
		ScrollingPreferences.NetworkType networkType = ScrollingPreferences.getInstance().networkSetting.getNetworkType();
		// The codes are none 0, wap 1, net 2 and wifi 3; the initial 0 stays for any value not
		// listed. A null network type throws NullPointerException at the switch.
		int clientNetType = 0;
		switch (networkType) {
			case none: clientNetType = 0; break;
			case wap:  clientNetType = 1; break;
			case net:  clientNetType = 2; break;
			case wifi: clientNetType = 3; break;
		}
		
		// User id and token form path segments and the other values are passed by name. For
		// example, wifi with an unset pkgproductindex gives pkgproductindex "0" and networktype
		// "3".
		UrlBuilder builder = new UrlBuilder(url + getUserid() + "/" + getToken());
		builder.append("cntindex", cntindex);
		builder.append("pkgproductindex", pkgproductindex + "");
		builder.append("networktype", clientNetType + "");
		return builder.toString();
	}

	@Override
	public BaseRes getResBean() {
		if (topgkRes == null) {
			topgkRes = new AddTopgkRes();
		}
		return topgkRes;
	}

	@Override
	public Class<?> getResClass() {
		return AddTopgkRes.class;
	}
}
