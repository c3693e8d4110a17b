/*
 * Logs a user in with every credential in the URL and no request body. Source, userlabel,
 * useridtype, logintype, the encrypted password, timestamp, client id, key version and passcode
 * are appended in that order. Then ua, isencode, networktype and, when both are present, channelid
 * and imei are added by name. generateUrl also sets the userid field, which the constructor passes
 * to URLRequest.
 */
package com.talletia.woreader.regandlogin;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.LoginResponse;
import com.talletia.woreader.utils.EncryptoUtil;
import com.talletia.woreader.utils.UrlDecorator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class LoginReq {
	private URLRequest urlReq;
	
	private static String LoginAddress = "openread/user/login";
	
	private String userid = "";
	public LoginReq(HashMap<String, String> params, RequestDelegate reqDelegate) throws UnsupportedEncodingException{
		// generateUrl must run before the URLRequest is built because it fills userid; if the
		// order were swapped, the initial empty string would be passed.
		String urlString = generateUrl(params);

		urlReq = new URLRequest(urlString, 1, userid, LoginResponse.class);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}
	
	private String generateUrl(HashMap<String, String> params) throws UnsupportedEncodingException {
		
		// A missing "userid" key becomes "", so URLRequest never gets null here.
		userid = params.get("userid")==null?"":params.get("userid");
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + LoginAddress);
		urlDecorator.append(params.get("source"));
		urlDecorator.append(params.get("userlabel"));
		urlDecorator.append(params.get("useridtype"));
		urlDecorator.append(params.get("logintype"));
		// The plain "pass" value never goes into the URL; only this encrypted form does.
		String EncryptoPassword = EncryptoUtil.classicVarLenEncryptBase(params.get("pass"), 20);
		urlDecorator.append(EncryptoPassword);
		urlDecorator.append(params.get("timestamp"));
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(params.get("passcode"));
		// ua is URL-encoded as UTF-8 before it is added; a missing "ua" makes URLEncoder.encode
		// throw NullPointerException.
		String mStrUa = URLEncoder.encode(params.get("ua"), "utf-8");                 //对ua编码，utf-8格式
		urlDecorator.add("ua", mStrUa);
		urlDecorator.add("isencode", "true");
		urlDecorator.add("networktype", params.get("networktype"));
		// channelid and imei go in as a pair: if either is missing, neither is added.
		if ((params.get("channelid") != null) && (params.get("imei") != null)) {
			urlDecorator.add("channelid", params.get("channelid"));
			urlDecorator.add("imei", params.get("imei"));
		}
		return urlDecorator.toString();
	}
}
