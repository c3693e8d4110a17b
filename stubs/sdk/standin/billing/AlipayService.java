/*
 * Billing stand-in for the wallet payment service (the Alipay client) that the app's
 * epay.alipay.PayAsAlipay hands a signed order to. No registry serves that SDK, and no real payment
 * can be made here: this stand-in takes the order and always answers unpaid, never paid.
 */
package standin.billing;

import android.util.Log;

public final class AlipayService {
	private static final String TAG = "AlipayStandIn";
	/** The status it answers: the order was not paid. (Paid would be 9000; it never answers that.) */
	public static final String STATUS_UNPAID = "4000";
	public static final String MEMO_UNPAID = "未付款（计费服务替身不收款）";

	private AlipayService() {
	}

	/**
	 * Takes the order text (key="value" pairs joined by '&', with sign and sign_type) and answers,
	 * blocking as the client does while its user decides, in the form
	 * resultStatus={status};memo={memo};result={paid order, signed; empty when unpaid}.
	 */
	public static String pay(String orderInfo) {
		Log.i(TAG, "order handed on: " + orderInfo);
		return "resultStatus={" + STATUS_UNPAID + "};memo={" + MEMO_UNPAID + "};result={}";
	}
}
