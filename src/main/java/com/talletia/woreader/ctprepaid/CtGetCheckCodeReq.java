/*
 * Starts a request at construction that sends GetSMSVerifyCodeUrl and msisdn from the caller's map
 * as a JSON body. The URL is the current host plus a fixed path with "source" appended, and the
 * result is delivered to reqDelegate.
 */
package com.talletia.woreader.ctprepaid;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.CtGetCheckCodeRes;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class CtGetCheckCodeReq {
	private static String CtGetCheckCodeAddress = "/unipay/rest/unipay/prepaid/mobileorderobtvc";

	private URLRequest urlReq;

	private String userid = "";

	public CtGetCheckCodeReq(HashMap<String, String> params,
			RequestDelegate reqDelegate) {

		// The URL comes first because URLRequest takes it in its constructor. The body is attached
		// afterwards and has to be set before start().
		String urlString = this.generateUrl(params);

		urlReq = new URLRequest(urlString, 2, userid,
				CtGetCheckCodeRes.class);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("GetSMSVerifyCodeUrl", params
					.get("GetSMSVerifyCodeUrl"));
			// If msisdn is missing from the map, the body has no msisdn key, because put with null
			// removes the mapping.
			jsonObject.put("msisdn", params.get("msisdn"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		urlReq.setPostDate(jsonObject);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}

	private String generateUrl(HashMap<String, String> params) {
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getHostPort()
				+ CtGetCheckCodeAddress);
		urlDecorator.append(params.get("source"));
		String urlString = urlDecorator.toString();
		return urlString;
	}
}
