/*
 * Sends one request with a JSON body as soon as it is constructed. The URL is the current host
 * plus a fixed path with the "source" value appended. The body copies SubmitUrl, verifyCode and
 * VerifType from the caller's map, and the outcome reaches the caller only through the delegate.
 */
package com.talletia.woreader.ctprepaid;

import android.content.Context;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.CtConfirmConsumeRes;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class CtConfirmConsumeReq {
	private static String CtConfirmConsumeAddress = "/unipay/rest/unipay/prepaid/mobileorderncp"; 

	private Context mContext;

	private URLRequest urlReq;

	private String userid = "";

	public CtConfirmConsumeReq(HashMap<String, String> params,
			RequestDelegate reqDelegate) {

		String urlString = this.generateUrl(params);
		// userid is always empty because nothing assigns it. The 2 matches the other request here
		// that sets a JSON body.
		urlReq = new URLRequest(urlString, 2, userid,
				CtConfirmConsumeRes.class);
		JSONObject jsonObject = new JSONObject();
		// If a key is missing from the map, get returns null, and org.json's put with a null value
		// leaves that key out of the body instead of failing.
		try {
			jsonObject.put("SubmitUrl", params
					.get("SubmitUrl"));
			
			jsonObject.put("verifyCode",  params
					.get("verifyCode"));
			jsonObject.put("VerifType",  params
					.get("VerifType"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		urlReq.setPostDate(jsonObject);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}

	/**
	 * The constructor never sets mContext, so this returns null unless setmContext was called.
	 */
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	private String generateUrl(HashMap<String, String> params) {

		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getHostPort()+CtConfirmConsumeAddress);
		urlDecorator.append(params.get("source"));
		String urlString = urlDecorator.toString();
		return urlString;
	}
}
