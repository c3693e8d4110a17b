/*
 * Asks whether a phone user has an order, sending everything in the URL with no request body.
 * Source, usercode, timestamp, client id, key version and passcode are positional values, and
 * orderid and ordertype follow as named parameters. The constructor builds the URL, sets the
 * delegate and starts the request; the result comes back as FeeisOrderedResponse.
 */
package com.talletia.woreader.third.request;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.third.response.FeeisOrderedResponse;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

public class ThirdFeeisOrderedReq {
	
	private String source;
	private String token;
	private String keyversion;
	private String timestamp = "";
	private String clientid;
	private String passcode = "";
	@SuppressWarnings("unused")
	private RequestDelegate reqDelegate;
	private String usercode;
	private String url;
	private URLRequest rq;
	
	private static String ThirdFeeisOrderedAddress = "openread/thirdfee/isorderbyPhone";
	
	public ThirdFeeisOrderedReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		url = urlFixed(params);
		// As in LoginReq, mode 1 is used with no setPostDate call, and the user id is always
		// empty.
		rq = new URLRequest(url, 1, "", FeeisOrderedResponse.class);
		rq.setDelegate(reqDelegate);
		rq.start();
	}
	
	private String urlFixed(HashMap<String, String> params){
		timestamp = params.get("timestamp");
		passcode = params.get("passcode");
		source = params.get("source");
		usercode = params.get("usercode");
		token = params.get("token");
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + ThirdFeeisOrderedAddress);
		urlDecorator.append(source);
		urlDecorator.append(usercode);
		urlDecorator.append(timestamp);
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(passcode);
		// orderid and ordertype are named parameters, added after all positional values.
		urlDecorator.add("orderid", params.get("orderid"));
		urlDecorator.add("ordertype", params.get("ordertype"));
		String urlString = urlDecorator.toString();
		return urlString;
	}
}
