/*
 * Entry point for a payment. It reads request data from a Bundle into a RequestParameterBy3rdBean,
 * tags it with a request type and a pay type, and hands it to the PayAsAlipay or PayAsEpay10010
 * singleton together with the delegate. The class also owns a progress dialog for those flows.
 * WoUniPay and UniPayBusiness are singletons sharing the context passed to getInstance, so each
 * call re-points both. Only the Alipay path registers the delegate on UniPayBusiness, whose
 * handler reports the Alipay result.
 */
package com.unicom.zworeader.epay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.unicom.zworeader.epay.alipay.PayAsAlipay;
import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.epay.wopay.PayAsEpay10010;

public class WoUniPay {
	public static String REQUEST_TYPE = "requestType";
	/**
	 * These are plain mutable statics. Any requestType other than ORDER_BOOK is treated as a
	 * recharge.
	 */
	public static int ORDER_BOOK = 0;
	public static int RECHARGE_WO_MONEY = 1;
	private int requestType = -1;
	private ProgressDialog dialog;
	/**
	 * These error codes are not read anywhere in this file.
	 */
	public static final int CANCEL_PAY = 9991;
	public static final int NON_UNICOM_CARD =9992;
	public static final int SEND_SMS_FAILED =9993;
	public static final int ERROR_PARTNER_INFO =9994;
	public static final int GET_ORDERID_FAILED =9995;
	public static final int REQUEST_PARAM_ERROR =9996;
	public static final int CPID_LENGTH_ERROR =9997;
	public static final int REQUEST_MONEY_FAILED =9999;
	private UniPayBusiness mUniPayBusiness;
	private RequestParameterBy3rdBean mRequestParameterBy3rdBean; 
	private static WoUniPay instance;
	private static Context mContext;
	private static String TAG = "WoUniPay";
	public static WoUniPay getInstance(Context context){
		// The context is stored before construction because the constructor reads the static
		// mContext.
		mContext = context;
		if (instance==null) {
			instance = new WoUniPay();
		} else {
			// points the shared UniPayBusiness at the new context too
			UniPayBusiness.getInstance(context);
		}
		return instance;
	}

	public WoUniPay() {
		mUniPayBusiness = UniPayBusiness.getInstance(mContext);
	}
	/**
	 * Rebuilds the bean on every call, replacing the previous one, and returns true on each path.
	 */
	private boolean initRequestParameters(Bundle bundle,RequestDelegate delegate){
		mRequestParameterBy3rdBean = new RequestParameterBy3rdBean();
		// A Bundle without this key yields 0, which equals ORDER_BOOK.
		requestType = bundle.getInt(REQUEST_TYPE);
		if (requestType == ORDER_BOOK) {
			String subject = bundle.getString("subject");
			String body = bundle.getString("body");
			String userId = bundle.getString("userid");
			String token = bundle.getString("token");
			String channelId = bundle.getString("channelid");
			String catId = bundle.getString("catid");
			// A missing pageid likewise reads as 0.
			int pageId = bundle.getInt("pageid");
			String fee_2g = bundle.getString("fee_2g");
			String cntIndex = bundle.getString("cntindex");
			String cntId = bundle.getString("cntid");
			String productId = bundle.getString("productid");
			mRequestParameterBy3rdBean.setSubject(subject);
			mRequestParameterBy3rdBean.setBody(body);
			mRequestParameterBy3rdBean.setUserid(userId);
			mRequestParameterBy3rdBean.setToken(token);
			mRequestParameterBy3rdBean.setChannelid(channelId);
			mRequestParameterBy3rdBean.setCatid(catId);
			mRequestParameterBy3rdBean.setPageid(pageId);
			mRequestParameterBy3rdBean.setFee_2g(fee_2g);
			mRequestParameterBy3rdBean.setCntindex(cntIndex);
			mRequestParameterBy3rdBean.setCntid(cntId);
			mRequestParameterBy3rdBean.setProductid(productId);
		}else{
			// For a recharge, the amount is stored in the same fee_2g field that a book order
			// uses.
			String fee = bundle.getString("fee");
			String subject = bundle.getString("subject");
			String body = bundle.getString("body");
			mRequestParameterBy3rdBean.setSubject(subject);
			mRequestParameterBy3rdBean.setBody(body);
			mRequestParameterBy3rdBean.setFee_2g(fee);
		}
		// Shares the fresh bean with UniPayBusiness so both objects see the same parameters.
		mUniPayBusiness.setmParameterBy3rdBean(mRequestParameterBy3rdBean);
		return true;
	}

	public void payAsAlipay(Bundle bundle, RequestDelegate delegate){

		// The delegate is set before the flow starts, so the UniPayBusiness handler can report the
		// payment result.
		mUniPayBusiness.setReqDelegate(delegate);
		if (initRequestParameters(bundle,delegate)) {

			if (requestType == ORDER_BOOK) {
				mRequestParameterBy3rdBean.setRequestType(ORDER_BOOK);
				// Pay type codes are fixed per route: Alipay uses 6 for a book order and 1 for a
				// recharge, while Wopay uses 5 and 2.
				mRequestParameterBy3rdBean.setPaytype(6);
			}else{
				mRequestParameterBy3rdBean.setRequestType(RECHARGE_WO_MONEY);//沃点卡充值
				mRequestParameterBy3rdBean.setPaytype(1);
			}
			PayAsAlipay paymode = PayAsAlipay.getInstance(mContext);
			paymode.init(this,mRequestParameterBy3rdBean, mUniPayBusiness,delegate);
			paymode.doAction();
		}
	}

	public void payAsWopay(Bundle bundle, RequestDelegate delegate){
		if (initRequestParameters(bundle, delegate)) {

			if (requestType == ORDER_BOOK) {
				mRequestParameterBy3rdBean.setRequestType(ORDER_BOOK);
				mRequestParameterBy3rdBean.setPaytype(5);//沃支付
			}else{
				mRequestParameterBy3rdBean.setRequestType(RECHARGE_WO_MONEY);
				mRequestParameterBy3rdBean.setPaytype(2);
			}
			PayAsEpay10010 paymode = PayAsEpay10010.getInstance(mContext);
			paymode.init(this,mRequestParameterBy3rdBean,delegate);
			paymode.doAction();
		}
	}
	/**
	 * A dialog is only created when none is showing. A second call while one is up is ignored,
	 * including its message.
	 */
	public void showProgressDialog(String message){
		if (dialog==null) {
			dialog = new ProgressDialog(mContext );
			dialog.setMessage(message);
			dialog.setIndeterminate(true);
			dialog.show();
		}
	}
	public void dismissProgressDialog(){
		if (dialog!=null) {
			// Clearing the field lets the next showProgressDialog create a new dialog.
			dialog.dismiss();
			dialog = null;
		}
	}
}
