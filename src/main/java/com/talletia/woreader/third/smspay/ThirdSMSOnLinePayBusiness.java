/*
 * Runs the two-step SMS payment. The constructor builds an order request from the given parameters
 * and starts it at once with itself as delegate, and the response decides whether SendSMS is
 * launched. The order goes ahead only when the response code is "0000", the message is present and
 * its telcom_code is "0". SendSMS then reports the final result straight to the caller's delegate.
 * Every other outcome, and any request failure, goes to the caller's requestFailed with the codes
 * in its text.
 */
package com.talletia.woreader.third.smspay;

import android.content.Context;
import android.text.TextUtils;

import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.net.URLRequest;
import com.talletia.woreader.third.request.ThirdSMSOnlineOrderReq;
import com.talletia.woreader.third.response.ThirdSMSOnlineOrderMessage;
import com.talletia.woreader.third.response.ThirdSMSOnlineOrderRes;
import com.talletia.woreader.utils.LogUtil;

import java.util.HashMap;

/**
 * 电信能力短代下单、发送短信 业务类
 */
public class ThirdSMSOnLinePayBusiness implements RequestDelegate{
	private static String TAG = "ThirdSMSOnLinePayBusiness";
	
	private Context mContext;
	private RequestDelegate reqDelegate;
	private String url;
	private URLRequest rq;
	private ThirdSMSOnlineOrderReq mThirdSMSOnlinePayReq;
	private ThirdSMSOnlineOrderRes mThirdSMSOnlinePayRes;
	
	public ThirdSMSOnLinePayBusiness(Context cxt,HashMap<String, String> params,RequestDelegate delegate) {
		this.mContext = cxt;
		this.mThirdSMSOnlinePayReq = new ThirdSMSOnlineOrderReq(params);
		this.url = mThirdSMSOnlinePayReq.getUrl();
		this.reqDelegate = delegate;
		// The request starts inside the constructor, so the caller's delegate must be ready before
		// this object is built.
		rq = new URLRequest(url, 1, "", ThirdSMSOnlineOrderRes.class);
		rq.setDelegate(this);
		rq.start();
	}

	@Override
	public void requestFailed(String message) {
		reqDelegate.requestFailed(message);
		
	}

	@Override
	public void requestFinished(Object reponse) {
		LogUtil.d(TAG, "requestFinished ");
		// Responses of any other type are dropped without any callback to the caller.
		if(reponse instanceof ThirdSMSOnlineOrderRes){
			mThirdSMSOnlinePayRes = (ThirdSMSOnlineOrderRes) reponse;
			String strCode = mThirdSMSOnlinePayRes.getCode();
			ThirdSMSOnlineOrderMessage mThirdSMSOnlineOrderMessage = mThirdSMSOnlinePayRes.getMessage();
			if (TextUtils.equals("0000", strCode)) {
				if (null != mThirdSMSOnlineOrderMessage) {
					String strTelecomCode = mThirdSMSOnlineOrderMessage.getTelcom_code();
					if(TextUtils.equals("0", strTelecomCode)){
						SendSMS sendsms = new SendSMS(mContext, mThirdSMSOnlineOrderMessage, reqDelegate);
						sendsms.sendSMSToServer();
					}else{
						reqDelegate.requestFailed(mThirdSMSOnlineOrderMessage.getTelcom_msg() + ",ErrCode : " +strCode + " InnerCode : " + mThirdSMSOnlinePayRes.getInnercode() +
								" TelcomCode : " + strTelecomCode);
					}
				} else {
					reqDelegate.requestFailed("电信能力短代下单失败,ErrCode : " + strCode + " InnerCode : " + mThirdSMSOnlinePayRes.getInnercode());
				}
			} else {
				// The message may be null on this path, and then the failure text begins with the
				// word null.
				String strRetMessage = null != mThirdSMSOnlineOrderMessage ? mThirdSMSOnlineOrderMessage.getRetmessage() : null;
				reqDelegate.requestFailed(strRetMessage + ",ErrCode : "
									+ strCode + "InnerCode : " + mThirdSMSOnlinePayRes.getInnercode());
			}
		}
		
	}

}
