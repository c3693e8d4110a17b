package com.unicom.zworeader.epay.alipay;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.UniPayBusiness;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.epay.bean.OrderInfoBean;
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import standin.billing.AlipayService;

/**
 * 支付宝支付：先在服务器登记订单取得交易号，再把签名后的订单交给支付宝，
 * 结果交给 UniPayBusiness 的 handler（what = 1）处理。
 */
public class PayAsAlipay implements UICallback {
	private static final String TAG = "PayAsAlipay";
	/** 商户号与收款账户，随商户签约下发。 */
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	/** The what UniPayBusiness.mHandler reads the wallet's answer under. */
	private static final int MSG_PAY_RESULT = 1;

	private static PayAsAlipay instance;
	private Context mContext;
	private WoUniPay mWoUniPay;
	private RequestParameterBy3rdBean mParameter;
	private UniPayBusiness mUniPayBusiness;
	private RequestDelegate mDelegate;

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

	/**
	 * 登记订单：图书订购用 EpayBy3rdReq，阅点充值用 RechargeWoMoneyBy3rdReq；
	 * 交易号回来后在 call() 中继续支付。
	 */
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

	/** 组装并签名订单，在后台线程交给支付宝，等它的结果。 */
	private void pay(String tradeId) {
		OrderInfoBean order = new OrderInfoBean();
		order.setPartner(PARTNER);
		order.setSeller(SELLER);
		order.setOut_trade_no(tradeId);
		order.setSubject(mParameter.getSubject());
		order.setBody(mParameter.getBody());
		order.setTotal_fee(new BigDecimal(mParameter.getFee_2g()).movePointLeft(2).toPlainString());
		order.setNotify_url(mParameter.getRequestType() == WoUniPay.ORDER_BOOK
				? Correspond.aliClientNotifyUrl : Correspond.aliPrepaidNotifyUrl);

		String orderInfo = mUniPayBusiness.getOrderInfo(order);
		String sign = mUniPayBusiness.sign(order.getSubject(), orderInfo);
		if (sign == null) {
			LogUtil.e(TAG, "order not signed: the merchant key cannot be read");
			sign = "";
		}
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		final String info = orderInfo + "&sign=\"" + sign + "\"&" + mUniPayBusiness.getSignType();
		LogUtil.d(TAG, "pay, orderInfo: " + info);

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
