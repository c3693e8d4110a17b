/*
 * Sends one of two password requests, chosen by the "opertype" entry in params. A value of "1"
 * goes to the getpass address with userlabel and useridtype in the JSON body. Any other value goes
 * to the modifypass address, and the body also carries the encrypted new password (twice) and the
 * old password. The constructor builds the URL, fills the body, sets the delegate and starts the
 * URLRequest, so the caller learns the outcome only through the RequestDelegate.
 */
package com.talletia.woreader.regandlogin;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.GetPassRes;
import com.talletia.woreader.utils.EncryptoUtil;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class FindPassReq {
	private String userid = "";
	private URLRequest urlReq;
	private String opertype = "";
	
	private static String FindPassAddress = "openread/user/getpass";
	private static String ModifyPassAddress = "openread/user/modifypass";
	
	public FindPassReq(HashMap<String, String> params, RequestDelegate reqDelegate){
		String urlString = "";
		JSONObject obj = new JSONObject();
		opertype = params.get("opertype");
		// params must hold "opertype"; if the key is missing, equals throws NullPointerException
		// before any request is built.
		if(opertype.equals("1")){ //找回密码进入  opertype=1
			urlString = generateUrl(params);
			try{
				obj.put("userlabel", params.get("userlabel"));
				obj.put("useridtype", params.get("useridtype"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{   //修改密码进入
			urlString = generateUrl1(params);
			// A failure while filling the body is only printed, and the request below still starts
			// with whatever keys were put.
			try{
				// The one encrypted value fills both newpassword and repeatpassword, so the two
				// always match; oldpassword goes into the body as given.
				String resultpassword = EncryptoUtil.classicVarLenEncryptBase(params.get("newpassword"),  20);
				obj.put("userlabel", params.get("userlabel"));
				obj.put("useridtype", params.get("useridtype"));
				obj.put("newpassword", resultpassword);
				obj.put("repeatpassword", resultpassword);
				obj.put("oldpassword", params.get("oldpassword"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// userid is never assigned in this class, so the request always carries an empty user id.
		urlReq = new URLRequest(urlString, 2, userid, GetPassRes.class);
		urlReq.setPostDate(obj);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}
	
	private String generateUrl(HashMap<String, String> params){
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + FindPassAddress);
		urlDecorator.append(params.get("source"));
		urlDecorator.append(params.get("timestamp"));
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(params.get("passcode"));
		urlDecorator.add("isencode", "true");
		return urlDecorator.toString();
	}
	
	/**
	 * Same as generateUrl except for the modifypass address: the same positional values (source,
	 * timestamp, client id, key version, passcode) plus isencode=true.
	 */
	private String generateUrl1(HashMap<String, String> params){
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + ModifyPassAddress);
		urlDecorator.append(params.get("source"));
		urlDecorator.append(params.get("timestamp"));
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(params.get("passcode"));
		urlDecorator.add("isencode", "true");
		return urlDecorator.toString();
	}

}
