/*
 * Routes named actions to request classes, each of which builds and starts its own network request
 * from its constructor. A caller gets the shared instance, can store a client id and key version
 * with initRspSDK, then calls doAction with an action string, a parameter map and a delegate that
 * receives the outcome. A Context passed through the four-argument doAction is kept in a field and
 * reused by later calls. Only the "smsonlinepay" action reads that Context.
 */
package com.talletia.woreader;

import android.content.Context;

import com.talletia.woreader.ctprepaid.CtConfirmConsumeReq;
import com.talletia.woreader.ctprepaid.CtGetCheckCodeReq;
import com.talletia.woreader.ctprepaid.CtPayReq;
import com.talletia.woreader.ctprepaid.CtPrepaidReq;
import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.regandlogin.FindPassReq;
import com.talletia.woreader.regandlogin.GetCodeReq;
import com.talletia.woreader.regandlogin.LoginReq;
import com.talletia.woreader.regandlogin.RegisterReq;
import com.talletia.woreader.third.FeeOrderAndQuitProcess;
import com.talletia.woreader.third.request.ThirdFeeisOrderedReq;
import com.talletia.woreader.third.request.ThirdSMSCodeReq;
import com.talletia.woreader.third.smspay.ThirdSMSOnLinePayBusiness;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SDKApi {
	/**
	 * Created lazily on the first instance() call and returned to every caller afterwards.
	 */
	private static SDKApi sdkAPI = null;

	private String clientid = "";

	private String keyVersion = "";

	private String key;

	private Context mContext;
	private SDKApi() {
	}

	public static SDKApi instance() {
		if (sdkAPI == null) {
			sdkAPI = new SDKApi();
		}
		return sdkAPI;
	}

	/**
	 * The second argument is stored as keyVersion, which getKeyVersion returns.
	 */
	public void initRspSDK(String clientid, String key) {
		this.clientid = clientid;
		this.keyVersion = key;
	}

	/**
	 * Action names are matched case-sensitively. An action not listed here does nothing, and the
	 * delegate is never called. A null acttype throws NullPointerException at the first equals.
	 */
	public synchronized void doAction(String acttype,
			HashMap<String, String> params, RequestDelegate reqDelegate)
			throws UnsupportedEncodingException {
		if (acttype.equals("register")) {
			new RegisterReq(params, reqDelegate);
		} else if (acttype.equals("login")) {
			new LoginReq(params, reqDelegate);
		} else if (acttype.equals("password")) {
			new FindPassReq(params, reqDelegate);
		} else if (acttype.equals("getcode")) {
			new GetCodeReq(params, reqDelegate);
		} else if ("feeisorder".equals(acttype)) {

			new ThirdFeeisOrderedReq(params, reqDelegate);
		} else if ("feeorder".equals(acttype)
				|| "feequitorder".equals(acttype)) {

			// Both the order action and the quit action go to one class, which receives the action
			// name to tell them apart.
			new FeeOrderAndQuitProcess(acttype, params, reqDelegate);
		} else if ("smscode".equals(acttype)) {

			new ThirdSMSCodeReq(params, reqDelegate);
		} else if ("smsonlinepay".equals(acttype)) {
			// mContext stays null until the four-argument overload has been called at least once.
			// After that, the last Context passed is reused.
			if (mContext == null) {
				reqDelegate.requestFailed("未传入Context");
			} else {
				new ThirdSMSOnLinePayBusiness(mContext, params, reqDelegate);
			}
		} else if ("ctprepaid".equals(acttype)) {
			new CtPrepaidReq(params, reqDelegate);
		} else if ("ctpay".equals(acttype)) {
			new CtPayReq(params, reqDelegate);
		} else if ("ctgetcheckcode".equals(acttype)) {
			new CtGetCheckCodeReq(params, reqDelegate);
		}else if ("ctconfirmcosume".equals(acttype)) {
			new CtConfirmConsumeReq(params, reqDelegate);
		}

	}

	/**
	 * 手机联通wo充值的接口，context必须要传入
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public synchronized void doAction(String acttype,
			HashMap<String, String> params, RequestDelegate reqDelegate,
			Context context) throws UnsupportedEncodingException {
		// Stored before dispatch so the smsonlinepay branch can see it. The nested synchronized
		// call re-enters the same monitor, which Java permits.
		mContext = context;
		doAction(acttype, params, reqDelegate);

	}

	public String getClientid() {
		return clientid;
	}

	public String getKeyVersion() {
		return keyVersion;
	}

}
