/*
 * Alipay's side of a payment. PayBy3rdOrder registers the order and gets a trade id, and pay()
 * then builds the wallet order from it and the parameter bean. UniPayBusiness supplies the order
 * text, the signature over it and the sign type. The wallet call runs on its own thread, and its
 * raw answer is sent to UniPayBusiness.mHandler under what 1 rather than to the delegate.
 */
package com.unicom.zworeader.epay.alipay;

import android.content.Context;
import android.os.Message;

import com.unicom.zworeader.epay.PayBy3rdOrder;
import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.UniPayBusiness;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.epay.bean.OrderInfoBean;
import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import standin.billing.AlipayService;

/**
 * 支付宝支付：先在服务器登记订单取得交易号，再把签名后的订单交给支付宝，
 * 结果交给 UniPayBusiness 的 handler（what = 1）处理。
 */
public class PayAsAlipay extends PayBy3rdOrder {
	private static final String TAG = "PayAsAlipay";
	/** 商户号与收款账户，随商户签约下发。 */
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	/** The what UniPayBusiness.mHandler reads the wallet's answer under. */
	private static final int MSG_PAY_RESULT = 1;

	/**
	 * A single shared object. Each getInstance replaces its context and each init replaces the
	 * rest, so starting a second payment overwrites the state of the first.
	 */
	private static PayAsAlipay instance;
	private UniPayBusiness mUniPayBusiness;

	private PayAsAlipay() {
		super(TAG);
	}

	public static PayAsAlipay getInstance(Context context) {
		if (instance == null) {
			instance = new PayAsAlipay();
		}
		instance.mContext = context;
		return instance;
	}

	public void init(WoUniPay woUniPay, RequestParameterBy3rdBean parameter, UniPayBusiness uniPayBusiness,
			RequestDelegate delegate) {
		mWoUniPay = woUniPay;
		mParameter = parameter;
		mUniPayBusiness = uniPayBusiness;
		mDelegate = delegate;
	}

	/** 组装并签名订单，在后台线程交给支付宝，等它的结果。 */
	@Override
	protected void pay(String tradeId) {
		OrderInfoBean order = new OrderInfoBean();
		order.setPartner(PARTNER);
		order.setSeller(SELLER);
		order.setOut_trade_no(tradeId);
		order.setSubject(mParameter.getSubject());
		order.setBody(mParameter.getBody());
		// Moves the decimal point two places left, so "1250" becomes "12.50". toPlainString keeps
		// the result out of exponent notation, and a non-numeric fee throws NumberFormatException
		// here.
		order.setTotal_fee(new BigDecimal(mParameter.getFee_2g()).movePointLeft(2).toPlainString());
		order.setNotify_url(mParameter.getRequestType() == WoUniPay.ORDER_BOOK
				? Correspond.aliClientNotifyUrl : Correspond.aliPrepaidNotifyUrl);

		String orderInfo = mUniPayBusiness.getOrderInfo(order);
		String sign = mUniPayBusiness.sign(order.getSubject(), orderInfo);
		// A missing signature is logged and sent as an empty one, and the order still goes to the
		// wallet.
		if (sign == null) {
			LogUtil.e(TAG, "order not signed: the merchant key cannot be read");
			sign = "";
		}
		try {
			// Base64 output may contain '+', '/' and '=', so it is URL-encoded before being placed
			// in the quoted sign field.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		// The result has the form orderInfo&sign="..."& followed by the sign type text from
		// UniPayBusiness.
		final String info = orderInfo + "&sign=\"" + sign + "\"&" + mUniPayBusiness.getSignType();
		LogUtil.d(TAG, "pay, orderInfo: " + info);

		// AlipayService.pay waits for the wallet's answer, so it runs off the calling thread, and
		// the handler delivers the answer back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = AlipayService.pay(info);
				Message msg = new Message();
				msg.what = MSG_PAY_RESULT;
				msg.obj = result;
				mUniPayBusiness.mHandler.sendMessage(msg);
			}
		}, TAG).start();
	}
}
