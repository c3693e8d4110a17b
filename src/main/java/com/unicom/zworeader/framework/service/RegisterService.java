/*
 * Runs a background login when the service is started. onStart either replays the saved account
 * through retryLogin, decrypting the password when it is flagged as encrypted, or lets
 * chooseLoginFlow pick a login that needs no credentials, based on the network type. Replies
 * arrive later through backCall, keyed by a short code. Its success branches publish the LoginRes
 * to ServiceCtrl, save account data, start ReflushTokenService, request the fee package and send
 * broadcasts. Its failure branches switch to the other login path, schedule retries on handler, or
 * end in registerAccount. State is shared through static fields of ServiceCtrl and WoConfiguration
 * and the "loginSpf" preferences, and each sender first hands this service to its controller
 * through init or initWithCallback.
 */
package com.unicom.zworeader.framework.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AutoReLoginReq;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.GetClientIpReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.GetClientIpRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;

import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.AesCryptor;
import unnamed.NetworkUtil;
import unnamed.StringUtil;
import unnamed.UserPreferences;
import unnamed.OrderLanMuSyncTask;

/**
 * Receives controller replies through backCall (BackCallback) and call (UICallback); onBind
 * returns null, so the service can be started but not bound.
 */
public class RegisterService extends Service implements BackCallback, UICallback
{
    private static final boolean DEBUG = false;
    /**
     * Login controller, fetched and initialised in onStart or in either login path before anything
     * is sent through it, and read back in backCall through getLogin.
     */
    private BackServiceCtrl loginCtrl;
    /**
     * Separate controller reference that only registerAccount assigns, in its wap branch; the
     * branch for code 105 reads its login response.
     */
    BackServiceCtrl registerCtrl;

    /**
     * Action of the progress broadcast; its "isLoginSuccess" extra is "0" for failure, "1" for
     * login success or "2" for the register outcomes, with a text in "msg".
     */
    public static final String FASTLOG_SUCCESS_ACTION = "fastlog_success";
    public static final String AUTO_LOGIN_SUCCESS_ACTION = "com.unicom.zworeader.broadcast.action.autologinsuccessed";

    RegisterReq registerReq;
    /**
     * Loaded from "loginSpf" in onStart, with password replaced by its decrypted form when
     * "encryptPassword" is set; both are passed to ReflushTokenService after a success.
     */
    String username;
    String password;
    /**
     * Set from getNetworkType in onStart and again in the failure path for code 104; every
     * substring test on "wap" and "net" in this class depends on the exact values that method
     * returns.
     */
    String networkType;
    private SharedPreferences loginPrefs;

    private SharedPreferences autoLoginPrefs;

    private ServiceCtrl serviceCtrl;

    private Intent successIntent;

    /**
     * Created when the service object is built, so retryRunnable runs on that thread's looper; the
     * posts it holds are only retryRunnable.
     */
    public Handler handler = new Handler();

    /**
     * Retries the saved-account login with logintype 2 while ServiceCtrl.loginRes is null.
     * Example: with retryCount 0 it sends only while loginAttempts is below 3, while a nonzero
     * retryCount lets it send whatever the attempt count. With retryCount 0 and loginAttempts at 3
     * or more, it removes any further pending posts.
     */
    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (ServiceCtrl.loginRes == null && (retryCount != 0 || loginAttempts < 3)) {
                retryLogin(2);
            }
            if (retryCount == 0 && loginAttempts >= 3) {
                handler.removeCallbacks(retryRunnable);
            }

        }
    };

    /**
     * Counts failed-status retries that backCall schedules for code 104. onStart resets it to 0;
     * no more retries are posted once it exceeds 2, and a value above 2 on a wap network leads to
     * registerAccount.
     */
    int retryCount = 0;

    /**
     * Incremented once for each request that retryLogin sends; together with retryCount it decides
     * whether retryRunnable keeps sending.
     */
    int loginAttempts = 0;

    /**
     * Set true only when chooseLoginFlow takes the wap path; backCall code 117 then stores
     * isNeedSecondCheck false, and stores true when loginByNetWap was reached as a fallback
     * instead.
     */
    public boolean isWapLogin = false;

    public IBinder onBind(Intent intent) {
        return null;
    }
 
    /**
     * Repeats all setup on every start, because onStart can run again on a running service: it
     * refreshes the ServiceCtrl reference, resets retryCount, and re-reads the network and both
     * preference files.
     */
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        this.serviceCtrl = ServiceCtrl.getOrCreateInstance();
        ((ZLAndroidApplication) getApplication()).addService(this);
        retryCount = 0;
         networkType = getNetworkType();
        // Rebuilt on each start and broadcast by every success branch in backCall.
        successIntent = new Intent();
        successIntent.setAction(AUTO_LOGIN_SUCCESS_ACTION);
        // Mode 0 is MODE_PRIVATE. "loginSpf" holds the saved account, which success branches in
        // backCall overwrite, while "autoLoginSpf" only supplies the flag that picks the flow
        // below.
        loginPrefs = getSharedPreferences("loginSpf", 0);
        autoLoginPrefs = getSharedPreferences("autoLoginSpf", 0);
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");

        boolean loginPrefsAvailable = true;
        if (autoLoginPrefs.getBoolean("autoLoginTag", false))
        {
            LogUtil.d("devlog", "当前走自动登录");
            // If "autoLoginTag" is set but either saved value is empty, onStart sends no request
            // at all.
            if ((username.equals("")) || (password.equals(""))) {
                loginPrefsAvailable = false;
            }
            if (loginPrefsAvailable)
            {
                boolean encryptPassword = loginPrefs.getBoolean("encryptPassword", false);
                // Decryption is keyed by username. An empty result or any exception stops the
                // service before a controller is touched, so no login goes out with a password
                // that could not be decrypted.
                if (encryptPassword) {
                    try {
                        password = AesCryptor.decryptPassword(password, username);
                        if (TextUtils.isEmpty(password)) {
                            stopSelf();
                               return;
                           }
                    } catch (IndexOutOfBoundsException e) {
                        stopSelf();
                        return;
                    } catch (Exception e) {
                        stopSelf();
                        return;
                    }
                }
                // init has to come before retryLogin, which sends through loginCtrl without a null
                // check.
                loginCtrl = BackServiceCtrl.getInstance();
                loginCtrl.init(this, this);
                retryLogin(2);
            }
        }
        else
        {
            chooseLoginFlow();
        }
    }

    /**
     * Wap names (cmwap, 3gwap, uniwap, ctwap) go to loginByNetWap. Every other value goes to
     * loginByImsi, because both remaining branches make the same call; that includes wifi, the net
     * names, "unknown" and "nonetwork".
     */
    private void chooseLoginFlow()
    {
        LogUtil.d("devlog", "根据网络不同走不同的登录流程,当前网络是:" + networkType);
        //当前是wap网络,需要走取号流程
        if (networkType.contains("wap"))
        {
            LogUtil.d("devlog", "当前是wap网络，走wap取号流程");
            isWapLogin = true;
            LogUtil.d("devlog", "RegisterService-autorelogin开启免登录流程");
            loginByNetWap();
        }
        else if((networkType.contains("net") || networkType.contains("wifi")) && !networkType.equals("nonetwork"))
        {
            // The equals test keeps out "nonetwork", which contains "net" as a substring; that
            // value falls to the final branch instead.
            LogUtil.d("devlog", "当前是net网络或者wifi网络，走imsi本地取号登录");
            loginByImsi();
        }
        else
        {
            LogUtil.d("devlog", "既不是net也不是wap也不是wifi，默认走imsi登录");
            loginByImsi();
        }
    }

    /**
     * 本地取号(net,wap,wifi)
     */
    private void loginByImsi()
    {
        LogUtil.d("devlog", "开启本地取号登录");
        // Builds an IMSI-keyed login with the placeholder password "0"; when no local phone number
        // is found the user label is also "0". Network errors are not shown to the user.
        LoginReq loginreq = new LoginReq();
        String userlabel = NetworkUtil.getLocalPhoneNumber(this);
        if (!StringUtil.isEmpty(userlabel))
            loginreq.setUserlabel(userlabel);
        else {
            loginreq.setUserlabel("0");
        }

        loginreq.setSource(Correspond.sourceId);
        loginreq.setUseridtype("1");
        loginreq.setLogintype("1");
        loginreq.setPassword("0");
        loginreq.setShowNetErr(false);
        loginreq.setUa(NetworkUtil.getUserAgent(this));
        loginreq.setImsi(NetworkUtil.getImsi(this));
        // The controller is fetched and initialised again because backCall can also enter this
        // method as a fallback, not only chooseLoginFlow.
        loginCtrl = BackServiceCtrl.getInstance();
        loginCtrl.init(this, this);
        loginCtrl.sendLoginAgain(loginreq);
    }

    /**
     * NetWap取号登录操作
     */
    private void loginByNetWap()
    {
        LogUtil.d("devlog", "现在走netwap取号登录");
        AutoReLoginReq rereq = new AutoReLoginReq(this);
        RequestMark requestMark = new RequestMark("AutoReLogin", "ResgisterService");
        // Removing the four dashes turns the 36-character UUID text into 32 hex digits, and that
        // one value is sent as both uuid and unikey.
        String uuid = UUID.randomUUID().toString();
        LogUtil.d("devlog", "原始的uuid是:" + uuid);
        uuid = uuid.replaceAll("-", "");
        rereq.setUuid(uuid);
        rereq.setUnikey(uuid);
        rereq.setSource(Correspond.sourceId);
        rereq.setRequestMark(requestMark);
        loginCtrl = BackServiceCtrl.getInstance();
        loginCtrl.init(this, this);
        loginCtrl.sendAutoReLogin(rereq);
    }

    /**
     * 获得当前的手机号
     *
     * @return String 手机号
     */
    private String getPhoneNumber() {
        // Returns the SIM line number only if it is exactly 11 characters, starts with 1 and
        // contains only digits, because matches() needs the whole string to fit the pattern. A
        // number with a leading "+" prefix, or no number, gives "".
        String phoneNumber = "";
        TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneNumber = telephoneManager.getLine1Number();
        LogUtil.d("devlog-registerservice", "getCurrentPhoneNumber:" + phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            Pattern pattern = Pattern.compile("^1[0-9]*");
            boolean isMatch = pattern.matcher(phoneNumber).matches();
            if (phoneNumber.length() == 11 && isMatch) {
                return phoneNumber;
            } else
                return "";
        } else {
            return "";
        }
    }

    private void requestClientIp() {
        // The mark is stored in the application's request-mark map under its key before sending;
        // call reads the client IP result under code 184, and only when its status is 0.
        GetClientIpReq req = new GetClientIpReq(this);
        RequestMark mark = new RequestMark("GetClientIp", "ResgisterService");
        req.setSource(Correspond.sourceId);
        req.setRequestMark(mark);
        ZLAndroidApplication.getInstance().getRequestMarkMap().put(mark.getKey(), mark);
        ServiceCtrl control = ServiceCtrl.getOrCreateInstance();
        control.initWithCallback(this, this);
        control.sendGetClientIp(req, mark);
    }

    /**
     * Sends one background login with the saved account, but only while ServiceCtrl.loginRes is
     * null. Example: on the third call with retryCount still 0, loginAttempts becomes 3 and
     * pending retryRunnable posts are removed, yet this third request is still sent.
     */
    private void retryLogin(int logintype) {
        if (ServiceCtrl.loginRes == null) {
            UserPreferences.setAutoRequest(this, true);
            loginAttempts += 1;
            LoginReq loginreq = buildLoginReq(logintype);
            if (retryCount == 0 && loginAttempts >= 3) {
                handler.removeCallbacks(retryRunnable);
            }
            loginCtrl.sendLoginInBackground(loginreq);
            return;
        }
    }

    /**
     * A username containing "@" is sent with logintype "2" and useridtype "3" whatever logintype
     * is passed; any other username uses the passed logintype and useridtype "1". Every shown
     * caller passes 2, so logintype is "2" in both cases.
     */
    private LoginReq buildLoginReq(int logintype) {
        LoginReq loginreq = new LoginReq();
        if (username.contains("@")) {
            loginreq.setLogintype(String.valueOf("2"));
            loginreq.setUseridtype("3");
        } else {
            loginreq.setLogintype(String.valueOf(logintype));
            loginreq.setUseridtype("1");
        }
        loginreq.setUserlabel(username);
        loginreq.setPassword(password);
        loginreq.setSource(Correspond.sourceId);
        loginreq.setShowNetErr(false);
        loginreq.setUa(NetworkUtil.getUserAgent(this));
        return loginreq;

    }

    /**
     * Tests for wifi by type name first. For other networks it matches the lowercased extra info
     * (the APN name on mobile connections) against fixed substrings in order and returns the first
     * hit. No active network, or a non-wifi network with no extra info, gives "nonetwork"; extra
     * info that matches none of the substrings gives "unknown".
     */
    private String getNetworkType() {
        ConnectivityManager connMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connMan.getActiveNetworkInfo();
        String networkType = "unknown";
        if ((info != null) && (info.getTypeName().toLowerCase().contains("wifi"))) {
            networkType = "wifi";
            return networkType;
        }

        if ((info != null) && (info.getExtraInfo() != null)) {
            String networkInfo = info.getExtraInfo().toLowerCase();
            if (networkInfo.contains("cmwap"))
                return "cmwap";
            if (networkInfo.contains("cmnet"))
                return "cmnet";
            if (networkInfo.contains("3gwap"))
                return "3gwap";
            if (networkInfo.contains("3gnet"))
                return "3gnet";
            if (networkInfo.contains("uniwap"))
                return "uniwap";
            if (networkInfo.contains("uninet"))
                return "uninet";
            if (networkInfo.contains("ctwap"))
                return "ctwap";
            if (networkInfo.contains("ctnet")) {
                return "ctnet";
            }

            networkType = "unknown";
        } else {
            networkType = "nonetwork";
        }
        return networkType;
    }

    private void requestDownloadConfig() {
        // Requires ServiceCtrl.loginRes to carry a message, because the token and userid are read
        // from it unchecked. WoConfiguration.serverName, which login success sets to the account
        // code or the saved username, is sent as the phone number. The IMEI fills imei, and the
        // version becomes "Android " plus the version name.
        DownloadConfigReq configReq = new DownloadConfigReq("DownloadConfigReq", "ZloginActivity");
        configReq.settoken(ServiceCtrl.loginRes.getMessage().getToken());// token
        configReq.setuserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());// userid
        configReq.setsource(Correspond.sourceId);
        String channel = NetworkUtil.getChannelId(this);
        String uuid = NetworkUtil.getImei(this);
        String userphonenumber = WoConfiguration.serverName;
        String ua = NetworkUtil.getUserAgent(this);
        String version = "Android ".concat(NetworkUtil.getVersionName(this));
        String nettypename = NetworkUtil.getNetTypeName(this);
        configReq.setimsi(NetworkUtil.getImsi(this));
        configReq.setchannelid(channel);
        configReq.setimei(uuid);
        configReq.setuserphonenumbere(userphonenumber);
        configReq.setua(ua);
        configReq.setversion(version);
        configReq.setnettypename(nettypename);

        // The version-updated and first-login flags are cleared before the request is sent.
        UserPreferences.setVersionUpdated(this, false, false);
        UserPreferences.setFirstLogin(this, false);
        ServiceCtrl.getOrCreateInstance().initWithCallback(this, this);
        ServiceCtrl.getOrCreateInstance().sendDownloadConfig(configReq);
    }

    private void registerAccount() {
        // Detects the network again through WoConfiguration and does not use networkType. On wap
        // it sends a register request with empty label, password and nickname; otherwise it
        // broadcasts failure "0" and stops the service.
        WoConfiguration.getInstance().detectNetworkType(this);
        if (WoConfiguration.getInstance().isWapNetwork()) {
            registerCtrl = BackServiceCtrl.getInstance();
            registerCtrl.init(this, this);
            registerReq = new RegisterReq();
            registerReq.setChannelid("");
            registerReq.setIsiphone("0");
            registerReq.setNickname("");
            registerReq.setOpentype("1");
            registerReq.setPass("");
            registerReq.setServiceid("");
            registerReq.setSource(Correspond.sourceId);
            // Also updates the shared Correspond.userAgent, so the same value is visible outside
            // this request.
            Correspond.userAgent = NetworkUtil.getUserAgent(this);
            registerReq.setUa(NetworkUtil.getUserAgent(this));
            registerReq.setUseridtype("1");
            registerReq.setUserlabel("");
            registerReq.setShowNetErr(false);
            registerCtrl.sendRegister(registerReq);
        } else {
            Intent fastloginIntent = new Intent(FASTLOG_SUCCESS_ACTION);
            fastloginIntent.putExtra("isLoginSuccess", "0");
            fastloginIntent.putExtra("msg", "无代理");
            sendBroadcast(fastloginIntent);
            stopSelf();
        }
    }

    /**
     * Dispatches on the code the controller passes. The branches are separate if-blocks, and each
     * reads its result from ServiceCtrl statics or from a controller's getLogin.
     */
    public void backCall(short service) {
        // Register outcome. On a network that is still wap, status 0 or either of two server
        // messages (number already registered, user not found) counts as success: it broadcasts
        // "2", starts ReflushTokenService with type 1 and requests the fee package. A null result
        // broadcasts "2" with a failure text. Every case ends by stopping the service.
        if (service == 101) {
            if (ServiceCtrl.registerResult != null) {
                if (WoConfiguration.getInstance().isWapNetwork()) {
                    // getWrongmessage is read only when status is nonzero, because the || stops at
                    // the first test that is true.
                    if ((ServiceCtrl.registerResult.getStatus() == 0)
                            || ("您输入的手机号已被注册".equals(ServiceCtrl.registerResult.getWrongmessage().trim())) || ("用户不存在或者查询条件有误".equals(ServiceCtrl.registerResult.getWrongmessage().trim()))) {
                        Intent fastloginIntent = new Intent(FASTLOG_SUCCESS_ACTION);
                        fastloginIntent.putExtra("isLoginSuccess", "2");
                        fastloginIntent.putExtra("msg", "注册成功，正在登陆");
                        sendBroadcast(fastloginIntent);
                        Intent reflushTokenIntent = new Intent();
                        reflushTokenIntent.setClass(this, ReflushTokenService.class);
                        reflushTokenIntent.putExtra("type", 1);
                        reflushTokenIntent.putExtra("acount", username);
                        reflushTokenIntent.putExtra("password", password);
                        startService(reflushTokenIntent);
                        requestFeePackage();
                    }
                }
            } else {

                Intent fastloginIntent = new Intent(FASTLOG_SUCCESS_ACTION);
                fastloginIntent.putExtra("isLoginSuccess", "2");
                fastloginIntent.putExtra("msg", "注册失败");
                sendBroadcast(fastloginIntent);
            }
            stopSelf();
        }
        // When the login is usable, this branch publishes it to ServiceCtrl, sets serverName to
        // the account's user code and saves that code as the username with a blank password and
        // isNeedSecondCheck false. It then starts token refresh, the fee request, the loginnotice
        // broadcast and the subscription sync.
        if (service == 108) {
            if (ServiceCtrl.loginRes != null) {
                LogUtil.d("devlog", "本地imsi取号成功");

                // ServiceCtrl.loginRes only opens this branch; the response actually used is the
                // controller's getLogin, which then replaces the static.
                LoginRes loginres = loginCtrl.getLogin();
                if (loginres.getStatus() == 0) {
                    if (loginres.getMessage() != null) {
                        sendBroadcast(successIntent);
                        // cachePersonInfo runs before the assignment below, so it takes the user
                        // id from the ServiceCtrl.loginRes that was already set.
                        cachePersonInfo(loginres);

                        ServiceCtrl.loginRes = loginres;
                        WoConfiguration.serverName = loginres.getMessage().getAccountinfo().getUsercode();
                        SharedPreferences.Editor prefsEditor = loginPrefs.edit();
                        prefsEditor.putString("username", loginres.getMessage().getAccountinfo().getUsercode());
                        prefsEditor.putString("password", "");
                        prefsEditor.putBoolean("isNeedSecondCheck", false);
                        prefsEditor.commit();
                        ServiceCtrl.getOrCreateInstance().setLoginResAlt(loginres);
                        Intent reflushTokenIntent = new Intent();
                        reflushTokenIntent.setClass(RegisterService.this, ReflushTokenService.class);
                        reflushTokenIntent.putExtra("type", 2);
                        reflushTokenIntent.putExtra("acount", username);
                        reflushTokenIntent.putExtra("password", password);
                        startService(reflushTokenIntent);
                        requestFeePackage();
                        LogUtil.d("devtrace", "WoreaderService.autologinfromnotice = true");
                        Intent intentlogin = new Intent();
                        intentlogin.setAction("com.unicom.zworeader.loginnotice");
                        intentlogin.putExtra("login_info", loginres.getMessage());
                        sendBroadcast(intentlogin);
                        OrderLanMuSyncTask orderLanMuSyncTask = new OrderLanMuSyncTask(this);//订阅栏目查询
                        orderLanMuSyncTask.queryOrderLanMu();
                    }
                }
            } else {
                LogUtil.d("devlog", "当前imsi本地取号登录失败");
                // Falls back to loginByNetWap only for net names. No wap name contains "net" and
                // "nonetwork" is excluded explicitly, so wifi, unknown and wap networks do nothing
                // more here.
                if ((networkType.contains("net")) && (!networkType.equals("nonetwork"))) {
                    LogUtil.d("devlog", "当前是net网络准备走net取号登录");
                    loginByNetWap();
                }
            }
        }
        // Same success steps as the branch for 108, except that isNeedSecondCheck follows
        // isWapLogin.
        if (service == 117) {
            if (ServiceCtrl.loginRes != null) {
                LogUtil.d("devlog", "wapnet自动注册登录成功，当前网络是:" + networkType);

                LoginRes loginres = loginCtrl.getLogin();
                if (loginres.getStatus() == 0) {
                    if (loginres.getMessage() != null) {
                        sendBroadcast(successIntent);
                        cachePersonInfo(loginres);
                        ServiceCtrl.loginRes = loginres;
                        WoConfiguration.serverName = loginres.getMessage().getAccountinfo().getUsercode();
                        SharedPreferences.Editor prefsEditor = loginPrefs.edit();
                        prefsEditor.putString("username", loginres.getMessage().getAccountinfo().getUsercode());
                        prefsEditor.putString("password", "");
                        if (isWapLogin) {
                            prefsEditor.putBoolean("isNeedSecondCheck", false);
                        } else {
                            prefsEditor.putBoolean("isNeedSecondCheck", true);
                        }
                        prefsEditor.commit();
                        ServiceCtrl.getOrCreateInstance().setLoginResAlt(loginres);
                        Intent reflushTokenIntent = new Intent();
                        reflushTokenIntent.setClass(RegisterService.this, ReflushTokenService.class);
                        reflushTokenIntent.putExtra("type", 2);
                        reflushTokenIntent.putExtra("acount", username);
                        reflushTokenIntent.putExtra("password", password);
                        startService(reflushTokenIntent);
                        requestFeePackage();
                        LogUtil.d("devtrace", "WoreaderService.autologinfromnotice = true");
                        Intent intentlogin = new Intent();
                        intentlogin.setAction("com.unicom.zworeader.loginnotice");
                        intentlogin.putExtra("login_info", loginres.getMessage());
                        sendBroadcast(intentlogin);
                        OrderLanMuSyncTask orderLanMuSyncTask = new OrderLanMuSyncTask(this);//订阅栏目查询
                        orderLanMuSyncTask.queryOrderLanMu();
                    }
                }

            } else {
                LogUtil.d("devlog", "wapnet自动注册登录失败，当前网络是:" + networkType);
                // Falls back to loginByImsi only for wap names. No value from getNetworkType
                // contains "wap" together with a non-excluded "net", so this fallback and the one
                // for 108 never both apply to one networkType.
                if (networkType.contains("wap")) {
                    LogUtil.d("devlog", "当前是wap网络准备走imsi本地取号登录");
                    loginByImsi();
                }
            }

        }
        // Outcome of the saved-account login. A null ServiceCtrl.loginRes hands over to
        // chooseLoginFlow; otherwise pending retries are cancelled before the response is
        // examined.
        if (service == 104) {
            if (ServiceCtrl.loginRes == null) {
                LogUtil.d("devlog", "自动登录不成功");
                chooseLoginFlow();
            }
            else
            {
                handler.removeCallbacks(retryRunnable);
                LoginRes loginres = loginCtrl.getLogin();
                if (loginres.getStatus() == 0) {
                    if (loginres.getMessage() != null) {
                        sendBroadcast(successIntent);
                        cachePersonInfo(loginres);

                        ServiceCtrl.loginRes = loginres;
                        // Here serverName is the saved username. The stored username and password
                        // are left as they are, because they are the credentials that were just
                        // used.
                        WoConfiguration.serverName = username;
                        ServiceCtrl.getOrCreateInstance().setLoginResAlt(loginres);
                        Intent reflushTokenIntent = new Intent();
                        reflushTokenIntent.setClass(RegisterService.this, ReflushTokenService.class);
                        reflushTokenIntent.putExtra("type", 2);
                        reflushTokenIntent.putExtra("acount", username);
                        reflushTokenIntent.putExtra("password", password);
                        startService(reflushTokenIntent);
                        SharedPreferences.Editor prefsEditor = loginPrefs.edit();
                        prefsEditor.putBoolean("isNeedSecondCheck", false);
                        prefsEditor.commit();
                        requestFeePackage();
                        LogUtil.d("devtrace", "WoreaderService.autologinfromnotice = true");
                        Intent intentlogin = new Intent();
                        intentlogin.setAction("com.unicom.zworeader.loginnotice");
                        intentlogin.putExtra("login_info", loginres.getMessage());
                        sendBroadcast(intentlogin);
                        OrderLanMuSyncTask orderLanMuSyncTask = new OrderLanMuSyncTask(this);//订阅栏目查询
                        orderLanMuSyncTask.queryOrderLanMu();
                    } else {
                        // Status 0 with no message schedules a retry after 3000 * 20 = 60000 ms
                        // but does not change retryCount.
                        if (retryCount <= 2) {
                            handler.postDelayed(retryRunnable, 3000 * 20);
                        }
                    }
                } else {
                    // A failed status clears the shared login state, so the null tests in
                    // retryRunnable and retryLogin let the next attempt send.
                    ServiceCtrl.getOrCreateInstance().setLoginResAlt(null);
                    WoConfiguration.serverName = "";
                    ServiceCtrl.loginRes = null;
                    // 自动登录时重试
                    if (retryCount <= 2) {
                        // Example: failures with retryCount 0, 1 and 2 raise it to 1, 2 and 3; at
                        // 3 no retry is posted, and on wap the test below picks registerAccount.
                        retryCount++;
                        handler.postDelayed(retryRunnable, 3000 * 20);
                    }
                    // Reading the network again lets the register-or-fail choice below use the
                    // current connection rather than the one seen at start.
                    networkType = getNetworkType();
                    // 使用wap且重试次数用完时，执行注册后台操作
                    if ((networkType.contains("wap")) && (retryCount > 2)) {
                        registerAccount();
                    }
                    else {
                        // Every other case, including a wap failure with retries left, broadcasts
                        // "0" with a no-network text and stops the service.
                        Intent fastloginIntent = new Intent(FASTLOG_SUCCESS_ACTION);
                        fastloginIntent.putExtra("isLoginSuccess", "0");
                        fastloginIntent.putExtra("msg", "无可用网络");
                        sendBroadcast(fastloginIntent);
                        stopSelf();
                    }
                }
            }
        }
        // Acts only when the static ZLoginActivity.logType is 3, using the register controller's
        // login response. A null response or failed status sends "0" with a text; status 0 with a
        // message also broadcasts successIntent and sends "1". The service stops whatever logType
        // is.
        if (service == 105) {
            if (ZLoginActivity.logType == 3) {
                Intent fastloginIntent = new Intent(FASTLOG_SUCCESS_ACTION);

                LoginRes loginres = registerCtrl.getLogin();
                if (loginres == null) {
                    fastloginIntent.putExtra("isLoginSuccess", "0");
                    fastloginIntent.putExtra("msg", "请求失败，请稍候重试！");
                } else {
                    if (loginres.getStatus() == 0) {
                        if (loginres.getMessage() != null) {
                            sendBroadcast(successIntent);
                            fastloginIntent.putExtra("isLoginSuccess", "1");
                            fastloginIntent.putExtra("msg", "登录成功");
                        } else {
                            fastloginIntent.putExtra("isLoginSuccess", "0");
                            fastloginIntent.putExtra("msg", loginres.getWrongmessage());
                        }
                    } else {
                        fastloginIntent.putExtra("isLoginSuccess", "0");
                        fastloginIntent.putExtra("msg", loginres.getWrongmessage());
                    }
                }
                sendBroadcast(fastloginIntent);
            }
            stopSelf();
        }
    }

    /**
     * Copies avatar, nickname, signature and score from loginres, whose message must be non-null,
     * into an SnsPersonInfo. That object is stored in the application under the user id from
     * ServiceCtrl.loginRes, or under "" when that is null. The wrapping SnsPersonInfoRes gets
     * status 0, but only the person object is stored.
     */
    public void cachePersonInfo(LoginRes loginres) {
        SnsPersonInfoRes personInfoRes = new SnsPersonInfoRes();
        SnsPersonInfo person = new SnsPersonInfo();
        person.setAvatar_m(loginres.getMessage().getAvatar_m());
        person.setNickname(loginres.getMessage().getNickname());
        person.setSignature(loginres.getMessage().getSignature());
        person.setTotalscore(loginres.getMessage().getTotalscore());
        personInfoRes.setMessage(person);
        personInfoRes.setStatus(0);
       String userid="";
       if (ServiceCtrl.loginRes != null) {
           userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();//登录请求响应的用户id
       }
       ZLAndroidApplication.getInstance().putSnsPersonInfo(userid, person);
       UserPreferences.setNetworkReady(false);

        LogUtil.d("devlog-registerservice", "personPhotoNum:" + loginres.getMessage().getAvatar_m());
    }

    /**
     * Handles ServiceCtrl replies: code 184 reads the client IP only when its status is 0, code
     * 1066 stops the service, and other codes are ignored.
     */
    @Override
    public void call(short service) {
        switch (service) {
            case 184:
                GetClientIpRes ipRes = serviceCtrl.getClientIp();
                if ((ipRes != null) && (ipRes.getStatus() == 0)) {
                    ipRes.getMessage().getIp();
                }
                break;
            case 1066:
                stopSelf();
                break;
            default:
                break;
        }
    }

    /**
     * 登录后请求用户的feepkg
     */
    private void requestFeePackage() {
        // Does nothing without ServiceCtrl.loginRes. The request mark goes into the application's
        // map under its key before sendCommon. Any exception, such as a stored response with no
        // message, is logged here and does not reach backCall.
        try {

            if (ServiceCtrl.loginRes != null) {

                String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
                String token = ServiceCtrl.loginRes.getMessage().getToken();
                UserFeePkgRequest request = new UserFeePkgRequest("userFeePkgRequest", "ZBookSelfActivity");
                request.setUserid(userid);
                request.setToken(token);
                ServiceCtrl ctrl = ServiceCtrl.getOrCreateInstance();
                ((ZLAndroidApplication) getApplication()).getRequestMarks().put(request.getRequestMark().getKey(), request.getRequestMark());
                ctrl.sendCommon(request);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("RegisterService", "自动登录获取订购信息失败");
        }
    }
}
