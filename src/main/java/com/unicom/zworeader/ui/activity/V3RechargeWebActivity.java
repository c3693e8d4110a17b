/*
 * Shows the recharge page in the inherited web view and builds its URL from a balance, the account
 * type and the province index. The balance starts as the cached value in onCreate, may be replaced
 * by the intent's "money" extra in init, and is replaced again by the account-info reply. Each
 * onResume sends that request, and call(1002) reloads the page with the returned balance.
 */
package com.unicom.zworeader.ui.activity;

import com.unicom.zworeader.R;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AccoutInfoReqWithAnnotation;
import com.unicom.zworeader.model.response.AccoutInfoRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PrimaryAccountInfo;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;

import unnamed.StringUtil;
import unnamed.UserPreferences;

/**
 * <p>Title: 充值</p>
 */
public class V3RechargeWebActivity extends V3BaseWebActivity implements UICallback,ITitleBarClickListener{

	public static final String IS_ORDER_RECHARGE = "is_order_recharge";
	private V3CommonTitleBarRelativeLayout mCommonTitleBarRelativeLayout;
	private final String STR_REQUEST_SUCCESS_CODE="0000";
	private PrimaryAccountInfo mPrimaryAccountInfo;// 帐户信息实体
	/**
	 * Balance sent as the woMoney URL parameter; stays "0" until one of the three sources fills
	 * it.
	 */
	private String woMoney = "0";
	private boolean isOrderRecharge = false;//是否是在订购之前进行的充值
	private AccountInfoBusiness mAccountInfoBusiness;
	private String TAG = "V3RechargeWebActivity";
	private ServiceCtrl mServiceCtrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so woMoney already holds the cached balance, or "0" when
		// that is empty, when base-class setup starts.
		getWoMoney();
		/**
		 * 获取存储的Preference对象
		 */
		sp = getSharedPreferences("V3BookCityBookRecommendFragment",Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.layout_common_titlebar_container);
		mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
		mCommonTitleBarRelativeLayout.setTitle("阅点充值");
	}
	
	private void getWoMoney(){
		mAccountInfoBusiness = AccountInfoBusiness.getInstance(getApplicationContext());
		woMoney = mAccountInfoBusiness.getWoBalance();
		if (StringUtil.isEmpty(woMoney)) {
			woMoney = "0";
		}
	}

	/**
	 * Uses mServiceCtrl, which is assigned in onResume, so this must not run before the first
	 * onResume. The page name TAG and the request name given here are the ones call checks on the
	 * reply.
	 */
	public void requestAccoutInfo(boolean isShowNetError) {
		LogUtil.d(TAG, "requestAccoutInfo start");
		AccoutInfoReqWithAnnotation req = new AccoutInfoReqWithAnnotation("AccoutInfoReqWithAnnotation",
				TAG);
		req.setCurCallBack(this, this);

		req.setUserAccount(UserPreferences.getUserPhoneNumber(this));
		
		req.setShowNetErr(isShowNetError);

		mServiceCtrl.setContext2((Context) this);
		ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
				req.getRequestMark());
		mServiceCtrl.sendCommon(req);
		LogUtil.d(TAG, "requestAccoutInfo end");
	}
	
	private void getDataFromBundle(){
		Bundle mBundle = getIntent().getExtras();
		if(mBundle != null){
			// Without a "money" key, getString returns null and that null replaces the cached
			// balance.
			woMoney = mBundle.getString("money");
			isOrderRecharge = mBundle.getBoolean(IS_ORDER_RECHARGE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mServiceCtrl = ServiceCtrl.getOrCreateInstance();
		// Passing true lets a failed reply show the interface-failure toast in call.
		requestAccoutInfo(true);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void init() {
		// Runs before super.init so the bundle's balance and flag are in place before base
		// initialisation.
		getDataFromBundle();
		super.init();
	}
	
	@Override
	public String getUrl() {
		// Defaults are isUniPhone=1 and provinceindex=0. A non-mobile account sets isUniPhone to
		// 0, and a stored login response supplies the province index. Example: balance "12", a
		// mobile account and no login response give ...&woMoney=12&isUniPhone=1&provinceindex=0.
		String isNotUniPhone = "1";
		String provinceindex = "0";
		if(UserPreferences.isNotMobileAccount()){
			isNotUniPhone = "0";
		}
		if(ServiceCtrl.loginRes != null){
			provinceindex = ServiceCtrl.loginRes.getMessage().getAccountinfo().getprovindex();
		}
		requestUrl = Correspond.h5ServerUrl+"/Recharge.action?phonenum=13000000000"+"&type="+0
				+"&woMoney="+woMoney+"&isUniPhone="+ isNotUniPhone+"&provinceindex="+provinceindex;
		return requestUrl;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key returns false without reaching the superclass
		// handler.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			back();
		}
		return false;
	}

	private void back() {
		finish();
	}

	@Override
	public void onStartSearchClick() {
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void call(short elementId) {
		BaseRes mBaseRes;
		RequestMark requestMark;
		switch (elementId) {
		case 1002:
			mBaseRes = this.mServiceCtrl.getBaseRes();
			if (mBaseRes != null) {
				requestMark = mBaseRes.getRequestMark();
				// Compares the mark's page and request names with the same literals that
				// requestAccoutInfo set; other replies posted under 1002 are skipped.
				if (TAG == requestMark.getRequestPageName()&& "AccoutInfoReqWithAnnotation" == requestMark.getRequestName()) {
					LogUtil.d(TAG, "requestAccoutInfo call back");
					if (mBaseRes.getCode().equals(STR_REQUEST_SUCCESS_CODE)) {
						mPrimaryAccountInfo = ((AccoutInfoRes) mBaseRes).getMessage();
						if (mPrimaryAccountInfo!= null) {
							if (UserPreferences.getServiceReady()) {
								UserPreferences.setServiceReady(false);
							}
							// The server total becomes the balance and getUrl is rebuilt with it,
							// so the reload shows that value; no reload happens while the web view
							// is null.
							woMoney = mPrimaryAccountInfo.getTotalMoney()+"";
							if(myNativeWebView != null)
								myNativeWebView.loadUrl(getUrl());
						} else {
							LogUtil.d(TAG, "mPrimaryAccountInfo is null");
						}
					} else {
						// The toast appears only if the request was sent with isShowNetError true.
						if(mBaseRes.getCommonReq().isShowNetErr())
						CustomToast.showToastCenter(this, getString(R.string.net_interface_failed), 0);// 接口请求失败
					}
				}
			} else {
				LogUtil.d(TAG, "baseRes is null");
			}
			break;
		default:
			break;
		}
	}
}
