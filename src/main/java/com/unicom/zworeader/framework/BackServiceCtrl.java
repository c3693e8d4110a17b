/*
 * Sends account, registration and configuration requests and returns their results to one screen
 * through a short mark. Each send method queues its request on RequestDispatcher under a fixed
 * mark, with this object as the result callback. onResult stores the response in a field (some
 * also go to ServiceCtrl or the application) and posts a Message carrying that mark to the
 * handler. The handler checks for failure first, then calls BackCallback.backCall(mark), and the
 * receiver reads the stored response through the matching getter. Successful logins also save the
 * user, request download configuration and may open an update dialog.
 */
package com.unicom.zworeader.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.AutoReLoginReq;
import com.unicom.zworeader.model.request.BindAccountReq;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.request.GetPassReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.OpenIDQueryReq;
import com.unicom.zworeader.model.request.OpenIDRegReq;
import com.unicom.zworeader.model.request.ReadHistoryReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.request.UpdateSnsPersonInfoReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookUpdateRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CheckAccountStatusRes;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.ClientUpdateRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.model.response.GetPassRes;
import com.unicom.zworeader.model.response.GetsysconfigMessage;
import com.unicom.zworeader.model.response.GetsysconfigRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.OpenIDQueryRes;
import com.unicom.zworeader.model.response.OpenIDRegRes;
import com.unicom.zworeader.model.response.PhoneRegisterRes;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.model.response.Readmessage;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.UpdateSnsPersonInfoRes;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZUpdateDialogActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.util.List;

import unnamed.BookDao;
import unnamed.MarkedCallback;
import unnamed.NetworkUtil;
import unnamed.RequestDispatcher;
import unnamed.ResultCallback;
import unnamed.UserPreferences;

public class BackServiceCtrl implements ResultCallback {
	/**
	 * Each response field holds only the latest result for its mark and is overwritten on every
	 * new result, so a getter read after backCall returns the response that triggered it.
	 */
	private GetCodeRes codeRes;
	private CheckAccountStatusRes accountStatus;
	private CheckCodeRes checkCode;
	private GetPassRes getPass;

	/**
	 * Set by the constructor, so it always points at the most recently constructed controller;
	 * each controller keeps its own context, callback and handler.
	 */
	private static BackServiceCtrl instance;
	public static String TAG = "BackServiceCtrl";

	private RegisterRes register;
	private PhoneRegisterRes phoneRegister;

	/**
	 * Returns the last constructed controller; when there is none, the new instance registers
	 * itself through the constructor, so a second call returns the same object.
	 */
	public static BackServiceCtrl getInstance() {
		if (instance != null)
			return instance;
		else
			return new BackServiceCtrl();
	}

	/**
	 * Constructing a controller replaces whatever getInstance returned before, so screens that
	 * each create their own controller take over the shared instance.
	 */
	public BackServiceCtrl() {
		instance = this;
	}

	/**
	 * Created by login for login type "3" and cleared to null when the handler or handleFailure
	 * dismisses it.
	 */
	ProgressDialog progressDialog;

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public GetCodeRes getCodeRes() {
		return codeRes;
	}

	public void setCodeRes(GetCodeRes codeRes) {
		this.codeRes = codeRes;
	}

	public CheckAccountStatusRes getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(CheckAccountStatusRes accountStatus) {
		this.accountStatus = accountStatus;
	}

	public CheckCodeRes getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(CheckCodeRes checkCode) {
		this.checkCode = checkCode;
	}

	public GetPassRes getGetPass() {
		return getPass;
	}

	public void setGetPass(GetPassRes getPass) {
		this.getPass = getPass;
	}

	public LoginRes getLogin() {
		return login;
	}

	public void setLogin(LoginRes login) {
		this.login = login;
	}

	private BindAccountRes bindAccount;
	private OpenIDRegRes openIdReg;
	private OpenIDQueryRes openIdQuery;
	private ReadHistoryRes readHistory;
	private UpdateSnsPersonInfoRes snsPersonInfo;
	/**
	 * Shared by marks 104, 105, 108 and 117 and never cleared here, so a later result that is not
	 * a LoginRes leaves the previous login in place.
	 */
	LoginRes login;
	private BaseRes baseRes;
	Context context;
	/**
	 * Must be set through init or initWithApplication before any result arrives, because onResult,
	 * the handler and handleFailure all call it and use context without null checks.
	 */
	BackCallback callback;

	private ZELoginRes zeLogin;

	/**
	 * Receives only the request mark; the response itself has to be fetched from this controller's
	 * getters.
	 */
	public interface BackCallback {
		public void backCall(short mark);
	}

	/**
	 * Stores the callback as given; context is also used for dialogs, preferences, toasts and
	 * starting activities and services.
	 */
	public void init(Context context, BackCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Wraps the callback in a MarkedCallback built with the application object; the cast requires
	 * the context's application to be a ZLAndroidApplication.
	 */
	public void initWithApplication(Context context, BackCallback callback) {
		this.context = context;
		this.callback = new MarkedCallback(callback,
				(ZLAndroidApplication) this.context.getApplicationContext());
	}

	/**
	 * Filled only by mark 1066, which posts no handler message, so no backCall signals its arrival
	 * and it must be polled through getDownloadConfig.
	 */
	private DownloadConfigRes downloadConfig;
	private ClientUpdateRes clientUpdate;

	public DownloadConfigRes getDownloadConfig() {
		return downloadConfig;
	}

	public BindAccountRes getBindAccount() {
		return bindAccount;
	}

	public void setBindAccount(BindAccountRes bindAccount) {
		this.bindAccount = bindAccount;
	}

	public OpenIDRegRes getOpenIdReg() {
		return openIdReg;
	}

	public void setOpenIdReg(OpenIDRegRes openIdReg) {
		this.openIdReg = openIdReg;
	}

	public OpenIDQueryRes getOpenIdQuery() {
		return openIdQuery;
	}

	public void setOpenIdQuery(OpenIDQueryRes openIdQuery) {
		this.openIdQuery = openIdQuery;
	}

	public ReadHistoryRes getReadHistory() {
		return readHistory;
	}

	public void setReadHistory(ReadHistoryRes readHistory) {
		this.readHistory = readHistory;
	}

	public UpdateSnsPersonInfoRes getSnsPersonInfo() {
		return snsPersonInfo;
	}

	public void setSnsPersonInfo(UpdateSnsPersonInfoRes snsPersonInfo) {
		this.snsPersonInfo = snsPersonInfo;
	}

	/**
	 * Login type "3" shows a blocking progress dialog and sets dialogShowing, so a failure can
	 * close it; other types, such as the "1" used for automatic login after registration, queue
	 * silently.
	 */
	public void login(LoginReq req) {
		if (req.getLogintype().equals("3")) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在登录中，请稍候...");
			if (progressDialog != null) {
				progressDialog.show();
				dialogShowing = true;
			}
		}
		Object[] args = { req };
		// The result comes back to onResult as mark 105, which on status 0 also starts token
		// refresh and download configuration.
		RequestDispatcher.getInstance().enqueue((short) 105, args, this);
	}

	/**
	 * 请求下载配置
	 */
	private void requestDownloadConfig() {
		// Reads ServiceCtrl.loginRes, so it may only run after a successful login has been stored
		// there; each caller in onResult assigns it first.
		int source = Correspond.sourceId;
		String token = ServiceCtrl.loginRes.getMessage().getToken();
		String userId = ServiceCtrl.loginRes.getMessage().getAccountinfo()
				.getUserid();
		String channelid = NetworkUtil.getChannelId(context);
		String imei = NetworkUtil.getImei(context);
		String phoneNumber = UserPreferences.getUserPhoneNumber(context);
		String userAgent = NetworkUtil.getUserAgent(context);
		// The version string is prefixed, so a version string v is sent as "Android v".
		String appVersion = "Android ".concat(NetworkUtil.getAppVersion(context));
		String connectionType = NetworkUtil.getNetworkTypeName(context);
		String imsi = NetworkUtil.getImsi(context);
		DownloadConfigReq downloadReq = new DownloadConfigReq(
				"DownloadConfigReq", "ZloginActivity");
		downloadReq.settoken(token);
		downloadReq.setuserid(userId);
		downloadReq.setsource(source);
		downloadReq.setimsi(imsi);
		downloadReq.setchannelid(channelid);
		downloadReq.setimei(imei);
		downloadReq.setuserphonenumbere(phoneNumber);
		downloadReq.setua(userAgent);
		downloadReq.setversion(appVersion);
		downloadReq.setnettypename(connectionType);
		// Both preference flags are cleared before the request is queued, so they are reset even
		// if the download-config request fails.
		UserPreferences.setVersionUpdated(context, false, false);
		UserPreferences.setFirstLogin(context, false);
		sendDownloadConfig(downloadReq);
	}

	public void sendDownloadConfig(DownloadConfigReq req) {
		// The request is flattened into positional arguments, and the dispatcher reads them by
		// position for mark 1066, so this order must not change.
		Object[] args = { req.getsource(), req.getuserid(), req.gettoken(),
				req.getchannelid(), req.getimei(), req.getnettypename(),
				req.getua(), req.getversion(), req.getuserphonenumber(),
				req.getimsi() };
		RequestDispatcher.getInstance().enqueue((short) 1066, args, this);
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that built the controller; results posted from any thread reach the callback there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message message) {
			ZLAndroidApplication application = (ZLAndroidApplication) context
					.getApplicationContext();
			// A message with arg1 == 1 comes from onFail and is fully handled by handleFailure,
			// which skips both the success dispatch and the dialog dismissal below.
			if (!handleFailure((short) message.what, message)) {
				switch (message.what) {
				case 105:
					if (login != null && login.getStatus() == 0) {
					}
					callback.backCall((short) 105);
					break;
				case 117:
					callback.backCall((short) 117);
					break;
				case 104:
					callback.backCall((short) 104);
					break;
				case 108:
					callback.backCall((short) 108);
					break;
				case 101:
					// On a WAP network, a successful registration, or one of the two listed server
					// messages, leads straight into an automatic login; only status 0 is reported
					// as a new registration.
					if (WoConfiguration.getInstance().isWapNetwork()) {
						if (ServiceCtrl.registerResult.getStatus() == 0
								|| ServiceCtrl.registerResult.getWrongmessage().trim()
										.equals("您输入的手机号已被注册")
								|| ServiceCtrl.registerResult.getWrongmessage().trim()
										.equals("用户不存在或者查询条件有误")) {
							if (ServiceCtrl.registerResult.getStatus() == 0) {
								UserPreferences.reportRegister(context, null, "1");
							}
							// Login type "1" makes login() skip the progress dialog, so this
							// follow-up login runs in the background and arrives later as mark
							// 105.
							LoginReq req2 = new LoginReq();
							req2.setSource(Correspond.sourceId);
							req2.setUseridtype("1");
							req2.setLogintype("1");
							req2.setPassword("0");
							req2.setUserlabel("0");
							req2.setUa(NetworkUtil.getUserAgent(context));
							login(req2);
						}
					}
					// The registration callback fires whether or not the automatic login was
					// queued, and before that login's result comes back.
					callback.backCall((short) 101);
					break;
				case 99:
					// Same automatic-login rule as mark 101, but it reads the phone registration
					// result that onResult stored for mark 99.
					if (WoConfiguration.getInstance().isWapNetwork()) {
						if (ServiceCtrl.phoneRegisterResult.getStatus() == 0
								|| ServiceCtrl.phoneRegisterResult.getWrongmessage()
										.trim().equals("您输入的手机号已被注册")
								|| ServiceCtrl.phoneRegisterResult.getWrongmessage().trim()
										.equals("用户不存在或者查询条件有误")) {
							if (ServiceCtrl.phoneRegisterResult.getStatus() == 0) {
								UserPreferences.reportRegister(context, null, "1");
							}
							LoginReq req2 = new LoginReq();
							req2.setSource(Correspond.sourceId);
							req2.setUseridtype("1");
							req2.setLogintype("1");
							req2.setPassword("0");
							req2.setUserlabel("0");
							req2.setUa(NetworkUtil.getUserAgent(context));
							login(req2);
						}
					}
					callback.backCall((short) 99);
					break;
				case 106:
					callback.backCall((short) 106);
					break;
				case 107:
					callback.backCall((short) 107);
					break;
				case 109:
					callback.backCall((short) 109);
					break;
				case 70:
					callback.backCall((short) 70);
					break;
				case 201:
					callback.backCall((short) 201);
					break;
				case 1400:
					callback.backCall((short) 1400);
					break;
				case 1401:
					callback.backCall((short) 1401);
					break;
				case 1402:
					callback.backCall((short) 1402);
					break;
				case 1403:
					callback.backCall((short) 1403);
					break;
				}
				// Only successful results reach this point, so a login dialog is closed after the
				// callback has seen the response.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
					dialogShowing = false;
				}
			}
		}
	};

	@Override
	public void onResult(short type, Object response) {
		ZLAndroidApplication application = (ZLAndroidApplication) context
				.getApplicationContext();
		switch (type) {
			// Mark 117 is handled only while no login is stored in ServiceCtrl; otherwise the
			// response is dropped and the callback never fires.
			case 117:
				if (ServiceCtrl.loginRes == null) {
					if (response instanceof ZELoginRes) {
						zeLogin = (ZELoginRes) response;
						ServiceCtrl.setZeLoginRes(zeLogin);
						// A ZELoginRes is stored on its own and the switch is left at once, so no
						// message is posted and the callback is not called for it.
						break;
					} else if (response instanceof LoginRes) {
						login = (LoginRes) response;
						if (login.getStatus() == 0) {
							ServiceCtrl.loginRes = login;
						} else {
							ServiceCtrl.loginRes = null;
							ServiceCtrl.setZeLoginRes(null);
						}
					}
					// Status 0 stores the login in ServiceCtrl; any other status clears both
					// stored logins before the message is posted.
					if (login != null) {
						if (login.getStatus() == 0
								&& ServiceCtrl.getOrCreateInstance() != null) {
							// The auto-request flag acts as a one-shot: user name, id and download
							// configuration are handled once, then the flag is turned off so later
							// logins skip this block.
							if (login.getMessage() != null
									&& UserPreferences.isAutoRequest(context)) {

								UserPreferences.saveUserName(context,
										login.getMessage().getAccountinfo()
												.getUsercode());
								UserPreferences.saveUserId(context, login
										.getMessage().getAccountinfo()
										.getUserid());

								UserPreferences
										.setLoginCountChecked(context, true);
								requestDownloadConfig();
								UserPreferences.setAutoRequest(context,
										false);
							}
							if (login.getMessage() != null
									&& login.getMessage().getBateversion() != null
									&& login.getMessage()
											.getClientdownurl() != null) {

								// Compares server values with those in the "open_flag"
								// preferences, which default to "0"; for example a server beta
								// version "3" against nothing stored ("0") differs and opens the
								// update dialog.
								SharedPreferences sp = context
										.getSharedPreferences("open_flag",
												Context.MODE_PRIVATE);
								String betaversion = sp.getString(
										"betaversion", "0");
								String versionsize = sp.getString(
										"versionsize", "0");

								if (!betaversion.equals(login.getMessage()
										.getBateversion())
										|| !versionsize.equals(login
												.getMessage()
												.getVersionsize())) {
									LogUtil.d("devlog",
											"MISSION_LOGIN+++++");
									String clientdownurl = login
											.getMessage()
											.getClientdownurl();
									Intent intent = new Intent(context,
											ZUpdateDialogActivity.class);
									// NEW_TASK is required because context may be a non-activity
									// context, and Android rejects startActivity from such a
									// context without it.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle bundle = new Bundle();
									bundle.putString("updataflag", "2");
									bundle.putString("fromflag", "1");
									bundle.putString("clientdownurl",
											clientdownurl);
									bundle.putString("betaversion", login
											.getMessage().getBateversion());
									bundle.putString("cndescription",
											login.getMessage()
													.getCndescription());
									bundle.putString("versionsize", login
											.getMessage().getVersionsize());
									intent.putExtras(bundle);
									context.startActivity(intent);

								}

							}
						}
						Message message1 = new Message();
						message1.what = type;
						message1.obj = login;
						handler.sendMessage(message1);
					}
				}
				break;
			// Same login handling as mark 117, but it runs whether or not a login is already
			// stored, so it replaces any previous login.
			case 104:
				if (response instanceof ZELoginRes) {
					zeLogin = (ZELoginRes) response;
					ServiceCtrl.setZeLoginRes(zeLogin);
					break;
				} else if (response instanceof LoginRes) {
					login = (LoginRes) response;
					// Status 0 marks success; any other status leaves no login in ServiceCtrl.
					if (login.getStatus() == 0) {//0表示登录成功
						ServiceCtrl.loginRes = login;
					} else {
						ServiceCtrl.loginRes = null;
						ServiceCtrl.setZeLoginRes(null);
					}
				}
				if (login != null) {
					if (login.getStatus() == 0
							&& ServiceCtrl.getOrCreateInstance() != null) {
						if (login.getMessage() != null
								&& UserPreferences
										.isAutoRequest(context)) {

							UserPreferences.saveUserName(context,
									login.getMessage().getAccountinfo()
											.getUsercode());
							UserPreferences.saveUserId(context, login
									.getMessage().getAccountinfo()
									.getUserid());

							UserPreferences
									.setLoginCountChecked(context, true);
							requestDownloadConfig();
							UserPreferences.setAutoRequest(context,
									false);
						}
						if (login.getMessage() != null
								&& login.getMessage().getBateversion() != null
								&& login.getMessage()
										.getClientdownurl() != null) {

							SharedPreferences sp = context
									.getSharedPreferences("open_flag",
											Context.MODE_PRIVATE);
							String betaversion = sp.getString(
									"betaversion", "0");
							String versionsize = sp.getString(
									"versionsize", "0");

							if (!betaversion.equals(login.getMessage()
									.getBateversion())
									|| !versionsize.equals(login
											.getMessage()
											.getVersionsize())) {
								LogUtil.d("devlog",
										"MISSION_LOGIN+++++");
								String clientdownurl = login
										.getMessage()
										.getClientdownurl();
								Intent intent = new Intent(context,
										ZUpdateDialogActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle bundle = new Bundle();
								bundle.putString("updataflag", "2");
								bundle.putString("fromflag", "1");
								bundle.putString("clientdownurl",
										clientdownurl);
								bundle.putString("betaversion", login
										.getMessage().getBateversion());
								bundle.putString("cndescription",
										login.getMessage()
												.getCndescription());
								bundle.putString("versionsize", login
										.getMessage().getVersionsize());
								intent.putExtras(bundle);
								context.startActivity(intent);

							}

						}
					}
					Message message1 = new Message();
					message1.what = type;
					message1.obj = login;
					handler.sendMessage(message1);
				}
				break;
			// Same login handling as mark 104, under its own mark so the screen can tell this
			// login from the others.
			case 108:
				if (response instanceof ZELoginRes) {
					zeLogin = (ZELoginRes) response;
					ServiceCtrl.setZeLoginRes(zeLogin);
					break;
				} else if (response instanceof LoginRes) {
					login = (LoginRes) response;
					if (login.getStatus() == 0) {
						ServiceCtrl.loginRes = login;
					} else {
						ServiceCtrl.loginRes = null;
						ServiceCtrl.setZeLoginRes(null);
					}
				}
				if (login != null) {
					if (login.getStatus() == 0
							&& ServiceCtrl.getOrCreateInstance() != null) {
						if (login.getMessage() != null
								&& UserPreferences
										.isAutoRequest(context)) {

							UserPreferences.saveUserName(context,
									login.getMessage().getAccountinfo()
											.getUsercode());
							UserPreferences.saveUserId(context, login
									.getMessage().getAccountinfo()
									.getUserid());

							UserPreferences
									.setLoginCountChecked(context, true);
							requestDownloadConfig();
							UserPreferences.setAutoRequest(context,
									false);
						}
						if (login.getMessage() != null
								&& login.getMessage().getBateversion() != null
								&& login.getMessage()
										.getClientdownurl() != null) {

							SharedPreferences sp = context
									.getSharedPreferences("open_flag",
											Context.MODE_PRIVATE);
							String betaversion = sp.getString(
									"betaversion", "0");
							String versionsize = sp.getString(
									"versionsize", "0");

							if (!betaversion.equals(login.getMessage()
									.getBateversion())
									|| !versionsize.equals(login
											.getMessage()
											.getVersionsize())) {
								LogUtil.d("devlog",
										"MISSION_LOGIN+++++");
								String clientdownurl = login
										.getMessage()
										.getClientdownurl();
								Intent intent = new Intent(context,
										ZUpdateDialogActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle bundle = new Bundle();
								bundle.putString("updataflag", "2");
								bundle.putString("fromflag", "1");
								bundle.putString("clientdownurl",
										clientdownurl);
								bundle.putString("betaversion", login
										.getMessage().getBateversion());
								bundle.putString("cndescription",
										login.getMessage()
												.getCndescription());
								bundle.putString("versionsize", login
										.getMessage().getVersionsize());
								intent.putExtras(bundle);
								context.startActivity(intent);

							}

						}
					}
					Message message1 = new Message();
					message1.what = type;
					message1.obj = login;
					handler.sendMessage(message1);
				}
				break;
			// The phone registration result is stored both in ServiceCtrl and here, because the
			// handler's automatic-login check reads the ServiceCtrl copy.
			case 99: {
				PhoneRegisterRes res = (PhoneRegisterRes) response;
				ServiceCtrl.phoneRegisterResult = res;
				setPhoneRegister(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 101: {
				RegisterRes res = (RegisterRes) response;
				ServiceCtrl.registerResult = res;
				setRegister(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			// Marks 106, 107, 109, 70, 201 and 1400 to 1403 follow one pattern: cast to the
			// expected response type, store it, post it.
			case 106: {
				GetCodeRes res = (GetCodeRes) response;
				setCodeRes(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;

			case 107: {
				CheckCodeRes res = (CheckCodeRes) response;
				setCheckCode(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 109: {
				GetPassRes res = (GetPassRes) response;
				setGetPass(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 70: {
				CheckAccountStatusRes res = (CheckAccountStatusRes) response;
				setAccountStatus(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			// Unlike the other login marks, this posts the message first and only then checks
			// status.
			case 105:
				if (response instanceof ZELoginRes) {
					zeLogin = (ZELoginRes) response;
					ServiceCtrl.setZeLoginRes(zeLogin);
					break;
				} else if (response instanceof LoginRes) {
					login = (LoginRes) response;
				}
				if (login != null) {
					Message message1 = new Message();
					message1.what = type;
					message1.obj = login;
					handler.sendMessage(message1);
					if (login.getStatus() == 0) {//0表示登录成功
						// This throws if a status-0 login has no message or account info, because
						// nothing here guards those calls.
						WoConfiguration.userCode = login.getMessage().getAccountinfo()
								.getUsercode();
						ServiceCtrl.loginRes = login;
						if (login.getStatus() == 0
								&& ServiceCtrl.getOrCreateInstance() != null) {
						}
						Intent intent = new Intent();
						intent.setClass(context,
								ReflushTokenService.class);
						// A successful login from this path also starts ReflushTokenService; the
						// other login marks do not.
						context.startService(intent);
						UserPreferences.saveUserName(context,
								WoConfiguration.userCode);
						UserPreferences.saveUserId(context, login
								.getMessage().getAccountinfo()
								.getUserid());
						UserPreferences
								.setLoginCountChecked(context, true);
						requestDownloadConfig();
					}
				}
				break;
			// Mark 1002 serves many screens: the response type and the request page name decide
			// where the result goes, and most branches only fill application caches without a
			// callback.
			case 1002: {
				BaseRes res = (BaseRes) response;
				setBaseRes(res);
				if (res != null && (res instanceof CatalogAndContentRes)) {
					CatalogAndContentRes tempRes = (CatalogAndContentRes) res;
					if (res.getRequestMark().getRequestPageName()
							.equals("ZWelcomeActivity")) {
						application.putCatalogById(41, tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("3")) {
						application.setCatalogG(tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("5")) {
						application.setCatalogH(tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("DiscountAllreadFragment")) {
						application.setCatalogI(tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("DiscountGoodFragment")) {
						application.setCatalogJ(tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("ZBookCity_baoyue_ChangreadActivity")) {
						application.setCatalogK(tempRes);
					} else if (res.getRequestMark().getRequestPageName()
							.equals("V3BrandzoneDetailFragmentActivity")
							|| res.getRequestMark().getRequestPageName()
									.equals("V3AllReadThreeThousandActivity")
							|| res.getRequestMark()
									.getRequestPageName()
									.equals("V3AllReadThreeThousandActivitySort")
							|| res.getRequestMark()
									.getRequestPageName()
									.equals("V3BrandzoneDetailFragmentActivitySort")
							|| res.getRequestMark()
									.getRequestPageName()
									.equals("V3PaymentMonthZoneDetailFragment")) {
						// These pages are notified directly from onResult rather than through the
						// handler, so this callback runs on whatever thread delivered the result.
						callback.backCall((short) 1002);
					}
				} else if (res != null && (res instanceof UserFeePkgRes)) {
					UserFeePkgRes tempRes = (UserFeePkgRes) res;
					if (res.getRequestMark().getRequestPageName()
							.equals("ZBookOrderActivity")) {
						application.setUserFeePkg(tempRes);
					}
				} else if (res != null && res instanceof BookUpdateRes) {
					// Each book with new chapters gets a notification with its name in 《》 and has
					// its show-new flag set to 1.
					BookUpdateRes mBookUpdateRes = (BookUpdateRes) res;
					if (mBookUpdateRes != null) {
						List<Readmessage> list = mBookUpdateRes.getMessage()
								.getReadmessage();
						if (!list.isEmpty()) {
							for (int i = 0; i < list.size(); i++) {
								int cntIndex = list.get(i).getcntindex();
								ServiceCtrl
										.getOrCreateInstance()
										.showUpdateNotification(
												"《"
														+ list.get(i)
																.getcntname()
														+ "》",
												list.get(i).getchapterseno(),
												cntIndex);
								// The content index is turned into a string because updateShowNew
								// takes the id as text.
								BookDao.updateShowNew("" + cntIndex, 1);
							}
						}
					}
				} else if (res != null && (res instanceof GetsysconfigRes)) {
					GetsysconfigRes tempRes = (GetsysconfigRes) res;
					List<GetsysconfigMessage> getsysconfigMessage = tempRes
							.getMessage();
					// Every config entry is written to the "sysconfig" preferences under its key;
					// a key repeated later in the list overwrites the earlier value.
					SharedPreferences preferences = context
							.getSharedPreferences("sysconfig", 0);
					SharedPreferences.Editor editor = preferences.edit();
					int open4mag = 0;
					int open4book = 0;
					for (int i = 0; i < getsysconfigMessage.size(); i++) {
						// The stored value is the entry's default, while the two flags below are
						// read from the entry's value.
						editor.putString(getsysconfigMessage.get(i).getCfgkey(),
								getsysconfigMessage.get(i).getCfgdefault());
						if("twoyuanpkg.set.magazine".equals(getsysconfigMessage.get(i).getCfgkey())){
							if(getsysconfigMessage.get(i).getCfgvalue()!=null && "1".equals(getsysconfigMessage.get(i).getCfgvalue())){
								open4mag=1;
							}else{
								open4mag=0;
							}
						}
						if("twoyuanpkg.set.book".equals(getsysconfigMessage.get(i).getCfgkey())){
							if(getsysconfigMessage.get(i).getCfgvalue()!=null && "1".equals(getsysconfigMessage.get(i).getCfgvalue())){
								open4book=1;
							}else{
								open4book=0;
							}
						}

					}
					LogUtil.d("BackServiceCtrl", "getsysconfigMessage" + "=" + getsysconfigMessage);
					LogUtil.d("BackServiceCtrl", "open4Mag=" + open4mag
							+"open4Book"+open4book);
					// Packs the two switches into one number, magazine = 2 and book = 1: magazine
					// "1" with book "0" gives 2, both on gives 3, both off gives 0.
					int open2yuan=0;
					if(open4mag == 1){
						if(open4book == 1){
							//图书杂志都开
							open2yuan=3;
						}else{
							//杂志开，图书关
							open2yuan=2;
						}
					}else{
						if(open4book == 1){
							//图书开杂志关
							open2yuan=1;
						}else{
							//都关
							open2yuan=0;
						}
					}
					application.setItemCountB(open2yuan);
					editor.putInt("2yuan.openorclose",open2yuan);
					editor.commit();
				}
			}
			break;
			// The download configuration is only stored; no message is posted, so no callback
			// follows.
			case 1066: {
				final DownloadConfigRes downloadConfigRes = (DownloadConfigRes) response;
				if (downloadConfigRes.getStatus() == 0 && downloadConfig != null) {
					downloadConfig = null;
				}
				downloadConfig = downloadConfigRes;
			}
			break;
			case 201: {
				UpdateSnsPersonInfoRes res = (UpdateSnsPersonInfoRes) response;
				setSnsPersonInfo(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 1400: {
				BindAccountRes res = (BindAccountRes) response;
				setBindAccount(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 1401: {
				OpenIDRegRes res = (OpenIDRegRes) response;
				setOpenIdReg(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 1402: {
				OpenIDQueryRes res = (OpenIDQueryRes) response;
				setOpenIdQuery(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
			case 1403: {
				ReadHistoryRes res = (ReadHistoryRes) response;
				setReadHistory(res);
				Message message1 = new Message();
				message1.what = type;
				message1.obj = res;
				handler.sendMessage(message1);
			}
			break;
		}
	}

	/**
	 * True only while a dialog shown by login() is up; it lets handleFailure know there is one to
	 * close.
	 */
	boolean dialogShowing = false;
	private String errorMessage = "";
	private String loginState = "notFail";
	private int retryCount = 5;

	/**
	 * Returns true when the message came from onFail (arg1 == 1), after closing any login dialog
	 * and notifying the callback; the caller then skips the normal dispatch.
	 */
	private boolean handleFailure(short mark, Message msg) {
		// onFail never posts a null obj, so a null error reaches here as "" and is shown as an
		// empty toast for marks 104, 106 and 109.
		String errString = msg.obj == null ? "" : msg.obj.toString();
		if (msg.arg1 == 1) {
			// 关闭网络加载的进度显示
			if (dialogShowing) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				dialogShowing = false;
			}
			// Reset before dispatching. Each message is judged by its own failure mark, so other
			// queued results are still treated as normal results.
			loginState = "notFail";

			// 具体处理错误类型
			switch (mark) {
				case 1002:
					// A failed 1002 request clears the shared BaseRes, so a reader sees null
					// instead of an older page's response.
					setBaseRes((BaseRes) null);
					callback.backCall((short) 1002);
					break;
				// Failed background login, code request and password request show the error text
				// for 5000 ms before the callback runs.
				case 104:// 登录异常情况
				case 106:// 获取验证码
				case 109:// 获取密码
					CustomToast.showToast(context, errString, 5000);
					callback.backCall(mark);
					break;
				case 101:
					callback.backCall((short) 101);
					break;
				default:
					callback.backCall(mark);
					break;
			}
			// Every failure mark, including ones missing from the success switch such as 1066,
			// still gets exactly one backCall.
			return true;
		}
		return false;
	}

	@Override
	public void onProgress(short mark, Object progres) {

	}

	@Override
	public void onFail(short mark, Object error) {
		loginState = "Fail";
		Message message = new Message();
		message.what = mark;
		message.arg1 = 1;
		message.obj = error == null ? "" : error;
		handler.sendMessage(message);
	}

	/**
	 * Results come back under mark 1002, where onResult sends them by response type and request
	 * page name.
	 */
	public void sendCommon(CommonReq req) {
		{
			Object[] args = { req };
			RequestDispatcher.getInstance().enqueue((short) 1002,
					args, this);
		}
		;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

	/**
	 * On a WAP network, the result may lead to an automatic login through the handler.
	 */
	public void sendRegister(RegisterReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 101,
				args, this);
	}

	public RegisterRes getRegister() {
		return register;
	}

	public void setRegister(RegisterRes register) {
		this.register = register;
	}

	public PhoneRegisterRes getPhoneRegister() {
		return phoneRegister;
	}

	public void setPhoneRegister(PhoneRegisterRes phoneRegister) {
		this.phoneRegister = phoneRegister;
	}

	public ClientUpdateRes getClientUpdate() {
		return clientUpdate;
	}

	public void setClientUpdate(ClientUpdateRes clientUpdate) {
		this.clientUpdate = clientUpdate;
	}

	/**
	 * Takes the same request type as sendRegister but uses mark 99, so its result is stored as a
	 * PhoneRegisterRes.
	 */
	public void sendPhoneRegister(RegisterReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 99,
				args, this);
	}

	public void sendBindAccount(BindAccountReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 1400,
				args, this);
	}

	public void sendOpenIdReg(OpenIDRegReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 1401,
				args, this);
	}

	public void sendOpenIdQuery(OpenIDQueryReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 1402,
				args, this);
	}

	public void sendReadHistory(ReadHistoryReq req) {
		Object[] object = { req };
		RequestDispatcher.getInstance().enqueue((short) 1403,
				object, this);
	}

	public void sendSnsPersonInfo(UpdateSnsPersonInfoReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 201, args, this);
	}

	/**
	 * Unlike login(), this never shows a progress dialog; the result comes back as mark 104.
	 */
	public void sendLoginInBackground(LoginReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 104,
				args, this);
	}

	/**
	 * Its result is handled only while no login is stored in ServiceCtrl.
	 */
	public void sendAutoReLogin(AutoReLoginReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 117, args, this);
	}

	/**
	 * Handled like a background login, but returned under mark 108.
	 */
	public void sendLoginAgain(LoginReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 108, args,
				this);
	}

	public void sendGetPass(GetPassReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 109, args, this);
	}

	public void sendGetCode(GetCodeReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 106, args, this);
	}

	public void sendCheckAccountStatus(CheckAccountStatusReq req) {
		Object[] args = { req };
		RequestDispatcher.getInstance().enqueue((short) 70,
				args, this);
	}

	/**
	 * Set when any login mark returns a ZELoginRes instead of a LoginRes.
	 */
	public ZELoginRes getZeLogin() {
		return zeLogin;
	}

	public void setZeLogin(ZELoginRes login) {
		this.zeLogin = login;
	}

}
