/*
 * Runs the login screen: it checks a typed account and password, sends a login request through
 * BackServiceCtrl, and on success keeps the session in static fields of ServiceCtrl and
 * WoConfiguration, saves credentials and starts ReflushTokenService. It also runs third-party
 * login. An IOpenid provider authorizes and reports back through the IShareWeiboListener
 * callbacks, which post to mHandler. The handler starts an openid query. Results come back in
 * backCall() by mission code: 1402 for the query, 1401 for registration and 104 for login. A found
 * or newly registered account is then logged in through autoLogin(). Every answer arrives
 * asynchronously, so its result object must be read back from mBackSvcCtrl inside backCall().
 */
package com.unicom.zworeader.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.OpenIDQueryReq;
import com.unicom.zworeader.model.request.OpenIDRegReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.OpenIDQueryMessage;
import com.unicom.zworeader.model.response.OpenIDQueryRes;
import com.unicom.zworeader.model.response.OpenIDRegMessage;
import com.unicom.zworeader.model.response.OpenIDRegRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BindAccountActivity;
import com.unicom.zworeader.ui.callback.OffprintsReadCallBack;
import com.unicom.zworeader.ui.share.IOpenid;
import com.unicom.zworeader.ui.share.IOpenid.IShareWeiboListener;
import com.unicom.zworeader.ui.share.OpenidQQ;
import com.unicom.zworeader.ui.share.OpenidSina;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AesCryptor;
import unnamed.AppKeyLoader;
import unnamed.DownloadConfigTask;
import unnamed.LoginPrefs;
import unnamed.NetworkUtil;
import unnamed.OrderLanMuSyncTask;
import unnamed.StringUtil;
import unnamed.UserPreferences;
import unnamed.UserUtil;

/**
 * 登录页面
 * 修改登录类型 根据用户输入判断
 */
public class ZLoginActivity extends SwipeBackActivity implements View.OnClickListener, BackCallback, UICallback, IShareWeiboListener, IBackClickListener {
    /**
     * Log tag. The request mark built in requesetMark() uses the same literal, and backCall()
     * compares against that literal.
     */
    public static final String TAG = "ZLoginActivity";
    /**
     * Holds the "autoLoginTag" flag. It is assigned in init(), so the auto-login checkbox listener
     * relies on init() having run before the user toggles the box.
     */
    SharedPreferences mAutoLoginSpf;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    /**
     * Starts as "". init() loads the stored, possibly encrypted, password into it. A login click
     * overwrites it with the trimmed typed password, which syncUserinfo() later passes to
     * ReflushTokenService.
     */
    private String mPassword = "";
    /**
     * Set only by a login click. syncUserinfo() forwards it as the "acount" extra.
     */
    private String mUsername;
    EditText etUsername;
    private ProgressDialog mLoginingDialog;
    /**
     * Consulted only by showBindActivity() to decide whether the account-binding screen opens.
     */
    private LoginPrefs mLoginSp;
    private TextView tvLogin;
    private TextView tvReg;
    private TextView tvFindPassword;
    CheckBox mCbAutoLogin;
    private CheckBox mCbSavePassword;
    private EditText etPassword;
    private Button mShowPwdButton;
    /**
     * The "loginSpf" store. It holds the keys "username", "password", "encryptPassword" and
     * "isNeedSecondCheck".
     */
    private SharedPreferences mLoginSpf;

    /**
     * Singleton request dispatcher. It is re-initialized with this activity in both init() and
     * onResume().
     */
    private BackServiceCtrl mBackSvcCtrl;
    /**
     * When true, a login click skips validation and the request, resets this flag and only shows
     * the progress dialog.
     */
    private boolean isFastLoginDialogCanceled = false;
    /**
     * Stays null when the intent carries no extras. Otherwise it holds the "comeflag" extra, or ""
     * when that extra is absent.
     */
    private String mstrComeFlag = null;
    Button uname_clearBtn;
    private TextView tvSina;
    private TextView tvQQ;
    /**
     * Provider chosen by the last third-party login click. mHandler, backCall() and
     * onActivityResult() all read it, so those paths assume loginWithOpenid() ran first.
     */
    IOpenid mIOpenid;
    Context mCtx;

    public static final int LOGIN_TAG = 1;
    public static final int LOGIN_OK_TAG = 2;

    /**
     * Broadcast action sent as soon as a login response reports success.
     */
    public static final String STR_MANUAL_SUCCESS_ACTION = "com.unicom.zworeader.broadcast.action.manualloginsuccessed";
    public static final String LOGINSUCCESS = "login_success";
    public static int logType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or Android throws. The layout
        // is set before super.onCreate, so the views it holds exist when they are looked up.
        mCtx = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zte_activity_register2);
        ZLAndroidApplication.getInstance().addActivity(this);
        // Marks the login page as open in application-wide state. A successful login sets it again
        // when mstrComeFlag is non-null.
        ZLAndroidApplication.loginPageOpened = true;
        mLoginSp = new LoginPrefs();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 选中保存密码和自动登录复选框
        mCbAutoLogin.setChecked(true);
        mCbSavePassword.setChecked(true);

        // Re-binds the shared BackServiceCtrl to this activity whenever it returns to the
        // foreground, as init() also does.
        mBackSvcCtrl = BackServiceCtrl.getInstance();
        mBackSvcCtrl.init(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void findViewById() {
        // Looks up every view that the listeners and init() use. It must run before either of
        // them, or they hit null fields.
        tvLogin = (TextView) this.findViewById(R.id.tv_login);
        tvReg = (TextView) this.findViewById(R.id.tv_reg_account);
        tvFindPassword = (TextView) this.findViewById(R.id.tv_find_password);
        mCbSavePassword = (CheckBox)
                this.findViewById(R.id.cb_remember);
        mCbAutoLogin = (CheckBox) this.findViewById(R.id.cb_auto);
        etUsername = (EditText) this.findViewById(R.id.et_username);
        etPassword = (EditText) this.findViewById(R.id.et_password);
        uname_clearBtn = (Button) this.findViewById(R.id.uname_clear);
        mShowPwdButton = (Button) this.findViewById(R.id.showpwd_bt);
        tvSina = (TextView) this.findViewById(R.id.tv_sina);
        tvQQ = (TextView) this.findViewById(R.id.tv_qq);
    }

    @Override
    protected void setListener() {
        tvLogin.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        mShowPwdButton.setOnClickListener(this);
        tvSina.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
//        界面选择去后台自动登录。
        mCbAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only unchecking is saved, as autoLoginTag=false. The true value is written only
                // by syncUserinfo() after a successful login with the box checked.
                if (!mCbAutoLogin.isChecked()) {// 当自动登录选项被点击且状态为未选中时 更新SharedPreferences
                    SharedPreferences.Editor editor = mAutoLoginSpf.edit();
                    editor.putBoolean("autoLoginTag", false);// 取代之前的autoLoginTag值
                    editor.commit();// 保存
                }
            }
        });

        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible and clickable only while the username field has
                // focus.
                if (hasFocus) {
                    uname_clearBtn.setVisibility(View.VISIBLE);
                    uname_clearBtn.setClickable(true);
                } else {
                    uname_clearBtn.setVisibility(View.GONE);
                    uname_clearBtn.setClickable(false);
                }

            }

        });
        uname_clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etUsername.setText("");
            }
        });

    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing "comeflag" extra becomes "" rather than null. Any bundle at all therefore
            // makes mstrComeFlag non-null.
            mstrComeFlag = bundle.getString("comeflag") == null ? "" : bundle.getString("comeflag");
        }
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this.findViewById(R.id.activity_main_titlebar);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("欢迎登录");

        // 设置密码默认不可见
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mLoginSpf = getSharedPreferences("loginSpf", Context.MODE_PRIVATE);
        mAutoLoginSpf = getSharedPreferences("autoLoginSpf",
                Context.MODE_PRIVATE);
        mBackSvcCtrl = BackServiceCtrl.getInstance();
        mBackSvcCtrl.init(this, this);

        // 预先加载手机号、密码
        String phone = mLoginSpf.getString("username", "");
        if (StringUtil.isEmpty(phone)) {
            phone = NetworkUtil.getPhoneNumber(this);
        }
//		判断是否非空，是否登录过
        if (phone != null && !phone.equals("0") && !UserUtil.isThirdPartyType(UserUtil.getLoginType(phone))) {
            etUsername.setText(phone);
            // The stored password is AES-encrypted with the phone as key when "encryptPassword" is
            // true, which syncUserinfo() always sets. An empty stored value is shown as is.
            mPassword = mLoginSpf.getString("password", "");
            String valueStr = mPassword;
            if (!StringUtil.isEmpty(mPassword)) {
                boolean isEncrypted = mLoginSpf.getBoolean(
                        "encryptPassword", false); // 判断是否解密 密码
                if (isEncrypted) {
                    valueStr = AesCryptor.decryptPassword(mPassword,
                            phone); // 解密
                }
            }
            etPassword.setText(valueStr);
            mCbSavePassword.setChecked(true);
            mCbAutoLogin.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Checks run in order: empty account, then format, then empty password. Each
                // failure shows a toast and returns before any request or dialog.
                if (!isFastLoginDialogCanceled) {
                    mUsername = etUsername.getText().toString().trim();
                    mPassword = etPassword.getText().toString().trim();
                    if ((mUsername == null) || "".equals(mUsername)) {
                        CustomToast.showToastCenter(this, "您尚未输入登录帐号。", Toast.LENGTH_SHORT);
                        return;
                    }

                    // An account containing "@" skips the phone check. Any other account must be
                    // exactly 11 characters matching ^1[0-9]*. For example, 13800138000 passes,
                    // while 23800138000 and the 10-digit 1380013800 are rejected.
                    if (!mUsername.contains("@")) {
                        Matcher m = Pattern.compile("^1[0-9]*").matcher(mUsername);
                        if (mUsername.length() != 11 || !m.matches()) {
                            CustomToast.showToastCenter(this, "您输入的帐号格式不正确。", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    // trim() always yields a string, so in practice only the empty case triggers
                    // here.
                    if (mPassword.equals("") || mPassword == null) {
                        CustomToast.showToastCenter(this, "您尚未输入登录密码。", Toast.LENGTH_SHORT);
                        return;
                    }

                    // 如果已登录过，先停止刷新服务并清除旧的登录信息
                    if (ServiceCtrl.loginRes != null) {
                        boolean flag2 = false;
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(30);
                        for (int i = 0; i < runningServices.size(); i++) {
                            String serviceName = runningServices.get(i).service.getClassName().toString();
                            if (serviceName.toString().equals("com.unicom.zworeader.framework.service.ReflushTokenService")) {
                                flag2 = true;
                            }
                        }
                        if (flag2) {
                            stopService(new Intent(this, ReflushTokenService.class));
                        }
                        // 清除应用中暂存的登录信息
                        ZLAndroidApplication app = (ZLAndroidApplication) getApplication();

                        // Drops the cached social profile. A successful login rebuilds it in
                        // SetApplicationSnsPersonInfoRes().
                        ServiceCtrl.getOrCreateInstance().setSnsPersonInfoRes(null);

                        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
                        // Clears both the regular and the platform login results, on ServiceCtrl
                        // and on BackServiceCtrl alike, so no stale token survives into the new
                        // session.
                        if (ServiceCtrl.loginRes != null) {
                            ServiceCtrl.loginRes = null;
                            serviceCtrl.setLoginResAlt(null);
                            BackServiceCtrl.getInstance().setLogin((LoginRes) null);
                            BackServiceCtrl.getInstance().setZeLogin((ZELoginRes) null);
                        }
                        //平台登陆token相关接口
                        if (ServiceCtrl.getZeLoginRes() != null) {
                            ServiceCtrl.setZeLoginRes(null);
                            serviceCtrl.setLoginResAlt(null);
                            BackServiceCtrl.getInstance().setLogin((LoginRes) null);
                            BackServiceCtrl.getInstance().setZeLogin((ZELoginRes) null);
                        }

                        serviceCtrl.resetFlagP();
                    }

                    // The response arrives later in backCall() under mission 104.
                    login(mUsername, mPassword);

                } else {
                    isFastLoginDialogCanceled = false;
                }
                // Runs after the request is sent, or on the skip path. The dialog is dismissed
                // when backCall() handles the response.
                showLoginingDialog();

                break;

            case R.id.tv_reg_account:
                Intent regIntent = new Intent(this, ZRegActivity.class);
                // Request code 0 makes onActivityResult() forward the result to mIOpenid when one
                // exists, not finish this screen.
                startActivityForResult(regIntent, 0);
                break;

            case R.id.tv_find_password:
                Intent findPWIntent = new Intent();
                String username = etUsername.getText().toString().trim();
                LogUtil.d("devuser", "Login-findPass-username:" + username);
                // The typed account is handed to the find-password screen only when it is
                // non-empty.
                if (username != null && !username.equals("")) {
                    findPWIntent.putExtra("username", username);
                }
                findPWIntent.setClass(this, ZFindPasswordDialogActivity.class);
                startActivityForResult(findPWIntent, 0);
                break;
            case R.id.showpwd_bt:
                //设置输入密码可见或不可见
                int pos = etPassword.getSelectionStart();
                // Toggles between hidden and visible password. The button image shows the state
                // that applies after the switch.
                if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mShowPwdButton
                            .setBackgroundResource(R.drawable.clorsepassword_rest);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPwdButton
                            .setBackgroundResource(R.drawable.clorsepassword);
                }
                etPassword.requestFocus();
                etPassword.setSelection(pos);
                break;
            case R.id.tv_sina:
                // Provider codes match loginWithOpenid(): 1 selects OpenidSina and 0 selects
                // OpenidQQ.
                loginWithOpenid(1);
                break;
            case R.id.tv_qq:
                loginWithOpenid(0);
                break;
            default:
                break;
        }
    }

    /***
     * 查询是否已有openid账号
     *
     * @param openID
     * @param openidType
     */
    final void openidQuery(String openID, int openidType) {
        // The user type is mapped from the provider code through UserUtil.mapLoginType. The answer
        // is read in backCall() under mission 1402.
        OpenIDQueryReq req = new OpenIDQueryReq();
        req.setOpenUserId(openID);
        req.setUserType(UserUtil.mapLoginType(openidType));
        req.setSource(Correspond.sourceId);
        req.setRequestMark(requesetMark());
        req.setShowNetErr(true);
        mBackSvcCtrl.sendOpenIdQuery(req);
    }

    /**
     * Builds an 18-character string of decimal digits, each drawn uniformly from 0–9 with
     * SecureRandom, for example 042917583301948275. It is sent only as the password of a new
     * openid registration and is not shown to the user.
     */
    private String generateWord() {
        List<String> word = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            sb.append(word.get(random.nextInt(word.size())));
        }
        String result = sb.toString();
        LogUtil.d(TAG, "Gen password");
        return result;
    }

    /***
     * 关联openid账号
     *
     * @param openID     不可为空
     * @param openidType openid类型
     * @param nickname   可为空
     */
    private void openidReg(String openID, int openidType, String nickname) {
        // Registers a new account tied to the openid, with an empty phone number and a generated
        // password. The answer is read in backCall() under mission 1401.
        OpenIDRegReq req = new OpenIDRegReq();
        req.setOpenUserId(openID);
        req.setUserType(UserUtil.mapLoginType(openidType));
        req.setPassword(generateWord());  //设置登录密码
        req.setPhoneNum("");
        req.setNickname(nickname);
        req.setRequestMark(requesetMark());
        req.setShowNetErr(true);
        mBackSvcCtrl.sendOpenIdReg(req);
    }

    private void autoLogin(String autoAccount) {
        // Only login types 4, 5 and 6 are accepted. These come from accounts returned by openid
        // query or registration. Any other type is logged and no request is sent.
        int userLoginType = UserUtil.getLoginType(autoAccount);
        if (userLoginType == 4 || userLoginType == 6 || userLoginType == 5) {
            LoginReq req = new LoginReq();
            // Unlike a manual login, which uses login type 2 and the real password, this uses
            // login type 1 with the fixed password "0".
            req.setLogintype(String.valueOf(1));
            req.setUserlabel(autoAccount);
            req.setPassword("0");
            req.setSource(Correspond.sourceId);
            req.setUseridtype(String.valueOf(userLoginType));
            req.setUa(NetworkUtil.getUa(ZLoginActivity.this));
            req.setRequestMark(requesetMark());
            req.setShowNetErr(true);
            mBackSvcCtrl.sendLoginInBackground(req);
        } else {
            LogUtil.e(TAG, "openidLogin fail. err autoAccount=" + autoAccount);
        }
    }

    /***
     * 登录
     *
     * @param username
     * @param passwd
     */
    private void login(final String username, final String passwd) {
        // The user id type is derived from the account text, so a phone number and an "@" account
        // are sent with different types. The response comes back as mission 104.
        int userLoginType = UserUtil.getLoginType(username);
        LoginReq req = new LoginReq();
        req.setLogintype(String.valueOf(2));// 登录方式
        req.setUserlabel(username);// 登陆帐号
        req.setPassword(passwd);// 密码
        req.setSource(Correspond.sourceId);// 渠道标识码
        req.setUseridtype(String.valueOf(userLoginType));// 启动登录必需字段
        req.setUa(NetworkUtil.getUa(ZLoginActivity.this));// 启动登录必需字段
        req.setRequestMark(requesetMark());
        req.setShowNetErr(true);
        // 发送登录请求
        mBackSvcCtrl.sendLoginInBackground(req);
    }

    private RequestMark requesetMark() {
        // backCall() compares the response's mark with the literal "ZLoginActivity" before saving
        // the user name and id. Changing one side disables that step.
        return new RequestMark(null, "ZLoginActivity");
    }

    @Override
    public void backCall(short mission) {
        // Each case reads its result from mBackSvcCtrl, so it shows the latest response of that
        // kind. Any other code is only logged.
        switch (mission) {
            case 1402: {
                OpenIDQueryRes queryRes = mBackSvcCtrl.getOpenIdQuery();
                // A missing query result counts as "no linked account" and leads to registration.
                // Status 0 means an account exists and is logged in directly. A null message there
                // only logs and stops.
                if (queryRes == null) {
                    LogUtil.e(TAG, "queryRes is null.");
                    openidReg(mIOpenid.getOpenID(), mIOpenid.getOpenidType(), mIOpenid.getNickname());
                } else {
                    if (queryRes.getStatus() == 0) {
                        OpenIDQueryMessage queryMessage = queryRes.getMessage();
                        if (queryMessage == null) {
                            LogUtil.e(TAG, "QueryRes message is null.");
                            break;
                        }
                        autoLogin(queryMessage.getUseraccount());
                    } else {
                        //查询不成功，进行注册操作
                        openidReg(mIOpenid.getOpenID(), mIOpenid.getOpenidType(), mIOpenid.getNickname());
                    }
                }
            }
            break;
            case 1401: {
                // A successful registration logs in with the new account at once. A missing
                // result, a missing message or a non-zero status dismisses the dialog with no
                // toast.
                OpenIDRegRes openIdRegRes = mBackSvcCtrl.getOpenIdReg();
                if (openIdRegRes == null) {
                    LogUtil.e(TAG, "regRes is null.");
                    dismissLoginingDialog();
                } else {
                    if (openIdRegRes.getStatus() == 0) {
                        OpenIDRegMessage regMessage = openIdRegRes.getMessage();
                        if (regMessage == null) {
                            LogUtil.e(TAG, "regRes message is null.");
                            dismissLoginingDialog();
                            break;
                        }
                        autoLogin(regMessage.getUseraccount());
                    } else {
                        LogUtil.e(TAG, "Reg with openid fail. err=" + openIdRegRes.getInnercode());
                        dismissLoginingDialog();
                    }
                }
            }
            break;
            case 104: {
                // A missing login result only dismisses the dialog.
                final LoginRes loginRes = mBackSvcCtrl.getLogin();
                if (loginRes == null) {
                    dismissLoginingDialog();
                    break;
                }

                if (loginRes.getStatus() == 0) {
                    if (loginRes.getMessage() != null) {
                        this.sendBroadcast(new Intent(STR_MANUAL_SUCCESS_ACTION));
                        // Must be set before SetApplicationSnsPersonInfoRes(), which reads the
                        // user id from ServiceCtrl.loginRes, and before DownloadConfigRequest(),
                        // which reads the token from it.
                        ServiceCtrl.loginRes = loginRes;
                        // 写数据
                        SetApplicationSnsPersonInfoRes(loginRes);

                        WoConfiguration.serverName = loginRes.getMessage().getAccountinfo().getUsercode();

                        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
                        serviceCtrl.setLoginResAlt(loginRes);

                        final boolean isSavePSW = mCbSavePassword.isChecked();
                        boolean autoLogin = mCbAutoLogin.isChecked();
                        String loginName = WoConfiguration.serverName;
                        // Recovers the plain password from the response with AppKeyLoader.
                        // syncUserinfo() then re-encrypts it with AesCryptor for storage.
                        String loginPWD = AppKeyLoader.decrypt(
                                loginRes.getMessage().getAccountinfo()
                                        .getUserpwd(), -1);

                        SharedPreferences.Editor editor = mLoginSpf.edit();
                        editor.putBoolean("isNeedSecondCheck", false);
                        editor.commit();
                        syncUserinfo(isSavePSW, autoLogin, loginName, loginPWD);
                        Toast.makeText(ZLoginActivity.this, "欢迎归来", Toast.LENGTH_SHORT).show();

                        // Name, id and the config download are saved only when the app is not in
                        // auto-request mode and the response carries this screen's own request
                        // mark.
                        if (!UserPreferences.isAutoRequest(ZLoginActivity.this)) {
                            if (loginRes.getRequestMark() != null) {
                                if (loginRes.getRequestMark().equals("ZLoginActivity")) {
                                    UserPreferences.saveUserName(ZLoginActivity.this,
                                            WoConfiguration.serverName);
                                    UserPreferences.saveUserId(ZLoginActivity.this,
                                            loginRes.getMessage().getAccountinfo()
                                                    .getUserid());
                                    UserPreferences.setLoginCountChecked(ZLoginActivity.this, true);
                                    DownloadConfigRequest();
                                }
                            }
                        }
                        dismissLoginingDialog();
                        if (mstrComeFlag != null) {
                            ZLAndroidApplication.loginPageOpened = true;
                        }
                        // The screen finishes first. The offprints chapter is reloaded only when
                        // the caller passed request code 10001.
                        finish();
                        int intValue = getIntent().getIntExtra("requestcode", -1);
                        if (10001 == intValue) {
                            OffprintsReadCallBack.getInstance().loadOffprintsChapter(OffprintsReadCallBack.getInstance().mIsSameBook);
                        }
                        ZLoginActivity.this.setResult(0);
                        // Uses the server's user code, not the typed account, to decide on the
                        // bind screen.
                        showBindActivity(WoConfiguration.serverName);
                    } else {
                        dismissLoginingDialog();
                        // Status 0 but an empty message. The user sees the server's error text and
                        // no session data is stored.
                        CustomToast.showToastCenter(ZLoginActivity.this, loginRes.getWrongmessage(), Toast.LENGTH_LONG);
                        return;
                    }
                } else {
                    dismissLoginingDialog();
                    // 当用户输入的密码连续错误3次，提示用户收到短信
                    if (StringUtil.isEmpty(loginRes.getInvalidPWDTimes()) || !loginRes.getInvalidPWDTimes().equals("2")) {
                        CustomToast.showToastCenter(ZLoginActivity.this, loginRes.getWrongmessage(), Toast.LENGTH_LONG);
                        // 如果登录失败，清空全局登录变量
                        ServiceCtrl endesrlvice = ServiceCtrl.getOrCreateInstance();
                        endesrlvice.setLoginResAlt(null);
                        WoConfiguration.serverName = "";
                        ServiceCtrl.loginRes = null;
                        return;
                    } else {
                        String username = etUsername.getText().toString().trim();
                        if (username.length() == 11) {
                            ServiceCtrl endesrlvice = ServiceCtrl.getOrCreateInstance();
                            endesrlvice.setLoginResAlt(null);
                            WoConfiguration.serverName = "";
                            ServiceCtrl.loginRes = null;
                            // Masks the middle four digits. For example, 13812345678 gives "138"
                            // plus "****" plus substring(7), "5678", so "138****5678".
                            CustomToast.showToastCenter(ZLoginActivity.this, "尊敬的用户" + username.substring(0, 3) + "****"
                                    + username.substring(7) + "，您输入的密码有误，已将正确的密码发短信给您，谢谢!", Toast.LENGTH_LONG);
                            return;
                        } else {
                            CustomToast.showToastCenter(ZLoginActivity.this, loginRes.getWrongmessage(), Toast.LENGTH_LONG);
                            // 如果登录失败，清空全局登录变量
                            ServiceCtrl endesrlvice = ServiceCtrl.getOrCreateInstance();
                            endesrlvice.setLoginResAlt(null);
                            WoConfiguration.serverName = "";
                            ServiceCtrl.loginRes = null;
                            return;
                        }
                    }
                }
            }
            break;

            default:
                LogUtil.e(TAG, "err MISSION:" + mission);
        }
    }


    private void syncUserinfo(boolean savePassword, boolean autoLogin, String username, String password) {
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        LoginRes logRes = serviceCtrl.getLoginResAlt();
        // Works only when a login result with a message has been stored. On an early return
        // nothing is saved and no refresh service starts.
        if (logRes != null && logRes.getMessage() != null) {
            // 同步用户购买状态
            hasOrderState();
            OrderLanMuSyncTask sync = new OrderLanMuSyncTask(this);
            sync.queryOrderLanMu();

            Intent loginNotice = new Intent();
            loginNotice.setAction("com.unicom.zworeader.loginnotice");
            loginNotice.putExtra("login_info", logRes.getMessage());
            sendBroadcast(loginNotice);

            // 加密口令
            String encryptPsw = AesCryptor.encryptPassword(password, username);
            // Saving the password and choosing auto-login both write the same credential triple.
            // Auto-login additionally records autoLoginTag, and unchecking it stores false without
            // erasing the credentials.
            if (savePassword) {
                SharedPreferences.Editor editor = mLoginSpf.edit();
                editor.putBoolean("encryptPassword", true);
                editor.putString("username", username);
                editor.putString("password", encryptPsw);
                editor.commit();// 保存
            }

            if (autoLogin) {
                SharedPreferences.Editor editor = mAutoLoginSpf.edit();
                editor.putBoolean("autoLoginTag", true);// 记录自动登录选项
                editor.commit();// 保存

                SharedPreferences.Editor editor2 = mLoginSpf.edit();
                editor2.putBoolean("encryptPassword", true);
                editor2.putString("username", username);
                editor2.putString("password", encryptPsw);
                editor2.commit();// 保存
            } else {
                SharedPreferences.Editor editor = mAutoLoginSpf.edit();
                editor.putBoolean("autoLoginTag", false);
                editor.commit();// 保存
            }

            // The refresh service receives the typed values in mUsername and mPassword, not the
            // name and password taken from the server response.
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("acount", mUsername);
            intent.putExtra("password", mPassword);
            intent.setClass(this, ReflushTokenService.class);
            startService(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {     //重写onKeyDown方法
        // The back key cancels any pending offprint order, reports result -1 and closes the
        // screen, the same as the title bar back button. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(-1);
            dismissLoginingDialog();
            OffprintsReadCallBack.getInstance().cancelOrder();
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 closes this screen. Any other code, including the 0 used for register
        // and find-password, goes to the current provider when one exists.
        if (100 == requestCode) {
            finish();
        } else {
            if (mIOpenid != null) {
                mIOpenid.handleCallback(requestCode, resultCode, data);
            }
        }
    }


    /**
     * 登陆之后提交用户及设备信息的下载配置请求
     */
    private void DownloadConfigRequest() {
        DownloadConfigReq req = new DownloadConfigReq("DownloadConfigReq", "DownloadConfigBusiness");
        // Assumes ServiceCtrl.loginRes holds a message with account info. It is called only from
        // the success path, after that field is set.
        req.settoken(ServiceCtrl.loginRes.getMessage().getToken());
        req.setuserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        req.setsource(Correspond.sourceId);

        String channelId = NetworkUtil.getChannelId(this);
        String imei = null;
        imei = NetworkUtil.getImei(this);

        String tel = WoConfiguration.serverName;
        String UA = NetworkUtil.getUa(this);

        // Version string is "Android " followed by the app version name, for example "Android
        // 5.2".
        String Version = "Android ".concat(NetworkUtil.getVersionName(this));
        String netName = "";
        netName = NetworkUtil.getNetTypeName(this);

        String IMSI = "";
        IMSI = NetworkUtil.getImsi(this);

        req.setimsi(IMSI);
        req.setchannelid(channelId);
        req.setimei(imei);
        req.setuserphonenumbere(tel);
        req.setua(UA);
        req.setversion(Version);
        req.setnettypename(netName);

        // This activity is the callback. A finished download configuration lands in call(), where
        // mission 1066 ends the screen.
        req.setCurCallBack(this, this);
        DownloadConfigTask mTask = new DownloadConfigTask(getApplicationContext(), req);
        mTask.start();
    }


    @Override
    public void call(short missionCode) {
        // Dismisses the dialog for every mission code. Only code 1066 sets result 0 and finishes.
        dismissLoginingDialog();
        if (missionCode == 1066) {
            setResult(0);
            finish();
            return;
        }
    }

    private void hasOrderState() {
        try {
            // The fee-package request is sent only with an active login. Any exception is printed
            // and logged, so ordering-state sync never breaks the login flow.
            if (ServiceCtrl.loginRes != null) {
                UserFeePkgRequest cntIndexSetRequest = new UserFeePkgRequest(
                        "userFeePkgRequest", "ZBookSelfActivity");
                cntIndexSetRequest.setUserid(getUserId_2());
                cntIndexSetRequest.setToken(getToken());
                requestData(cntIndexSetRequest, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("RegisterService", "手动登录获取订购信息失败");
        }
    }

    public void SetApplicationSnsPersonInfoRes(LoginRes loginRes) {
        // Builds the social profile from the login message: avatar, nickname, signature and total
        // score. It stores the profile under the user id taken from ServiceCtrl.loginRes, or under
        // "" when that field is null.
        SnsPersonInfoRes snsPersonInfoRes = new SnsPersonInfoRes();
        SnsPersonInfo snsPersonInfo = new SnsPersonInfo();
        // 设置头像、昵称、点评、积分
        snsPersonInfo.setAvatar_m(loginRes.getMessage().getAvatar_m());
        snsPersonInfo.setNickname(loginRes.getMessage().getNickname());
        snsPersonInfo.setSignature(loginRes.getMessage().getSignature());
        snsPersonInfo.setTotalscore(loginRes.getMessage().getTotalscore());
        snsPersonInfoRes.setMessage(snsPersonInfo);
        snsPersonInfoRes.setStatus(0);
        UserPreferences.setNetworkReady(false);
        String userId = "";
        if (ServiceCtrl.loginRes != null) {
            userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        }
        ZLAndroidApplication.getInstance().putSnsPersonInfo(userId, snsPersonInfoRes.getMessage());
    }

    @Override
    public void onBackButtonClick() {
        // Same teardown as the back key, except the progress dialog is not dismissed here.
        OffprintsReadCallBack.getInstance().cancelOrder();
        setResult(-1);
        finish();
    }

    /***
     * 使用指定的方式登录
     * * @param loginType 0=QQ;1=新浪
     */
    private void loginWithOpenid(int loginType) {
        // Code 1 selects OpenidSina and code 0 selects OpenidQQ. Any other code shows a toast and
        // starts nothing.
        if (loginType == 1) {
            mIOpenid = new OpenidSina(this);
        } else if (loginType == 0) {
            mIOpenid = new OpenidQQ(this);
        } else {
            Toast.makeText(mCtx, "暂不支持指定方式登录!", Toast.LENGTH_SHORT).show();
            return;
        }

        mIOpenid.setShareListener(this);
        // Without a prior authorization the provider is asked to authorize at once. With one, a
        // dialog offers three choices: reuse it, log out and authorize another account, or cancel,
        // which does nothing.
        if (!mIOpenid.isAuthorized()) {
            showLoginingDialog();
            mIOpenid.authorize();
        } else {
            V3CustomDialog dialog = new V3CustomDialog(mCtx);
            dialog.setTitle("提示");
            dialog.setMessage("是否用" + mIOpenid.getOpenidName() + "(" + mIOpenid.getNickname() + ")作为主帐号直接登录");
            dialog.showConfirmLayout(false);
            dialog.setLoginDirectButton("直接登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoginingDialog();
                    mIOpenid.authorize();
                }
            });
            dialog.setLoginSwitchButton("换新账号", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoginingDialog();
                    mIOpenid.logout();
                    mIOpenid.authorize();
                }
            });
            dialog.setLoginCancelButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void authorizeSuccessed() {
        LogUtil.d(TAG, "authorizeSuccessed");
        // Provider callbacks post to mHandler instead of touching the UI directly. The handler was
        // created on the thread that built the activity, so its messages run there.
        Message msg = new Message();
        msg.obj = "授权成功";
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void authorizeFailed() {
        LogUtil.d(TAG, "authorizeFailed");
        Message msg = new Message();
        msg.obj = "授权失败";
        msg.what = -1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void authorizeCancel() {
        LogUtil.d(TAG, "authorizeCancel");
        Message msg = new Message();
        msg.obj = "授权已取消";
        msg.what = -2;
        mHandler.sendMessage(msg);
    }

    @Override
    public void shareSuccessed() {
        LogUtil.d(TAG, "shareSuccessed");
        Message msg = new Message();
        msg.obj = "分享成功";
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void shareFailed() {
        LogUtil.d(TAG, "shareFailed");
        Message msg = new Message();
        msg.obj = "分享失败";
        msg.what = -3;
        mHandler.sendMessage(msg);
    }

    @Override
    public void shareCancel() {
        LogUtil.d(TAG, "shareCancel");
        Message msg = new Message();
        msg.obj = "分享已取消";
        msg.what = -4;
        mHandler.sendMessage(msg);
    }

    // 0：授权成功，查询openid账号
    // 1：分享成功
    // -1：授权失败，-2：授权取消，-3：分享失败，-4：分享取消
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every callback above puts a String in obj. A message posted elsewhere without obj
            // would throw here.
            String message = msg.obj.toString();
            LogUtil.d(TAG, "Handler, msg:" + message + ", what:" + msg.what);
            switch (msg.what) {
                // Authorization success keeps the dialog up, because the openid query and the
                // login that follows are still running.
                case 0:
                    openidQuery(mIOpenid.getOpenID(), mIOpenid.getOpenidType());
                    break;
                case 1:
                    dismissLoginingDialog();
                    break;
                case -1:
                case -2:
                case -3:
                case -4:
                    dismissLoginingDialog();
                    Toast.makeText(mCtx, message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    dismissLoginingDialog();
                    LogUtil.e(TAG, "unknown what:" + msg.what);
                    break;
            }
            return true;
        }
    });

    final void showLoginingDialog() {
        // Created lazily and recreated after each dismiss, since dismissLoginingDialog() nulls it.
        // A dialog that is already visible is not shown again.
        if (mLoginingDialog == null) {
            mLoginingDialog = new ProgressDialog(this);
            mLoginingDialog.setTitle("登录提示：");
            mLoginingDialog.setMessage("正在登录中,请稍候...");
        }
        if (!mLoginingDialog.isShowing()) {
            mLoginingDialog.show();
        }
    }

    final void dismissLoginingDialog() {
        // A dialog that is not showing is left as it is and kept for reuse.
        if (mLoginingDialog != null && mLoginingDialog.isShowing()) {
            mLoginingDialog.dismiss();
            mLoginingDialog = null;
        }
    }

    private void showBindActivity(String userlabel) {
        // The bind screen opens only for third-party login types and only when LoginPrefs allows
        // it.
        int userLoginType = UserUtil.getLoginType(userlabel);
        if (UserUtil.isThirdPartyType(userLoginType)) { //第三方登录
            if (mLoginSp.isShowBind()) {
                Intent intent = new Intent(this, V3BindAccountActivity.class);
                startActivity(intent);
            }
        }
    }

}
