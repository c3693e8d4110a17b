/*
 * Billing stand-in for the carrier's wallet payment service that the app's
 * epay.wopay.PayAsEpay10010 hands an order to. No registry serves that SDK, and no real payment can
 * be made here: this stand-in takes the order and always answers unpaid, never paid.
 */
package standin.billing;

import android.util.Log;

public final class WoPayService {
	private static final String TAG = "WoPayStandIn";
	/** The status it answers: the order was not paid. (Paid would be 0000; it never answers that.) */
	public static final String STATUS_UNPAID = "1001";

	/** The service's answer to an order. */
	public static final class Result {
		public final String status;
		public final String memo;

		Result(String status, String memo) {
			this.status = status;
			this.memo = memo;
		}
	}

	private WoPayService() {
	}

	/** Takes the order (trade id from the app's server, fee in fen, where to tell the server) and answers. */
	public static Result pay(String tradeId, String feeFen, String notifyUrl) {
		Log.i(TAG, "order handed on: trade " + tradeId + ", fee " + feeFen + " fen, notify " + notifyUrl);
		return new Result(STATUS_UNPAID, "未付款（计费服务替身不收款）");
	}
}
