/*
 * Registers an account by posting a JSON body with the user label, id type, ua, nickname, channel,
 * service, encrypted password and isiphone, plus validatecode and email only when given. The URL
 * is built first. For opentype "2" that step also records the nickname in static fields of
 * UrlCorrespond, a side effect shared with other code. The request starts in the constructor and
 * reports through the delegate.
 */
package com.talletia.woreader.regandlogin;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.UrlCorrespond;
import com.talletia.woreader.net.response.RegisterRes;
import com.talletia.woreader.utils.EncryptoUtil;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterReq {
	private String userid = "";
	private URLRequest urlReq;
	
	private static String RegisterAddress = "openread/user/register";
	
	public RegisterReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		// generateUrl runs first, so UrlCorrespond may already be updated before anything is sent,
		// even if the request later fails.
		String urlString = generateUrl(params);
		urlReq = new URLRequest(urlString, 2, userid, RegisterRes.class);	
		JSONObject jsonObject = new JSONObject();
		
		// Any exception here skips the remaining puts and is only printed, and the partly filled
		// body is still sent; if the encryption call throws, for example, the body stays empty.
		try {
			String resultpassword = EncryptoUtil.classicVarLenEncryptBase(params.get("pass"), 20);
			
			jsonObject.put("userlabel", params.get("userlabel"));
			jsonObject.put("useridtype", params.get("useridtype"));
			jsonObject.put("ua", params.get("ua"));
			jsonObject.put("nickname", params.get("nickname"));
			jsonObject.put("channelid", params.get("channelid"));
			jsonObject.put("serviceid", params.get("serviceid"));
			jsonObject.put("pass", resultpassword);
			jsonObject.put("isiphone", params.get("isiphone"));
			// validatecode and email are optional and are added only when their keys hold non-null
			// values.
			if(params.get("validatecode")!=null){
				jsonObject.put("validatecode", params.get("validatecode"));
			}
			//邮箱注册
			if(params.get("email")!=null){
				jsonObject.put("email", params.get("email"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		urlReq.setPostDate(jsonObject);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}
	
	private String generateUrl(HashMap<String, String> params) {
		// opentype 2: remember the manually registered nickname
		if(params.get("opentype").equals("2")){
			UrlCorrespond.isManualRegister = true;
			UrlCorrespond.ManualRegisterNumber = params.get("nickname");
		}
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + RegisterAddress);
		urlDecorator.append(params.get("source"));
		// opentype is one of the positional values, placed between source and timestamp.
		urlDecorator.append(params.get("opentype"));
		urlDecorator.append(params.get("timestamp"));
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(params.get("passcode"));
		urlDecorator.add("isencode", "true");
		return urlDecorator.toString();
	}
}
