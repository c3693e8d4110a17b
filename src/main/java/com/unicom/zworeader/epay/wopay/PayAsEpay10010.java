/*
 * The China Unicom wallet's side of a payment. PayBy3rdOrder registers the order and gets a trade
 * id, and pay() passes that id, the fee and a notify URL to WoPayService.pay on a new thread. The
 * answer is posted back to the main looper and reported to the delegate. Status "0000" is reported
 * as success; any other status becomes the failure code. Like PayAsAlipay, it is a shared single
 * instance, set up by getInstance and then init before doAction.
 */
package com.unicom.zworeader.epay.wopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unicom.zworeader.epay.PayBy3rdOrder;
import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;

import standin.billing.WoPayService;

/**
 * 沃支付：先在服务器登记订单取得交易号，再把订单交给沃支付，结果回给 RequestDelegate。
 */
public class PayAsEpay10010 extends PayBy3rdOrder {
	private static final String TAG = "PayAsEpay10010";
	/** The status the wallet answers for a paid order. */
	private static final String STATUS_PAID = "0000";

	private static PayAsEpay10010 instance;

	private PayAsEpay10010() {
		super(TAG);
	}

	public static PayAsEpay10010 getInstance(Context context) {
		if (instance == null) {
			instance = new PayAsEpay10010();
		}
		instance.mContext = context;
		return instance;
	}

	public void init(WoUniPay woUniPay, RequestParameterBy3rdBean parameter, RequestDelegate delegate) {
		mWoUniPay = woUniPay;
		mParameter = parameter;
		mDelegate = delegate;
	}

	/** 在后台线程把订单交给沃支付，结果回到主线程交给 RequestDelegate。 */
	@Override
	protected void pay(final String tradeId) {
		// Book orders and coin recharges are confirmed to different notify URLs.
		final String notifyUrl = mParameter.getRequestType() == WoUniPay.ORDER_BOOK
				? Correspond.wopayNotifyUrl : Correspond.woPrepaidNotifyUrl;
		final String fee = mParameter.getFee_2g();
		// Bound to the main looper, not to the calling thread, so the delegate is always called on
		// the main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final WoPayService.Result result = WoPayService.pay(tradeId, fee, notifyUrl);
				main.post(new Runnable() {
					@Override
					public void run() {
						LogUtil.d(TAG, "pay result: " + result.status + " " + result.memo);
						if (STATUS_PAID.equals(result.status)) {
							mDelegate.requestSuccessed("支付成功!");
						} else {
							int code;
							try {
								// A numeric status such as "1001" becomes code 1001. A null or
								// non-numeric status throws NumberFormatException, so
								// REQUEST_MONEY_FAILED is used instead.
								code = Integer.parseInt(result.status);
							} catch (NumberFormatException e) {
								code = WoUniPay.REQUEST_MONEY_FAILED;
							}
							mDelegate.requestFailed(code, "支付失败由于" + result.memo);
						}
					}
				});
			}
		}, TAG).start();
	}
}
