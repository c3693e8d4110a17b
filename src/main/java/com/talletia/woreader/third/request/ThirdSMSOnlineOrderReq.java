/*
 * Only builds and stores a URL for a prepaid record on the unipay address. It sends nothing and
 * takes no delegate, so the caller reads the result through getUrl.
 */
package com.talletia.woreader.third.request;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.utils.LogUtil;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

public class ThirdSMSOnlineOrderReq {

	private static String TAG = "ThirdSMSOnlinePayReq";
	private String token;
	private String timestamp = "";
	private String passcode = "";
	private String url;
	private String userid;
	private String source;
	private static String ThirdSMSCodeReqAddress = "unipay/rest/unipay/prepaid/todatabase";
	

	public ThirdSMSOnlineOrderReq(HashMap<String, String> params) {
		setUrl(urlFixed(params));
	}

	private String urlFixed(HashMap<String, String> params) {
		// The base comes from NetConfiguration.WO_UNIPAY_URL, not from getWoReaderUrl as in the
		// other requests.
		UrlDecorator urlDecorator = new UrlDecorator(
				NetConfiguration.WO_UNIPAY_URL
						+ ThirdSMSCodeReqAddress);
		// Concatenating with "" turns NetConfiguration.source into a string whatever its type.
		urlDecorator.append(NetConfiguration.source + "");
		urlDecorator.append(params.get("useraccount"));
		urlDecorator.add("paytype", params.get("paytype"));
		urlDecorator.add("fee", params.get("fee"));
		// clientid is written as a fixed value instead of being taken from SDKApi, and no
		// timestamp or passcode is sent.
		urlDecorator.add("clientid", "1000");
		String urlString = urlDecorator.toString();
		// The full URL, including the account and fee, is written to the debug log.
		LogUtil.d(TAG, "urlFixed url = " + urlString);
		return urlString;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
