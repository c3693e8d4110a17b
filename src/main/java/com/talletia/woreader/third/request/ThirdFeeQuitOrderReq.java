/*
 * Cancels a fee order confirmed by an SMS code. It builds the same positional URL as the order
 * request (source, usercode, timestamp, client id, key version, passcode) against the quitordersms
 * address. It posts usercode, orderid, ordertype, paytype, paycode and smscode as JSON and starts
 * at once, and the outcome reaches the caller's delegate as FeeQuitOrderSMSResponse.
 */
package com.talletia.woreader.third.request;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.third.response.FeeQuitOrderSMSResponse;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdFeeQuitOrderReq {
	private String source;
	private String token;
	private String keyversion;
	private String timestamp = "";
	private String clientid;
	private String passcode = "";
	@SuppressWarnings("unused")
	private RequestDelegate reqDelegate;
	private String userid;
	private URLRequest rq;
	private String url;
	
	private static String ThirdFeeQuitOrderAddress = "openread/thirdfee/quitordersms";
	
	public ThirdFeeQuitOrderReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		url = urlFixed(params);
		// The user id handed to URLRequest is always the empty string.
		rq = new URLRequest(url, 2, "", FeeQuitOrderSMSResponse.class);
		rq.setPostDate(getJSONObject(params));
		rq.setDelegate(reqDelegate);
		rq.start();
	}
	
	/**
	 * Values go in as given, without the trim used in the order request's body, and only six
	 * fields are sent, with no user name or product data.
	 */
	private JSONObject getJSONObject(HashMap<String, String> params){
		JSONObject obj = new JSONObject();
		// A JSON error is only printed, and the object built so far is returned.
		try{
			obj.put("usercode", params.get("usercode"));
			obj.put("orderid", params.get("orderid"));
			obj.put("ordertype", params.get("ordertype"));
			obj.put("paytype", params.get("paytype"));
			obj.put("paycode", params.get("paycode"));
			obj.put("smscode", params.get("smscode"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	private String urlFixed(HashMap<String, String> params){
		timestamp = params.get("timestamp");
		passcode = params.get("passcode");
		source = params.get("source");
		userid = params.get("userid");
		token = params.get("token");
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + ThirdFeeQuitOrderAddress);
		urlDecorator.append(source);
		urlDecorator.append(params.get("usercode"));
		urlDecorator.append(timestamp);
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(passcode);
		// Unlike in the order request, the URL here is not trimmed.
		String urlString = urlDecorator.toString();
		return urlString;
	}
}
