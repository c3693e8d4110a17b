/*
 * Requests an SMS code for a third-party fee action, with no request body. The URL holds source,
 * timestamp, client id, key version and passcode as positional values. Usercode, paycode,
 * producttype, chargeunittype and optype follow as named parameters. The constructor builds the
 * URL, sets the delegate and starts the request; the reply comes back as FeeSMSCodeResponse.
 */
package com.talletia.woreader.third.request;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.third.response.FeeSMSCodeResponse;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

public class ThirdSMSCodeReq {
	
	private String source;
	private String token;
	private String timestamp = "";
	private String passcode = "";
	@SuppressWarnings("unused")
	private RequestDelegate reqDelegate;
	private String userid;
	private String url;
	private URLRequest rq;
	
	private static String ThirdSMSCodeReqAddress = "openread/thirdfee/sendsmscode";
	
	public ThirdSMSCodeReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		url = urlFixed(params);
		rq = new URLRequest(url, 1, "", FeeSMSCodeResponse.class);
		rq.setDelegate(reqDelegate);
		rq.start();
	}
	
	private String urlFixed(HashMap<String, String> params){
		// Of the values stored in fields here, only source, timestamp and passcode reach the URL.
		timestamp = params.get("timestamp");
		passcode = params.get("passcode");
		source = params.get("source");
		userid = params.get("userid");
		token = params.get("token");
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + ThirdSMSCodeReqAddress);
		urlDecorator.append(source);
		urlDecorator.append(timestamp);
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(passcode);
		// Unlike in the order requests, usercode is a named parameter here and comes after
		// passcode, not among the positional values.
		urlDecorator.add("usercode", params.get("usercode"));
		urlDecorator.add("paycode", params.get("paycode"));
		urlDecorator.add("producttype", params.get("producttype"));
		urlDecorator.add("chargeunittype", params.get("chargeunittype"));
		urlDecorator.add("optype", params.get("optype"));
		String urlString = urlDecorator.toString();
		return urlString;
	}
}
