/*
 * Runs a phone-number registration screen. It checks the phone number, password, password
 * confirmation and verification code as each field loses focus, and it sends account-status,
 * get-code, check-code and register requests. Most requests go through the BackServiceCtrl
 * singleton, and the code check goes through ServiceCtrl. Replies come back as short event numbers
 * in backCall and call, which read the matching response from the same service and recolor the
 * tips and status buttons. A send time shared through ZLAndroidApplication.codeSendTime drives a
 * runnable that ticks once per second, disabling the get-code button and showing a countdown until
 * more than 61 seconds have passed.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.CheckVerifyReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.response.CheckAccountStatusRes;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.model.response.PhoneRegisterRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NetworkUtil;
import unnamed.UserPreferences;

/**
 * 注册类
 */

public class ZRegActivity extends SwipeBackActivity implements BackCallback, UICallback, IBackClickListener {
    private LinearLayout zregLL;
    private RelativeLayout verifyLayout;
    ProgressDialog dialog;
    BackServiceCtrl service;
    /**
     * Set true only when a get-code reply succeeds for a number that is not already registered. It
     * is reset when the number already exists, when registration fails or has no response, and
     * when the code-check reply is null.
     */
    private boolean isSendVerify = false;//是否点击获取验证码
    EditText union_phoneNum;
    EditText verify;
    EditText pword;
    Button getVerify;
    Button reg_clearBtn;
    Button checkCode_clearBtn;
    TextView checkPhoneNumTip;
    private TextView chakanxieyi;
    EditText confirmPword;
    TextView checkPwd1;
    TextView inputCheckCode;
    private TextView register;
    Button setPwd_clearBtn;
    Button setPwdAgain_clearBtn;
    /**
     * Holds the number read from the device in onCreate. It starts empty so that the guard below
     * rejects it when nothing is found.
     */
    private String regNumber = "";
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private TextView otherNetReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before content is set, so these two calls have to stay in
        // this order.
        setContentView(R.layout.v3reg);
        super.onCreate(savedInstanceState);
        LogUtil.d("jdoe", "oncreate");
        //注册
        getVerify = (Button) findViewById(R.id.get_verify);
        reg_clearBtn = (Button) findViewById(R.id.reg_clearBtn);
        checkCode_clearBtn = (Button) findViewById(R.id.checkCode_clearBtn);
        setPwd_clearBtn = (Button) findViewById(R.id.setPwd_clearBtn);
        setPwdAgain_clearBtn = (Button) findViewById(R.id.setPwdAgain_clearBtn);//重复密码清楚按钮

        checkPhoneNumTip = (TextView) findViewById(R.id.checkphone);//检测手机号码的内容
        inputCheckCode = (TextView) findViewById(R.id.checkphone_tip3);//检测验证码的内容
        checkPwd1 = (TextView) findViewById(R.id.checkpwd1);
        checkPwd2 = (TextView) findViewById(R.id.checkphone_tip4);
        register = (TextView) findViewById(R.id.register);
        union_phoneNum = (EditText) findViewById(R.id.union_phoneNum);
        verify = (EditText) findViewById(R.id.verify);
        verify.setOnFocusChangeListener(new ZRegFoucusListener(this));
        verifyLayout = (RelativeLayout) findViewById(R.id.verifyLayout);

        zregLL = (LinearLayout) findViewById(R.id.zregLL);
        pword = (EditText) findViewById(R.id.pword);
        confirmPword = (EditText) findViewById(R.id.reg_confirm_pword);
        chakanxieyi = (TextView) findViewById(R.id.xy);
        chakanxieyi.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.common_title_bar);
        //设置左上角返回事件
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("注 册");
        otherNetReg = (TextView) findViewById(R.id.nounion_phoneNum);
        // Registers this activity as the callback target of the singleton service. Replies for the
        // account-status, get-code and register requests are delivered to backCall.
        service = BackServiceCtrl.getInstance();
        service.init(this, this);
        regNumber = NetworkUtil.getPhoneNumber(this);

        // Null, empty and "0" all mean no usable device number, and in those cases the field is
        // left blank. An 11-character value that starts with 1 and is all digits is checked on the
        // server right away, and the result arrives as event 70 in backCall.
        if (regNumber != null && !"".equals(regNumber) && !"0".equals(regNumber)) {
            union_phoneNum.setText(regNumber);
            // matches() tests the whole string, so this means a leading 1 followed only by digits.
            // Together with the length test, it accepts exactly 11 digits starting with 1.
            Pattern p = Pattern.compile("^1[0-9]*");// 正则表达式
            Matcher m = p.matcher(regNumber);
            if (regNumber.trim().length() == 11
                    && m.matches()) {// 手机号码内容验证
                CheckAccountStatusReq checkAccountStatusReq = new CheckAccountStatusReq();
                checkAccountStatusReq.setUseraccount(regNumber);
                checkAccountStatusReq.setEmail(false);
                service.sendCheckAccountStatus(checkAccountStatusReq);
            }

        }
        // The click listener reads checkCodeRunnable only when the get-code button is pressed. By
        // then onCreate has finished and assigned it below, so the listeners can be attached
        // first.
        addListener();
        // Each tick recomputes the seconds since codeSendTime. Example: 20 seconds elapsed shows
        // "41秒" and posts again in 1000 ms. At exactly 61 it shows "0秒" and ticks once more. At 62
        // the button is restored and the chain stops.
        checkCodeRunnable = new Runnable() {
            @Override
            public void run() {
                String currentTime = UserPreferences.getCurrentTime();
                long seconds = UserPreferences.getTimeDiffSeconds(currentTime, ZLAndroidApplication.codeSendTime);
                if (seconds > 61) {
                    getVerify.setBackgroundResource(R.drawable.v3whitebutton);
                    getVerify.setTextColor(getResources().getColor(R.color.tomato));
                    getVerify.setText("获取验证码");
                    getVerify.setPadding(1, 1, 1, 1);
                    getVerify.setClickable(true);
                    // Removing the runnable here also drops any other pending post of it. A second
                    // chain started by both onResume and a click therefore ends together with this
                    // one.
                    checkCodeHandler.removeCallbacks(checkCodeRunnable);
                } else {
                    getVerify.setClickable(false);
                    getVerify.setBackgroundResource(R.drawable.v3getvcodebutton);
                    getVerify.setTextColor(getResources().getColor(R.color.darkgreen));
                    long time = 61 - UserPreferences.getTimeDiffSeconds(currentTime, ZLAndroidApplication.codeSendTime);
                    getVerify.setText(time + "秒");
                    checkCodeHandler.postDelayed(checkCodeRunnable, 1000);
                }

            }
        };
    }

    Runnable checkCodeRunnable;
    /**
     * Created with no looper argument, so it binds to the thread that constructs the activity.
     * Posted ticks therefore run where view updates are allowed.
     */
    public Handler checkCodeHandler = new Handler();

    /**
     * Resumes the countdown when returning to this screen within 61 seconds of a code request. An
     * empty codeSendTime means no code has been requested yet, so nothing is posted. At 61 seconds
     * or more, no tick is posted and the button keeps its current state.
     */
    public void getStartCheckCodeHandler() {
        String currentTime = UserPreferences.getCurrentTime();
        if (!ZLAndroidApplication.codeSendTime.equals("")) {
            long seconds = UserPreferences.getTimeDiffSeconds(currentTime, ZLAndroidApplication.codeSendTime);
            if (seconds < 61) {
                checkCodeHandler.postDelayed(checkCodeRunnable, 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("jdoe", "onresume");
        // Both singletons are pointed at this instance again on every resume. Their replies then
        // reach this screen even if another screen registered itself while this one was paused.
        // ServiceCtrl is used here only for the code-check reply.
        service = BackServiceCtrl.getInstance();
        service.init(this, this);
        ServiceCtrl.getOrCreateInstance().initWithCallback(this, this);//CheckVerify

        getStartCheckCodeHandler();

    }


    /**
     * One shared MyClickListener dispatches clicks by view id. The focus listeners validate each
     * field when it loses focus. The verification field's focus listener is attached separately in
     * onCreate.
     */
    private void addListener() {
        MyClickListener myClickListener = new MyClickListener(this);
        getVerify.setOnClickListener(myClickListener);//获取验证码
        register.setOnClickListener(myClickListener);//注册
        chakanxieyi.setOnClickListener(myClickListener);//协议
        otherNetReg.setOnClickListener(myClickListener);
        reg_clearBtn.setOnClickListener(myClickListener);//手机号码清除按钮
        // On gaining focus, the clear button becomes visible and clickable. On losing focus, an
        // empty field shows an error and a well-formed number triggers a server status check whose
        // reply sets the tip. Anything else shows a format error.
        union_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String number = union_phoneNum.getText().toString();
                    Pattern p = Pattern.compile("^1[0-9]*");// 正则表达式
                    Matcher m = p.matcher(number.trim());
                    // The empty test uses the untrimmed text. For example, two spaces have length
                    // 2, skip this branch, fail the trimmed length test and reach the format-error
                    // branch.
                    if (number.length() == 0) {
                        checkPhoneNumTip.setTextColor(getResources().getColor(R.color.tomato));
                        union_phoneNum.setTextColor(getResources().getColor(R.color.tomato));
                        checkPhoneNumTip.setText("未输入手机号码");
                        reg_clearBtn.setVisibility(View.GONE);
                    } else if (number.trim().length() == 11 && m.matches() != false) {
                        CheckAccountStatusReq checkAccountStatusReq = new CheckAccountStatusReq();
                        checkAccountStatusReq.setUseraccount(number);
                        checkAccountStatusReq.setEmail(false);
                        service.sendCheckAccountStatus(checkAccountStatusReq);
                    } else {
                        checkPhoneNumTip.setTextColor(getResources().getColor(R.color.tomato));
                        union_phoneNum.setTextColor(getResources().getColor(R.color.tomato));
                        checkPhoneNumTip.setText("您输入的手机号码不正确");
                        reg_clearBtn.setVisibility(View.GONE);
                    }
                } else {
                    reg_clearBtn.setVisibility(View.VISIBLE);
                    reg_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.clean_msg_btn_new));
                    reg_clearBtn.setClickable(true);
                }
            }
        });
        // A password is valid when its trimmed value has 4 to 18 characters, all letters, digits
        // or underscore. Example: "ab_12" is valid. "abc" is too short. "ab c1" fails the pattern
        // because only the ends are trimmed.
        pword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {//失去焦点去判断密码是否合法
                    String pwd = pword.getText().toString().trim();
                    // The * quantifier also matches an empty string, so emptiness has to be tested
                    // separately in the first branch.
                    Pattern p_pwd = Pattern.compile("[a-zA-Z0-9_]*");// 正则表达式
                    Matcher m_pwd = p_pwd.matcher(pwd);
                    if (pwd.length() == 0) {
                        checkPwd1.setTextColor(getResources().getColor(R.color.tomato));
                        pword.setTextColor(getResources().getColor(R.color.tomato));
                        checkPwd1.setText("未输入密码");
                        setPwd_clearBtn.setVisibility(View.GONE);
                    } else if (pwd.length() >= 4 && pwd.length() <= 18 && m_pwd.matches() != false) {
                        checkPwd1.setTextColor(getResources().getColor(R.color.darkgreen));
                        pword.setTextColor(getResources().getColor(R.color.darkgreen));
                        checkPwd1.setText("有效密码");
                        setPwd_clearBtn.setVisibility(View.VISIBLE);
                        setPwd_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.de_ok_btn));//密码为有效密码时显示打对号的按钮
                    } else {
                        checkPwd1.setTextColor(getResources().getColor(R.color.tomato));
                        pword.setTextColor(getResources().getColor(R.color.tomato));
                        checkPwd1.setText("您输入的密码格式不正确");
                        setPwd_clearBtn.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Validates the confirmation when it loses focus. The first branches report an empty,
        // mismatched or ill-formed value. The independent check below marks it valid only when the
        // first password is also a valid 4–18 character value and both are equal. If they are
        // equal but the first password is invalid, the tip shows the format error.
        confirmPword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {//失去焦点去判断密码是否合法
                    // The first password is read fresh on each blur of the confirmation. Editing
                    // the first password later does not update this tip until the confirmation
                    // loses focus again.
                    String pwd = pword.getText().toString().trim();
                    Pattern p_pwd = Pattern.compile("[a-zA-Z0-9_]*");// 正则表达式
                    Matcher m_pwd = p_pwd.matcher(pwd);
                    String pwdagain = confirmPword.getText().toString().trim();
                    if (pwdagain.length() == 0) {
                        checkPwd2.setTextColor(getResources().getColor(R.color.tomato));
                        confirmPword.setTextColor(getResources().getColor(R.color.tomato));
                        checkPwd2.setText("未输入密码");
                        setPwdAgain_clearBtn.setVisibility(View.GONE);
                    } else if (!pwd.equals(pwdagain)) {
                        checkPwd2.setTextColor(getResources().getColor(R.color.tomato));
                        confirmPword.setTextColor(getResources().getColor(R.color.tomato));
                        checkPwd2.setText("两次输入密码不一致，请重新输入");
                        setPwdAgain_clearBtn.setVisibility(View.GONE);
                    } else if (pwd.length() < 4 || pwd.length() > 18 || !m_pwd.matches()) {
                        checkPwd2.setTextColor(getResources().getColor(R.color.tomato));
                        confirmPword.setTextColor(getResources().getColor(R.color.tomato));
                        checkPwd2.setText("您输入的密码格式不正确");
                        setPwdAgain_clearBtn.setVisibility(View.GONE);
                    }


                    if (pwd.length() >= 4 && pwd.length() <= 18 && m_pwd.matches() != false && pwd.equals(pwdagain)) {
                        checkPwd2.setTextColor(getResources().getColor(R.color.darkgreen));
                        confirmPword.setTextColor(getResources().getColor(R.color.darkgreen));
                        checkPwd2.setText("有效密码");
                        setPwdAgain_clearBtn.setVisibility(View.VISIBLE);
                        setPwdAgain_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.de_ok_btn));

                    }

                }
            }
        });


    }

    /**
     * Handles replies from BackServiceCtrl. Each case pulls the latest response the service holds
     * for that event. Unknown events are ignored.
     */
    @Override
    public void backCall(short event) {
        switch (event) {
            case 106:// 获取验证码
                // The response is read before the progress dialog is dismissed. A null response
                // only closes the dialog and shows nothing.
                GetCodeRes getCodeRes = service.getCodeRes();
                // dialog was created when the code request was sent, but it is null when this
                // screen was recreated while the request was pending.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (getCodeRes != null) {
                    if (getCodeRes.getStatus() == 0) {
                        // The flag is set first and then cleared if the server reports an existing
                        // user. In that case the verification field is not enabled. The countdown
                        // started on click keeps running in both cases.
                        isSendVerify = true;
                        if (getCodeRes.getMessage().getExistuser()) {
                            isSendVerify = false;
                            CustomToast.showToastCenter(this, "您输入的号码已经被注册", 1);
                        } else {
                            CustomToast.showToastCenter(this, "验证码已发送至您的手机,请及时查收。", 1);
                            // The code field is enabled here so the received code can be entered.
                            // A failed registration also enables it.
                            verify.setEnabled(true);
                        }
                    } else {
                        // A non-zero status shows the server's own wrong message instead of the
                        // fixed success text.
                        CustomToast.showToastCenter(this, getCodeRes.getWrongmessage(), 1);
                    }
                }

                break;

            case 99:// 注册
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                PhoneRegisterRes phoneRegisterRes = service.getPhoneRegister();
                if (phoneRegisterRes != null) {
                    if (phoneRegisterRes.getStatus() == 0) {//成功
                        // The registration is reported with the entered phone number before the
                        // screen closes.
                        UserPreferences.reportRegister(this, union_phoneNum.getText().toString(), "2");
                        CustomToast.showToastCenter(this, "恭喜您注册成功!", 1);
                        // The countdown is stopped before finishing so that pending ticks no
                        // longer update this screen's views.
                        checkCodeHandler.removeCallbacks(checkCodeRunnable);
                        finish();
                    } else {//注册失败
                        // After a failed registration, the code is cleared and the inputs are
                        // enabled again so a new code can be requested. The null-response branch
                        // below applies the same reset without a toast.
                        isSendVerify = false;
                        verify.setEnabled(true);
                        verify.setText("");
                        getVerify.setEnabled(true);
                        union_phoneNum.setEnabled(true);
                        CustomToast.showToastCenter(this, phoneRegisterRes.getWrongmessage(), 1);
                    }
                } else {
                    isSendVerify = false;
                    verify.setEnabled(true);
                    verify.setText("");
                    getVerify.setEnabled(true);
                    union_phoneNum.setEnabled(true);
                }

                break;
            case 70:// 检测帐号状态
                // The tip is updated only when the outer status is 0 and an inner status is
                // present. A failed or empty reply leaves the phone tip as it was.
                CheckAccountStatusRes res = service.getAccountStatus();
                if (res != null && res.getStatus() == 0) {
                    // 返回状态检测
                    if (res.getMessage() != null
                            && res.getMessage().getStatus() != null) {
                        // Per its label, "-9999" marks an unregistered number, which is the only
                        // state allowed to register. Any other inner status is treated as already
                        // registered.
                        if (res.getMessage().getStatus().equals("-9999")) {// 此号未注册
                            checkPhoneNumTip.setTextColor(getResources().getColor(R.color.darkgreen));
                            union_phoneNum.setTextColor(getResources().getColor(R.color.darkgreen));
                            checkPhoneNumTip.setText("有效号码");
                            reg_clearBtn.setVisibility(View.VISIBLE);
                            // The check-mark button is made non-clickable so that tapping it does
                            // not clear the number. Regaining focus makes it clickable again as a
                            // clear button.
                            reg_clearBtn.setClickable(false);
                            reg_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.de_ok_btn));//号码有效显示打对号的按钮
                        } else {
                            checkPhoneNumTip.setTextColor(getResources().getColor(R.color.tomato));
                            union_phoneNum.setTextColor(getResources().getColor(R.color.tomato));
                            checkPhoneNumTip.setText("此号码已注册,请重新输入");
                            reg_clearBtn.setVisibility(View.GONE);
                        }

                    }

                }

                break;
            default:
                break;
        }
    }


    /**
     * Back stops the countdown and finishes. Every key, back included, returns false and does not
     * call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkCodeHandler.removeCallbacks(checkCodeRunnable);
            finish();
        }
        return false;
    }

    /**
     * 返回键
     */
    @Override
    public void onBackButtonClick() {
        // Unlike the hardware back key, this path sets RESULT_OK and an intent naming
        // ZLoginActivity as result data before finishing.
        setResult(RESULT_OK, new Intent(this, ZLoginActivity.class));
        checkCodeHandler.removeCallbacks(checkCodeRunnable);
        finish();
    }


    /**
     * Tip view under the confirmation field. It is declared here but assigned in onCreate with the
     * other views.
     */
    TextView checkPwd2;

    /**
     * Handles ServiceCtrl replies, which for this screen is only the code-check result sent from
     * ZRegFoucusListener. Other events are ignored.
     */
    @Override
    public void call(short event) {
        switch (event) {


            case 107:// 校验验证码
                CheckCodeRes checkCodeRes = ServiceCtrl.getOrCreateInstance().getCheckCodeRes();
                // A null response clears the code and resets the sent flag, leaving the code tip
                // unchanged.
                if (checkCodeRes == null) {
                    CustomToast.showToastCenter(this, "校验验证码失败，请重试", 1);
                    verify.setText("");
                    isSendVerify = false;
                    break;
                }
                // Status 0 marks the code valid and shows a check-mark button. Any other status
                // shows the wrong-code tip and hides the button.
                if (checkCodeRes.getStatus() == 0) {//验证成功
                    inputCheckCode.setTextColor(getResources().getColor(R.color.darkgreen));
                    verify.setTextColor(getResources().getColor(R.color.darkgreen));
                    inputCheckCode.setText("有效验证码");
                    checkCode_clearBtn.setVisibility(View.VISIBLE);
                    checkCode_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.de_ok_btn));//验证码有效显示打对号的按钮
                } else {//验证失败
                    inputCheckCode.setTextColor(getResources().getColor(R.color.tomato));
                    verify.setTextColor(getResources().getColor(R.color.tomato));
                    inputCheckCode.setText("您输入的验证码不正确");
                    checkCode_clearBtn.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Static nested class that holds an explicit reference to the activity and reads its
     * package-visible fields. Any view id without a case is ignored.
     */
    static class MyClickListener implements
            android.view.View.OnClickListener {
        final ZRegActivity activity;

        MyClickListener(ZRegActivity activity) {
            super();
            this.activity = activity;
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.get_verify:// 获取验证码按钮
                    String phoneNo = activity.union_phoneNum.getText().toString();
                    //判断手机合法性
                    Pattern pPhone = Pattern.compile("^1[0-9]*");// 正则表达式
                    Matcher mPhone = pPhone.matcher(phoneNo.trim());
                    // Requires the same 11-digit, leading-1 format as the focus check. A failing
                    // number only shows a short toast and sends nothing.
                    if (phoneNo == null || phoneNo.trim().equals("")
                            || phoneNo.trim().length() != 11
                            || mPhone.matches() == false) {
                        Toast.makeText(activity, "手机号码为11位数字,不包含字母或符号",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        GetCodeReq getCodeReq = new GetCodeReq();
                        getCodeReq.setSource(Correspond.sourceId);//渠道id
                        getCodeReq.setUseridtype("1");//用户标识类型,1：手机号码
                        getCodeReq.setUserlabel(phoneNo);//用户标识
                        activity.service.sendGetCode(getCodeReq);
                        // The dialog stays open until backCall receives the get-code event.
                        activity.dialog = new ProgressDialog(activity);
                        activity.dialog.setMessage("正在请求验证码");
                        activity.dialog.show();
                        // The send time is recorded when the request goes out, not when the reply
                        // arrives. Because it is held on the application class rather than on this
                        // activity, getStartCheckCodeHandler can resume the countdown after the
                        // screen is recreated.
                        ZLAndroidApplication.codeSendTime = UserPreferences
                                .getCurrentTime();
                        // The first tick runs after 1000 ms, so the button keeps its previous look
                        // for the first second.
                        activity.checkCodeHandler.postDelayed(activity.checkCodeRunnable, 1000);

                    }

                    break;

                case R.id.register:

                    // Checks run in a fixed order and only the first failure is shown: phone
                    // present, password present, password length 4 to 18, confirmation present,
                    // confirmation equal, password pattern, then code. Example: password "abc"
                    // shows the length toast even if the confirmation is empty. The phone format
                    // is not rechecked here.
                    String pwd = activity.pword.getText().toString().trim();
                    String pwdagain = activity.confirmPword.getText().toString()
                            .trim();
                    String verifyNumber = activity.verify.getText().toString().trim();
                    // Here the code only has to be non-empty and all digits, of any length. The
                    // blur check in ZRegFoucusListener additionally requires exactly 4 characters.
                    Pattern p_verify = Pattern.compile("^[0-9]*");// 正则表达式
                    Matcher m_verify = p_verify.matcher(verifyNumber.trim());
                    if (activity.union_phoneNum.getText().toString().length() == 0) {
                        CustomToast.showToastCenter(activity, "手机号码为空，请您重新输入", 1);
                    } else if (pwd.length() == 0) {
                        CustomToast.showToastCenter(activity, "密码不能为空，请输入密码", 1);
                    } else if (pwd.length() < 4 || pwd.length() > 18) {
                        CustomToast.showToastCenter(activity, "密码长度至少4位, 最多18位", 1);
                    } else if (pwdagain.length() == 0) {
                        CustomToast.showToastCenter(activity, "密码不能为空，请确认密码", 1);
                    } else if (!pwd.equals(pwdagain)) {
                        CustomToast.showToastCenter(activity, "两次密码不一致", 1);
                    } else {
                        Pattern p_pwd = Pattern.compile("[a-zA-Z0-9_]*");// 正则表达式
                        Matcher m_pwd = p_pwd.matcher(pwd);
                        if (m_pwd.matches() == false) {
                            CustomToast.showToastCenter(activity,
                                    "密码为4-18位区分大小写的字母、数字或_", 1);
                        } else if (verifyNumber == null
                                || verifyNumber.trim().equals("")
                                || m_verify.matches() == false) {// 手机验证码内容验证
                            CustomToast.showToastCenter(activity, "请输入正确的验证码", 1);
                        } else {
                            // 注册请求
                            RegisterReq registerReq = new RegisterReq();
                            registerReq.setChannelid("");//渠道来源标识
                            registerReq.setIsiphone("0");//0代表不是IPHONE
                            registerReq.setNickname(activity.union_phoneNum.getText()
                                    .toString());//昵称
                            registerReq.setOpentype("2");
                            registerReq.setPass(activity.pword.getText().toString());//密码
                            registerReq.setServiceid("");//服务id
                            registerReq.setSource(Correspond.sourceId);//渠道id
                            registerReq.setUa(NetworkUtil.getUserAgent(activity));
                            registerReq.setUseridtype("1");//用户标识类型,1：手机号码
                            registerReq.setUserlabel(activity.union_phoneNum.getText()
                                    .toString());//用户标识
                            registerReq.setVercode(activity.verify.getText().toString());
                            registerReq.setShowNetErr(true);//是否弹出网络异常提示框
                            activity.service.sendPhoneRegister(registerReq);
                            // This dialog is dismissed by backCall when the register event
                            // arrives, whether the registration succeeded or failed.
                            activity.dialog = new ProgressDialog(activity);
                            activity.dialog.setMessage("正在注册中，请稍候。。。");
                            activity.dialog.show();
                            Correspond.needCallingLineId = true;
                        }
                    }

                    break;

                case R.id.xy:
                    // Opens the provisions screen on top of this one. Registration state and the
                    // countdown are left as they were.
                    Intent intent_xieyi = new Intent(activity, ZRegProvisionsActivity.class);
                    activity.startActivity(intent_xieyi);
                    break;
                case R.id.nounion_phoneNum:
                    // Switches to the other registration screen and finishes this one.
                    Intent intent_register = new Intent(activity, V3NotUnionRegActivity.class);
                    activity.startActivity(intent_register);
                    activity.finish();
                    break;
                case R.id.reg_clearBtn:
                    // Reached only while the button is clickable, that is, when it was shown as a
                    // clear icon on focus. As a check mark it has been made non-clickable.
                    activity.union_phoneNum.setText("");
                    break;
            }

        }

    }

    /**
     * Checks the verification code when its field loses focus. An empty code shows "not entered".
     * With a valid phone number, a code of any length other than 4 shows an error and a
     * 4-character code is sent to ServiceCtrl, whose reply arrives as event 107 in call. Example:
     * "12345" is rejected at once, while "1234" is sent.
     */
    public static class ZRegFoucusListener implements View.OnFocusChangeListener {

        final ZRegActivity activity;

        public ZRegFoucusListener(ZRegActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                String phoneNo = activity.union_phoneNum.getText().toString();
                //判断手机合法性
                Pattern pPhone = Pattern.compile("^1[0-9]*");// 正则表达式
                Matcher mPhone = pPhone.matcher(phoneNo.trim());
                String verifyNumber = activity.verify.getText().toString().trim();

                if (verifyNumber == null
                        || verifyNumber.trim().equals("")) {// 手机验证码内容验证
                    activity.inputCheckCode.setTextColor(activity.getResources().getColor(R.color.tomato));
                    activity.inputCheckCode.setText("未输入验证码");
                    activity.verify.setTextColor(activity.getResources().getColor(R.color.tomato));
                    activity.checkCode_clearBtn.setVisibility(View.GONE);
                } else if (phoneNo == null
                        || phoneNo.trim().equals("")
                        || phoneNo.trim().length() != 11
                        || mPhone.matches() == false) {//手机号是否合法
                } else {
                    if (verifyNumber.length() != 4) {
                        activity.inputCheckCode.setTextColor(activity.getResources().getColor(R.color.tomato));
                        activity.verify.setTextColor(activity.getResources().getColor(R.color.tomato));
                        activity.inputCheckCode.setText("您输入的验证码不正确");
                        activity.checkCode_clearBtn.setVisibility(View.GONE);
                    } else {
                        String verify = activity.verify.getText().toString();
                        // 校验验证码
                        CheckVerifyReq checkVerifyReq = new CheckVerifyReq();
                        checkVerifyReq.setSource(Correspond.sourceId);
                        checkVerifyReq.setUseridtype("1");
                        // The phone number is trimmed before being sent as the user label for the
                        // check. The code is taken from the field text.
                        checkVerifyReq.setUserlabel(activity.union_phoneNum.getText().toString().trim());
                        checkVerifyReq.setVercode(verify);
                        ServiceCtrl.getOrCreateInstance().sendCheckVerify(checkVerifyReq);
                    }
                }

            }
        }

    }
}
