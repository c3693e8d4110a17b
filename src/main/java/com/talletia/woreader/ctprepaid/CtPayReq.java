/*
 * Starts a request with no body as soon as it is constructed, so all data travels in the URL. The
 * URL is built from the host, a fixed path and the appended "source" and "transid" values. Payment
 * type, fee, success flag, return code, source type and an optional channel type are then added as
 * named values through UrlDecorator.add.
 */
package com.talletia.woreader.ctprepaid;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.CtPayRes;
import com.talletia.woreader.utils.UrlDecorator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CtPayReq {
	private static String CtPrePaidAddress = "/unipay/rest/unipay/prepaid/todatabase2";

	private URLRequest urlReq;

	private String userid = "";

	public CtPayReq(HashMap<String, String> params, RequestDelegate reqDelegate)
			throws UnsupportedEncodingException {
		String urlString = this.generateUrl(params);
		// Passes 1 where the JSON-body requests pass 2, and sets no body before start().
		urlReq = new URLRequest(urlString, 1, userid,
				CtPayRes.class);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}

	private String generateUrl(HashMap<String, String> params)
			throws UnsupportedEncodingException {
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getHostPort()
				+ CtPrePaidAddress);
		// Order matters: source is appended before transid, and both come before the named values.
		urlDecorator.append(params.get("source"));

		urlDecorator.append(params.get("transid"));

		urlDecorator.add("paytype", params.get("paytype"));
		urlDecorator.add("fee", params.get("fee"));
		urlDecorator.add("successflag", params.get("successflag"));
		urlDecorator.add("payretcode", params.get("payretcode"));
		urlDecorator.add("sourcetype", params.get("sourcetype"));
		// channeltype is the only optional field. The other five are added even when the map has
		// no value for them.
		if (params.get("channeltype") != null) {
			urlDecorator.add("channeltype", params.get("channeltype"));
		}

		String urlString = urlDecorator.toString();
		return urlString;
	}
}
