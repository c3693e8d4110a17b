/*
 * Guards the two fee SMS order requests: it requires an "smscode" entry in params and then starts
 * either the quit-order request or the order request, as chosen by acttype.
 */
package com.talletia.woreader.third;

import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.third.request.ThirdFeeOrderReq;
import com.talletia.woreader.third.request.ThirdFeeQuitOrderReq;

import java.util.HashMap;

public class FeeOrderAndQuitProcess {

	public FeeOrderAndQuitProcess(String acttype, HashMap<String, String> params, RequestDelegate reqDelegate){
		handleReq(acttype, params, reqDelegate);
	}
	
	/**
	 * Only presence is checked, so an empty string passes.
	 */
	private boolean checkSMSCode(HashMap<String, String> params){
		String smsCode = params.get("smscode");
		if(smsCode != null){
			return true;
		}
		return false;
	}
	
	private void handleReq(String acttype, HashMap<String, String> params, RequestDelegate reqDelegate){
		// Without a code, the delegate gets requestFailed with a message and no request is made.
		if(!checkSMSCode(params)){
			String message = "缺失短信验证码";
			reqDelegate.requestFailed(message);
			return;
		}
		// The request objects start themselves in their constructors, so they are not kept; any
		// other acttype does nothing and calls no delegate method.
		if("feequitorder".equals(acttype)){
			new ThirdFeeQuitOrderReq(params, reqDelegate);
		}else if("feeorder".equals(acttype)){
			new ThirdFeeOrderReq(params, reqDelegate);
		}
	}

}
