/*
 * Starts a request with no body when constructed. Its URL carries the host, a fixed path, the
 * appended "source" and "usercode" values, and paytype, fee, clientid and sourcetype added as
 * named values.
 */
package com.talletia.woreader.ctprepaid;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.CtPrepaidRes;
import com.talletia.woreader.utils.UrlDecorator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CtPrepaidReq {
	private static String CtPrePaidAddress = "/unipay/rest/unipay/prepaid/todatabase";

	private URLRequest urlReq;

	private String userid = "";

	public CtPrepaidReq(HashMap<String, String> params,
			RequestDelegate reqDelegate) throws UnsupportedEncodingException {
		String urlString = this.generateUrl(params);

		// userid stays empty, and the 1 matches the other request here that sends no body.
		urlReq = new URLRequest(urlString, 1, userid,
				CtPrepaidRes.class);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}

	private String generateUrl(HashMap<String, String> params)
			throws UnsupportedEncodingException {
		UrlDecorator urlDecorator = new UrlDecorator(
				NetConfiguration.getHostPort() + CtPrePaidAddress);
		// source is appended before usercode; swapping the two calls changes the URL.
		urlDecorator.append(params.get("source"));

		urlDecorator.append(params.get("usercode"));

		urlDecorator.add("paytype", params.get("paytype"));
		urlDecorator.add("fee", params.get("fee"));
		// clientid is read from params, not from the client id stored in SDKApi.
		urlDecorator.add("clientid", params.get("clientid"));
		urlDecorator.add("sourcetype", params.get("sourcetype"));

		String urlString = urlDecorator.toString();
		return urlString;
	}
}
