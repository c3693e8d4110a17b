/*
 * Runs the two-step Wo-money recharge. getClientKeyRequest fetches a client key, which call caches
 * on the application and hands to IClientKeyCallBack. The caller then passes that key to
 * rechargeWoMoneyByVacRequest, which builds a timestamped, signed recharge request. Both requests
 * go through requestData, which records the request mark in the application's shared map and sends
 * it via ServiceCtrl. call dismisses any progress dialog and dispatches on the response type, or
 * shows the server or inner-code error as a toast.
 */
package com.unicom.zworeader.ui.business;

import android.app.Activity;
import android.app.ProgressDialog;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.RechargeWoMoneyByVacReq;
import com.unicom.zworeader.model.request.ThrPartClientIdReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RechargeWoMoneyByVacRes;
import com.unicom.zworeader.model.response.ThrPartClientIdRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.DigestUtil;
import unnamed.StringUtil;

/**
 * 沃币充值
 * 
 */

public class V3RechargeByVacBusiness implements UICallback {
	private ServiceCtrl serviceCtrl;
	private static String TAG = "V3RechargeByVacBusiness";
	private static V3RechargeByVacBusiness instance;
	public static ZLAndroidApplication mApplication;
	private Activity mActivity;
	/**
	 * Shared with the application and keyed by request mark key. It is set by getInstance, so
	 * requestData can only run after getInstance has been called.
	 */
	public static HashMap<String, RequestMark> requestMarkHashMap = null;
	private int paytype;
	/**
	 * Optional progress dialog supplied by init and dismissed at the start of every callback.
	 */
	private ProgressDialog dialog;
	private IRechargeByVacCallBack mIRechargeByVacCallBack;
	private IClientKeyCallBack iClientKeyCallBack;

	/**
	 * 获取clientkey回调
	 *
	 */
	public interface IClientKeyCallBack {
		void getClientKey(String key);
	}

	public IClientKeyCallBack getiClientKeyCallBack() {
		return iClientKeyCallBack;
	}

	public void setiClientKeyCallBack(IClientKeyCallBack iClientKeyCallBack) {
		this.iClientKeyCallBack = iClientKeyCallBack;
	}

	public V3RechargeByVacBusiness(Activity activity) {
		mActivity = activity;
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
	}

	/**
	 * Each call refreshes the static application, its current activity and the mark map. The
	 * instance itself is switched to the activity passed in.
	 */
	public static V3RechargeByVacBusiness getInstance(Activity activity) {
		mApplication = (ZLAndroidApplication) activity.getApplication();
		mApplication.setCurrentActivity(activity);
		requestMarkHashMap = mApplication.getRequestMarkMap();
		if (null == instance) {
			instance = new V3RechargeByVacBusiness(activity);
		}
		instance.mActivity = activity;
		return instance;
	}

	public void init(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public interface IRechargeByVacCallBack {
		void rechargeByVacCallBack(boolean success);
	}

	/**
	 * 设置回调
	 */
	public void setIRechargeByVacCallBack(
			IRechargeByVacCallBack mIRechargeByVacCallBack) {
		this.mIRechargeByVacCallBack = mIRechargeByVacCallBack;
	}

	/**
	 * 获取clientkey
	 */
	public void getClientKeyRequest() {
		// The key this returns is the clientKey that rechargeWoMoneyByVacRequest expects.
		// iClientKeyCallBack must be set before the response arrives, because call invokes it
		// directly.
		ThrPartClientIdReq thrPartClientIdReq = new ThrPartClientIdReq(
				"ThrPartClientIdReq", TAG);
		thrPartClientIdReq.setUserid(getUserId());
		thrPartClientIdReq.setToken(getToken());
		thrPartClientIdReq.setClientId("1000");
		thrPartClientIdReq.setCurCallBack(mActivity, this);
		requestData(thrPartClientIdReq, this);
	}

	/**
	 * 请求数据，保存统计标志
	 *
	 */
	public void requestData(CommonReq req, UICallback callback) {
		// The callback adapter is bound to the current activity and callback, and the mark is
		// stored before the request is sent.
		ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
		service.initCallbackAdapter(mActivity, callback);
		requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCommon(req);
	}

	/**
	 * 获取token
	 */
	public String getToken() {
		// Both getters return null when no login response is held, and requests then carry that
		// null.
		String token = null;
		if (ServiceCtrl.loginRes != null) {
			token = ServiceCtrl.loginRes.getMessage().getToken();
		}
		return token;
	}

	/**
	 * 获取userId
	 */
	public String getUserId() {
		String userId = null;
		if (ServiceCtrl.loginRes != null) {
			userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		}
		return userId;
	}

	/**
	 * 通过添加验证沃币帐号信息来充值
	 *
	 * @param useraccount
	 * @param fee
	 * @param paytype
	 * @param clientKey
	 */
	public void rechargeWoMoneyByVacRequest(String useraccount, String fee,
											int paytype, String clientKey) {
		this.paytype = paytype;
		RechargeWoMoneyByVacReq rechargeWoMoneyByVacReq = new RechargeWoMoneyByVacReq(
				"RechargeWoMoneyByVacReq", TAG);
		rechargeWoMoneyByVacReq.setUseraccount(useraccount);
		rechargeWoMoneyByVacReq
				.setKeyversion("1");
		rechargeWoMoneyByVacReq.setFee(fee);
		rechargeWoMoneyByVacReq.setPaytype(paytype);
		rechargeWoMoneyByVacReq.setProductid("6674003428");

		// Only pay type 2 sets woaccountpay to 1; other pay types leave it unset.
		if (2 == paytype) {
			rechargeWoMoneyByVacReq.setWoaccountpay(1);// 增值产品实时支付元素
		}

		// The 14-digit timestamp, year down to second from the device clock, is both sent and
		// placed at the front of the signed text, so a single value is used for both.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTime = sdf.format(new Date());
		rechargeWoMoneyByVacReq.setTimestamp(currentTime);
		rechargeWoMoneyByVacReq
				.setClientid("1000");
		// The signed text joins timestamp, the literal "10001", client key, user account and
		// product id in that order with no separators. Its digestHex result is sent as sign.
		String signsrc = currentTime + "10001" + clientKey
				+ useraccount + "6674003428";
		String sign = DigestUtil.digestHex(signsrc);
		rechargeWoMoneyByVacReq.setSign(sign);
		rechargeWoMoneyByVacReq.setCurCallBack(mActivity, this);
		requestData(rechargeWoMoneyByVacReq, this);
	}

	@Override
	public void call(short what) {
		// Runs for every response, whether it succeeds or fails.
		dismissProgressDialog(dialog);
		BaseRes res = serviceCtrl.getBaseRes();
		// Only responses whose request mark page name equals TAG are handled as this class's own;
		// any other response just shows its wrong message if it has one.
		if (res != null && res.getRequestMark().getRequestPageName().equals(TAG)) {
			if (res instanceof RechargeWoMoneyByVacRes) {
				if (mIRechargeByVacCallBack != null) {
					mIRechargeByVacCallBack.rechargeByVacCallBack(true);
				}
			} else if (res instanceof ThrPartClientIdRes) {
				// The key is cached on the application via setCachedStringB before it is passed
				// on.
				String clientKey = ((ThrPartClientIdRes) res).getMessage().getKey();
				ZLAndroidApplication.getInstance().setCachedStringB(clientKey);
				iClientKeyCallBack.getClientKey(clientKey);
			} else if (!res.getCode().equals("0000")) {
				if (!StringUtil.isEmpty(res.getWrongmessage())) {
					CustomToast.showToast(mActivity, res.getWrongmessage(), 2000);
				} else if (res.getInnercode().equals("9610")) {// 超过每日限额
					CustomToast.showToast(mActivity, "您当天消费额已超,请明天再消费", 2000);
				} else if (res.getInnercode().equals("9157")) {// 无计费点
					CustomToast.showToast(mActivity, "计费点不存在", 2000);
				}
			}
		} else if (res != null && res.getWrongmessage() != null) {
			CustomToast.showToast(mActivity, res.getWrongmessage(), 2000);
		}
	}

	/**
	 * 关闭请求对话框
	 */
	public void dismissProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
