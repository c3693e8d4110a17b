package com.unicom.zworeader.epay.wopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.epay.bean.RequestParameterBy3rdBean;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.EpayBy3rdReq;
import com.unicom.zworeader.model.request.RechargeWoMoneyBy3rdReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.EpayBy3rdRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import standin.billing.WoPayService;

/**
 * 沃支付：先在服务器登记订单取得交易号，再把订单交给沃支付，结果回给 RequestDelegate。
 */
public class PayAsEpay10010 implements UICallback {
	private static final String TAG = "PayAsEpay10010";
	/** The status the wallet answers for a paid order. */
	private static final String STATUS_PAID = "0000";

	private static PayAsEpay10010 instance;
	private Context mContext;
	private WoUniPay mWoUniPay;
	private RequestParameterBy3rdBean mParameter;
	private RequestDelegate mDelegate;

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

	/** 登记订单（图书订购 EpayBy3rdReq，阅点充值 RechargeWoMoneyBy3rdReq），在 call() 中继续。 */
	public void doAction() {
		if (TextUtils.isEmpty(mParameter.getFee_2g())) {
			mDelegate.requestFailed(WoUniPay.REQUEST_PARAM_ERROR, "支付金额有误");
			return;
		}
		CommonReq req;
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
		mWoUniPay.showProgressDialog("正在生成订单，请稍候...");
		req.setCurCallBack(mContext, this);
		ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
		service.initCallbackAdapter(mContext, this);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCommon(req);
	}

	@Override
	public void call(short what) {
		BaseRes res = ServiceCtrl.getOrCreateInstance().getBaseRes();
		if (res == null || res.getRequestMark() == null || !TAG.equals(res.getRequestMark().getRequestPageName())) {
			return;
		}
		mWoUniPay.dismissProgressDialog();
		String tradeId = null;
		if (res instanceof EpayBy3rdRes && res.getStatus() == 0 && ((EpayBy3rdRes) res).getMessage() != null) {
			tradeId = ((EpayBy3rdRes) res).getMessage().getTradeid();
		}
		if (TextUtils.isEmpty(tradeId)) {
			String why = TextUtils.isEmpty(res.getWrongmessage()) ? "获取订单号失败" : res.getWrongmessage();
			mDelegate.requestFailed(WoUniPay.GET_ORDERID_FAILED, why);
			return;
		}
		pay(tradeId);
	}

	/** 在后台线程把订单交给沃支付，结果回到主线程交给 RequestDelegate。 */
	private void pay(final String tradeId) {
		final String notifyUrl = mParameter.getRequestType() == WoUniPay.ORDER_BOOK
				? Correspond.wopayNotifyUrl : Correspond.woPrepaidNotifyUrl;
		final String fee = mParameter.getFee_2g();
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
