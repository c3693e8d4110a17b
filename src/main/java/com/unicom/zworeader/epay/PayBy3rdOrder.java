/*
 * Registers a payment order on the server and, once a trade id comes back, hands it to the
 * subclass's pay(). A subclass must first fill mContext, mWoUniPay, mParameter and mDelegate
 * through its getInstance and init. doAction() then checks the fee, builds either a book order or
 * a coin recharge request, and sends it through ServiceCtrl with this object as the callback.
 * call() picks out the reply to that request and passes the trade id on; every failure goes to
 * mDelegate.
 */
package com.unicom.zworeader.epay;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.EpayBy3rdReq;
import com.unicom.zworeader.model.request.RechargeWoMoneyBy3rdReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.EpayBy3rdRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

/**
 * What PayAsAlipay and PayAsEpay10010 share: the order is first registered on the server for a
 * trade id, which pay() then hands to the wallet.
 */
public abstract class PayBy3rdOrder implements UICallback {
	/**
	 * Two uses: it is passed into each request's constructor, and call() compares it with the
	 * request page name on the reply, so it must be unique per subclass.
	 */
	private final String TAG;
	protected Context mContext;
	protected WoUniPay mWoUniPay;
	protected RequestParameterBy3rdBean mParameter;
	protected RequestDelegate mDelegate;

	protected PayBy3rdOrder(String tag) {
		TAG = tag;
	}

	/** 登记订单（图书订购 EpayBy3rdReq，阅点充值 RechargeWoMoneyBy3rdReq），在 call() 中继续。 */
	public void doAction() {
		// An empty fee fails at once. Nothing is sent and no progress dialog is shown.
		if (TextUtils.isEmpty(mParameter.getFee_2g())) {
			mDelegate.requestFailed(WoUniPay.REQUEST_PARAM_ERROR, "支付金额有误");
			return;
		}
		CommonReq req;
		// Book orders take the user and token from the parameter bean. Recharges take them from
		// the current login response instead.
		if (mParameter.getRequestType() == WoUniPay.ORDER_BOOK) {
			EpayBy3rdReq orderReq = new EpayBy3rdReq("EpayBy3rdReq", TAG);
			orderReq.setUserid(mParameter.getUserid());
			orderReq.setToken(mParameter.getToken());
			orderReq.setPaytype(mParameter.getPaytype());
			orderReq.setChannelid(mParameter.getChannelid());
			orderReq.setCatid(mParameter.getCatid());
			orderReq.setPageid(mParameter.getPageid());
			orderReq.setFee_2g(mParameter.getFee_2g());
			orderReq.setCntindex(mParameter.getCntindex());
			orderReq.setCntid(mParameter.getCntid());
			orderReq.setProductid(mParameter.getProductid());
			req = orderReq;
		} else {
			// A recharge needs the login message, because that is where the user id, token and
			// account come from.
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				mDelegate.requestFailed(WoUniPay.REQUEST_PARAM_ERROR, "请先登录");
				return;
			}
			RechargeWoMoneyBy3rdReq rechargeReq = new RechargeWoMoneyBy3rdReq("RechargeWoMoneyBy3rdReq", TAG);
			rechargeReq.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
			rechargeReq.setToken(ServiceCtrl.loginRes.getMessage().getToken());
			rechargeReq.setUseraccount(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
			rechargeReq.setSource(Correspond.sourceId);
			rechargeReq.setPaytype(mParameter.getPaytype());
			rechargeReq.setFee(mParameter.getFee_2g());
			rechargeReq.setCointype(mParameter.getCointype());
			rechargeReq.setClientid("1000");
			req = rechargeReq;
		}
		// Dismissed in call() once the matching reply arrives; a reply for another page leaves the
		// dialog up.
		mWoUniPay.showProgressDialog("正在生成订单，请稍候...");
		req.setCurCallBack(mContext, this);
		ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
		service.initCallbackAdapter(mContext, this);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCommon(req);
	}

	@Override
	public void call(short what) {
		// ServiceCtrl keeps the latest reply for all requests. call() can therefore run for
		// replies that are not this order's, and those with a different page name, or with no mark
		// at all, are ignored.
		BaseRes res = ServiceCtrl.getOrCreateInstance().getBaseRes();
		if (res == null || res.getRequestMark() == null || !TAG.equals(res.getRequestMark().getRequestPageName())) {
			return;
		}
		mWoUniPay.dismissProgressDialog();
		String tradeId = null;
		// For either request type, a trade id is read only from an EpayBy3rdRes with status 0 and
		// a non-null message.
		if (res instanceof EpayBy3rdRes && res.getStatus() == 0 && ((EpayBy3rdRes) res).getMessage() != null) {
			tradeId = ((EpayBy3rdRes) res).getMessage().getTradeid();
		}
		if (TextUtils.isEmpty(tradeId)) {
			// The server's own error text is used when there is one; otherwise a generic message.
			String why = TextUtils.isEmpty(res.getWrongmessage()) ? "获取订单号失败" : res.getWrongmessage();
			mDelegate.requestFailed(WoUniPay.GET_ORDERID_FAILED, why);
			return;
		}
		pay(tradeId);
	}

	/**
	 * Called only with a non-empty trade id. Each subclass passes it to its wallet and reports the
	 * outcome to mDelegate.
	 */
	protected abstract void pay(String tradeId);
}
