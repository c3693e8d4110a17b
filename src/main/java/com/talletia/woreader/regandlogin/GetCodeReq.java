/*
 * Asks the server for a code for the account named by "userlabel" and "useridtype" in params,
 * which are sent as a JSON body to the getcode address. The URL carries source, timestamp, client
 * id, key version and passcode, and userid is fixed at "0". The request starts at once and reports
 * back only through the given delegate.
 */
package com.talletia.woreader.regandlogin;

import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.net.response.GetCodeRes;
import com.talletia.woreader.utils.UrlDecorator;

import java.util.HashMap;

import org.json.JSONObject;

public class GetCodeReq {
	private static String GetCodeAddress = "openread/user/getcode";
	private String userid = "";
	private URLRequest urlReq;
	
	public GetCodeReq(HashMap<String, String> params, RequestDelegate reqDelegate) {
		String urlString = generateUrl(params);
		// The body is filled after the request object is made and attached with setPostDate before
		// start is called.
		urlReq = new URLRequest(urlString, 2, userid, GetCodeRes.class);	
		JSONObject jsonObject = new JSONObject();
		// A JSON error is only printed, and the request still starts.
		try{
			jsonObject.put("userlabel", params.get("userlabel"));
			jsonObject.put("useridtype", params.get("useridtype"));
		}catch(Exception e){
			e.printStackTrace();
		}
		urlReq.setPostDate(jsonObject);
		urlReq.setDelegate(reqDelegate);
		urlReq.start();
	}
	
	private String generateUrl(HashMap<String, String> params){
		UrlDecorator urlDecorator = new UrlDecorator(NetConfiguration.getWoReaderUrl() + GetCodeAddress);
		urlDecorator.append(params.get("source"));
		urlDecorator.append(params.get("timestamp"));
		urlDecorator.append(SDKApi.instance().getClientid());
		urlDecorator.append(SDKApi.instance().getKeyVersion());
		urlDecorator.append(params.get("passcode"));
		// The query always says userid=0, while the user id given to URLRequest is the empty
		// userid field.
		urlDecorator.add("userid", "0");
		return urlDecorator.toString();
	}
}
