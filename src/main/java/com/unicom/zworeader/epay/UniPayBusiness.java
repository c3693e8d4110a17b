/*
 * Shared payment helper. It holds the caller's RequestDelegate and the third-party request
 * parameters, builds and signs Alipay-style order strings, and parses the Alipay result string
 * posted to mHandler as message what == 1. getInstance keeps a single instance and re-points its
 * context on every call, so the dialogs and UI callbacks in the handler use the latest context,
 * which is cast to Activity. setReqDelegate must be called before a result message arrives.
 */
package com.unicom.zworeader.epay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unicom.zworeader.epay.alipay.BaseHelper;
import com.unicom.zworeader.epay.alipay.ResultChecker;
import com.unicom.zworeader.epay.alipay.Rsa;
import com.unicom.zworeader.epay.bean.OrderInfoBean;
import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.framework.util.LogUtil;

public class UniPayBusiness {
	/**
	 * These are result codes. In this file only FAILED is read, as the fallback in parseStatus.
	 */
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCEL = 3;
	public static final int SMS_SEND = 5;
	public static final int OTHERPAY = 6;	
	public static final int ALIPAY_WAP = 7;
	public static final int VAC_SEND = 8;
	public static final int SUCCESS_SMS = 9;

	RequestDelegate reqDelegate;

	public RequestDelegate getReqDelegate() {
		return reqDelegate;
	}

	public void setReqDelegate(RequestDelegate reqDelegate) {
		this.reqDelegate = reqDelegate;
	}

	public RequestParameterBy3rdBean getmParameterBy3rdBean() {
		return mParameterBy3rdBean;
	}

	public void setmParameterBy3rdBean(RequestParameterBy3rdBean mParameterBy3rdBean) {
		this.mParameterBy3rdBean = mParameterBy3rdBean;
	}

	private static UniPayBusiness instance;
	Context mContext;
	static String TAG = "UniPayBusiness";
	private RequestParameterBy3rdBean mParameterBy3rdBean;

	public static UniPayBusiness getInstance(Context mContext) {
		if (instance==null) {
			instance = new UniPayBusiness(mContext);
		} else {
			// Later calls never rebuild the instance; they only swap the context.
			instance.mContext = mContext;
		}
		return instance;
	}

	public UniPayBusiness(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Bound to the looper of the thread that first builds the instance, so messages are handled on
	 * that thread.
	 */
	public Handler mHandler = new Handler(Looper.myLooper()){
		// tradeStatus and memo are fields of the handler and keep their values between messages.
		// If parsing fails early, the catch path reads the prefix literal or the previous result.
		String tradeStatus = "";
		String memo = "";
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					String strRet = (String) msg.obj;
					LogUtil.d(TAG, "strRet: "+ strRet);
					try {
						tradeStatus = "resultStatus={";
						// The prefix length (14) is taken before reassignment. For example,
						// "resultStatus={9000};memo={x};result={...}" gives start 0+14 and end at
						// "};" index 18, so the value is "9000".
						tradeStatus = strRet.substring(strRet.indexOf("resultStatus=")+tradeStatus.length(), strRet.indexOf("};memo="));
						memo = "memo={";
						// Takes the text between "memo={" and "};result={". In the example above
						// this is "x".
						memo = strRet.substring(strRet.indexOf(memo)+memo.length(), strRet.indexOf("};result={"));
						// checkSign() returns 1 when the signature does not match
						if(new ResultChecker(strRet).checkSign() == 1){
							BaseHelper.showDialog((Activity)mContext, "提示", "您的订单信息已被非法篡改。", android.R.drawable.ic_dialog_alert);
						}else if(tradeStatus.equals("9000")){
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Success is delivered through runOnUiThread so the delegate
									// runs on the main thread.
									reqDelegate.requestSuccessed("支付成功!");
								}
							});
						}else{
							LogUtil.d(TAG, "支付失败。交易状态码:"+tradeStatus+memo);
							// A non-numeric status throws here and falls into the catch below,
							// which reports the failure on the UI thread instead.
							reqDelegate.requestFailed(Integer.parseInt(tradeStatus), "支付失败由于"+memo);
						}
					} catch (Exception e) {
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								reqDelegate.requestFailed(parseStatus(tradeStatus), "支付失败由于"+memo);
							}
						});
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Turns "4000" into 4000. Anything unparsable, such as the leftover "resultStatus={", becomes
	 * FAILED (2).
	 */
	private static int parseStatus(String status) {
		try {
			return Integer.parseInt(status);
		} catch (NumberFormatException e) {
			return FAILED;
		}
	}

	public String sign(String subject,String content) {
		// subject is not used; only content is signed.
		return Rsa.sign(content,"YOUR_RSA_PRIVATE_KEY");
	}

	public String getSignType() {
		// Returns the sign_type pair already formatted as key="value".
		return "sign_type=\"RSA\"";
	}

	/**
	 * Joins seven key="value" pairs with "&" in a fixed order: partner, seller, out_trade_no,
	 * subject, body, total_fee, notify_url. For example, partner P and fee 1.00 give
	 * partner="P"&...&total_fee="1.00"&.... Values are not escaped, and a null getter yields
	 * "null" inside the quotes.
	 */
	public String getOrderInfo(OrderInfoBean orderInfoBean) {
		LogUtil.d(TAG, "current_out_trade_no = "+orderInfoBean.getOut_trade_no());
		LogUtil.d(TAG, "callbackURL = "+orderInfoBean.getNotify_url());
		String orderInfo = "partner=" + "\"" + orderInfoBean.getPartner() + "\"";
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + orderInfoBean.getSeller() + "\"";

		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\""+ orderInfoBean.getOut_trade_no() + "\"";
				
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + orderInfoBean.getSubject() + "\"";

		orderInfo += "&";
		orderInfo += "body=" + "\"" + orderInfoBean.getBody() + "\"";

		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + orderInfoBean.getTotal_fee() + "\"";

		orderInfo += "&";
		orderInfo += "notify_url=" + "\""+ orderInfoBean.getNotify_url() + "\"";

		return orderInfo;
	}



}
