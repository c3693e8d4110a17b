/*
 * ReflushTokenService is a background service that keeps a login session alive. onStart stores the
 * login type and credentials from the intent, then starts a ReflushTokenThread that reads those
 * fields on each round. Depending on loginType, the thread calls register() or login(). Their
 * responses come back through backCall: a successful login is stored in shared static ServiceCtrl
 * and WoConfiguration state and is followed by a download-config request, whose UI callback can
 * stop the service. onDestroy sets destroyed, which ends the thread's loop.
 */
package com.unicom.zworeader.framework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.NetworkUtil;
import unnamed.UserPreferences;

public class ReflushTokenService extends Service implements BackCallback, UICallback {

	@Override
	public IBinder onBind(Intent intent) {
		// The key spellings must match the sender's.
		loginType = intent.getIntExtra("type", 0);
		// Missing extras give 0 for the type and null for account and password, replacing the
		// field defaults.
		account = intent.getStringExtra("acount");
		password = intent.getStringExtra("password");
		return null;
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.d("ReflushTokenService", "OnReceive");
		loginType = intent.getIntExtra("type", 0);
		account = intent.getStringExtra("acount");
		password = intent.getStringExtra("password");
		((ZLAndroidApplication) getApplication()).addService(this);
		// Each onStart starts another thread, and every such thread shares this service's fields.
		new ReflushTokenThread(this).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The worker thread sees this on its next loop check, which can be up to three minutes
		// later if it is sleeping.
		destroyed = true;
	}
	
	
	/*
	 * 1:自动注册
	 * 2、3:自动登录
	 */
	int loginType = 0;
	
	
	/**
	 * Sent as the user label in login() and copied into WoConfiguration.serverName after a
	 * successful login.
	 */
	private String account = "";
	
	
	private String password = "";
	
	
	/**
	 * Set by the worker thread from getNetworkType() just before it decides whether to register.
	 */
	String networkType = "";
	
	private BackServiceCtrl loginCtrl= BackServiceCtrl.getInstance();
	private boolean active = true;
	/**
	 * Set in onDestroy and polled by ReflushTokenThread as its loop condition.
	 */
	boolean  destroyed = false;

	
	/**
	 * The network type is detected before the WAP flag is read, so the flag reflects the current
	 * network. Auto-registration needs a WAP network; on any other, no request is sent.
	 */
	final void register() {
		WoConfiguration.getInstance().detectNetworkType(this);
		if (!WoConfiguration.getInstance().isWapNetwork()) return;
		registerCtrl = BackServiceCtrl.getInstance();
		// This service is passed as both callbacks, so the register response arrives in backCall
		// case 101.
		registerCtrl.init(this, this);
		registerReq = new RegisterReq();
		registerReq.setChannelid("");
		registerReq.setIsiphone("0");
		registerReq.setNickname("");
		registerReq.setOpentype("1");
		registerReq.setPass("");
		registerReq.setServiceid("");
		registerReq.setSource(Correspond.sourceId);
		// The shared user agent is updated to the same value that is sent in the request.
		Correspond.userAgent = NetworkUtil.getUa(this);
		registerReq.setUa(NetworkUtil.getUa(this));
		registerReq.setUseridtype("1");
		registerReq.setUserlabel("");
		registerReq.setShowNetErr(false);
		registerCtrl.sendRegister(registerReq);
	}
	
	
	/**
	 * Broadcast from the register branch of backCall, carrying "isLoginSuccess" and "msg" extras.
	 */
	public final static String fastlogAction = "fastlog_success";
	
	
	RegisterReq registerReq;
	
	BackServiceCtrl registerCtrl;
	
	
	
	/**
	 * The type becomes a string, so login(2) sends logintype "2"; the response arrives in backCall
	 * case 104.
	 */
	final void login(int type) {
		LoginReq req = new LoginReq();
		req.setLogintype("" + type);
		req.setUserlabel(account);
		req.setPassword(password);
		req.setSource(Correspond.sourceId);
		req.setUseridtype("1");
		req.setUa(NetworkUtil.getUa(this));
		loginCtrl.init(this, this);
		loginCtrl.sendLoginInBackground(req);
	}
	
	
	/**
	 * Wi-Fi wins first; otherwise the lowercased extra info is matched by substring in a fixed
	 * order, e.g. "3GWAP" gives "3gwap". Null network info or null extra info gives "nonetwork",
	 * and an unmatched name gives "unknown".
	 */
	final String getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getTypeName().toLowerCase().contains("wifi")) {
			return "wifi";
		}
		if (networkInfo != null && networkInfo.getExtraInfo() != null){
			String channelName = networkInfo.getExtraInfo().toLowerCase();
			if (channelName.contains("cmwap")) {
				return "cmwap";
			}
			else if (channelName.contains("cmnet")) {
				return "cmnet";
			}
			else if (channelName.contains("3gwap")) {
				return "3gwap";
			}
			else if (channelName.contains("3gnet")) {
				return "3gnet";
			}
			else if (channelName.contains("uniwap")) {
				return "uniwap";
			}
			else if (channelName.contains("uninet")) {
				return "uninet";
			}
			else if (channelName.contains("ctwap")) {
				return "ctwap";
			}
			else if (channelName.contains("ctnet")) {
				return "ctnet";
			}
			else {
				return "unknown";
			}
		}
		else {
			return "nonetwork";
		}
	}
	
	
	/**
	 * Needs ServiceCtrl.loginRes with a message and account info; it is called only from case 104
	 * right after that is assigned.
	 */
	private void requestDownloadConfig(){
		String channelName = "ZloginActivity";
		DownloadConfigReq req = new DownloadConfigReq("DownloadConfigReq", channelName);
		req.settoken(ServiceCtrl.loginRes.getMessage().getToken());
		req.setuserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
		req.setsource(Correspond.sourceId);
		final String channelId = NetworkUtil.getChannelId(this);
		final String imei = NetworkUtil.getImei(this);
		// serverName holds the account, because case 104 sets it just before this call.
		final String userPhoneNumber = WoConfiguration.serverName;
		final String ua = NetworkUtil.getUa(this);
		final String version = "Android ".concat(NetworkUtil.getVersion(this));
		final String networkTypeName = NetworkUtil.getNetTypeName(this);
		req.setimsi(NetworkUtil.getImsi(this));
		req.setchannelid(channelId);
		req.setimei(imei);
		req.setuserphonenumbere(userPhoneNumber);
		req.setua(ua);
		req.setversion(version);
		req.setnettypename(networkTypeName);
		UserPreferences.setVersionUpdated(this, false, false);
		UserPreferences.setFirstLogin(this, false);
		// The callback is registered before sending so that the response reaches call() on this
		// service.
		ServiceCtrl.getOrCreateInstance().initWithCallback(this, this);
		ServiceCtrl.getOrCreateInstance().sendDownloadConfig(req);
	}
	
	
	@Override
	public void call(short callType) {
		switch (callType) {
		case 1066 :
			// onDestroy then follows, and its flag ends the worker loop.
			stopSelf();
			break;
		}	
	}
	
	@Override
	public void backCall(short callType) {
		switch (callType) {
			// register response
			case 101 :
				// A null result broadcasts a failure. Success is reported only on a WAP network,
				// when the status is 0 or the trimmed wrong message equals the already-registered
				// text; other outcomes send no broadcast.
				if (ServiceCtrl.registerResult != null) {
					if (WoConfiguration.getInstance().isWapNetwork() && (ServiceCtrl.registerResult.getStatus() == 0 
							|| "您输入的手机号已被注册".equals(ServiceCtrl.registerResult.getWrongmessage().trim()))) {
						Intent fastlog = new Intent(fastlogAction);
						fastlog.putExtra("isLoginSuccess", "2");
						fastlog.putExtra("msg", "注册成功，正在登陆");
						sendBroadcast(fastlog);
					}
					
				} else {
					Intent fastlog = new Intent(fastlogAction);
					fastlog.putExtra("isLoginSuccess", "2");
					fastlog.putExtra("msg", "注册失败");
					sendBroadcast(fastlog);
				}
				// The service stops after every register response, whatever its outcome.
				stopSelf();
				break;
			// login response
			case 104:
				LoginRes loginResult = loginCtrl.getLogin();
				if (loginResult != null){
					if (loginResult.getStatus() == 0){
						if (loginResult.getMessage() != null) {
							// The result is kept both in the static field and through
							// setLoginResAlt, and the name and user id are persisted before the
							// config request uses them.
							ServiceCtrl.loginRes = loginResult;
							WoConfiguration.serverName = account;
							ServiceCtrl.getOrCreateInstance().setLoginResAlt(loginResult);
							UserPreferences.saveUserName(this, WoConfiguration.serverName);
							UserPreferences.saveUserId(this, loginResult.getMessage().getAccountinfo().getUserid());
							requestDownloadConfig();
						}
					}else{
						// With loginRes null, the worker loop sends nothing until a login result
						// is set again.
						ServiceCtrl.getOrCreateInstance().setLoginResAlt((LoginRes) null);
						WoConfiguration.serverName = "";
						ServiceCtrl.loginRes = null;
						
					}
				}
				break;
		}
	}
	
	
}
