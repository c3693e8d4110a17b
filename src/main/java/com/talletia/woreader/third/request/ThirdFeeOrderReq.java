/*
 * Places a fee order confirmed by an SMS code. The URL carries source, usercode, timestamp, client
 * id, key version and passcode. A JSON body carries the order, payment, user and product fields
 * plus smscode. The constructor builds the URL, attaches the body and delegate, and starts the
 * request; the result arrives through the delegate as FeeOrderSMSResponse.
 */
package com.talletia.woreader.third.request;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.third.response.FeeOrderSMSResponse;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdFeeOrderReq {
	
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
	
	private static String ThirdFeeOrderAddress = "openread/thirdfee/ordersms";
	
	public ThirdFeeOrderReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		url = urlFixed(params);
		// The user id handed to URLRequest is always the empty string.
		rq = new URLRequest(url, 2, "", FeeOrderSMSResponse.class);
		rq.setPostDate(getJSONObject(params));
		rq.setDelegate(reqDelegate);
		rq.start();
	}
	
	/**
	 * Every value is trimmed, so every listed key must be present. A missing key throws
	 * NullPointerException inside the try, which is only printed, and all keys after it are left
	 * out. For example, with no "paycode" the body holds only usercode, orderid, ordertype and
	 * paytype.
	 */
	private JSONObject getJSONObject(HashMap<String, String> params){
		JSONObject obj = new JSONObject();
		try{
			obj.put("usercode", params.get("usercode").trim());
			obj.put("orderid", params.get("orderid").trim());
			obj.put("ordertype", params.get("ordertype").trim());
			obj.put("paytype", params.get("paytype").trim());
			obj.put("paycode", params.get("paycode").trim());
			obj.put("username", params.get("username").trim());
			obj.put("productdesc", params.get("productdesc").trim());
			obj.put("productid", params.get("productid").trim());
			obj.put("smscode", params.get("smscode").trim());
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	private String urlFixed(HashMap<String, String> params){
		// Of the values stored in fields here, only source, timestamp and passcode feed the URL;
		// usercode is read straight from params.
		timestamp = params.get("timestamp");
		passcode = params.get("passcode");
		source = params.get("source");
		userid = params.get("userid");
		token = params.get("token");
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + ThirdFeeOrderAddress);
		urlDecorator.append(source);
		urlDecorator.append(params.get("usercode"));
		urlDecorator.append(timestamp);
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(passcode);
		// The finished URL is trimmed of leading and trailing whitespace.
		String urlString = urlDecorator.toString().trim();
		return urlString;
	}

}
