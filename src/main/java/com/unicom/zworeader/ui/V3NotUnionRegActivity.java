/*
 * Runs the email-based registration screen: it checks each input field as focus leaves it, asks
 * the back-end service whether an email or phone number is already taken, and sends a register
 * request after a last full check. findView binds the widgets and addListener attaches the click
 * and focus handlers. onResume obtains the shared BackServiceCtrl that both the focus handlers and
 * the submit click send requests through. Replies come back through backCall, keyed by a
 * correspond id: one branch colours the email or phone field from the account-status reply, the
 * other closes the progress dialog and ends or re-enables the registration.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.response.CheckAccountStatusRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.VerificationCodeView;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NetworkUtil;
import unnamed.UserPreferences;

public class V3NotUnionRegActivity extends SwipeBackActivity implements BackCallback, IBackClickListener {

    EditText email_address;
    EditText pword;
    EditText confirmPword;
    EditText telephoneNum;
    EditText verify;
    TextView registerTx;
    private TextView chakanxieyiTx;//查看协议
    Button reg_clearBtn;
    Button inputPhone_ClearBtn;

    /**
     * Draws the verification code; its getCode() is the value the typed code must equal, both on
     * focus loss and on submit, so the check is made on the device and not by a server round trip.
     */
    VerificationCodeView getVerify;
    /**
     * Created anew on each submit and dismissed in the registration branch of backCall.
     */
    ProgressDialog dialog;
    /**
     * Stays null until the first onResume; every request, and both reply getters read in backCall,
     * go through this one instance.
     */
    BackServiceCtrl service;
   
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private TextView unionRegTx;

    /**
     * Tip labels under the phone, password, confirm, code and email fields; the focus handlers and
     * backCall write red or green text into them.
     */
    TextView NotUnionInputCheckCode,NotUnionCheckPhoneNum,NotUnionCheckPwd1,NotUnionCheckPwd2,checkEmailTip;
    Button checkCode_clearBtn,setPwd_ClearBtn,setPwdAgain_ClearBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.not_union_register_activity_new);

        super.onCreate(savedInstanceState);

        // findView must run before addListener, because addListener calls setters on the fields
        // findView fills in and would hit null otherwise.
        findView();
        addListener();

    }

    private void findView() {
        unionRegTx =(TextView) findViewById(R.id.union_reg_tx);
        registerTx = (TextView) findViewById(R.id.registe_tx);
        chakanxieyiTx = (TextView) findViewById(R.id.chakanxieyi_tx);
        chakanxieyiTx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //给文本加下划线
        email_address = (EditText) findViewById(R.id.accountName);
        pword = (EditText) findViewById(R.id.pword);
        confirmPword = (EditText) findViewById(R.id.confirmPword);
        telephoneNum = (EditText) findViewById(R.id.telephoneNum);
        getVerify = (VerificationCodeView) findViewById(R.id.getVerify);
        verify = (EditText) findViewById(R.id.verify);

        mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout)findViewById(R.id.v3commontitle);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("注册");
        reg_clearBtn = (Button)findViewById(R.id.cancel_accountName);
        checkEmailTip = (TextView)findViewById(R.id.checkEmailTip);
        setPwd_ClearBtn = (Button)findViewById(R.id.pword_clearBtn);
        setPwdAgain_ClearBtn = (Button)findViewById(R.id.pword_confirm_clearBtn);
        inputPhone_ClearBtn = (Button)findViewById(R.id.cancel_phone_clearBtn);
        checkCode_clearBtn = (Button)findViewById(R.id.verify_clearBtn);
          NotUnionCheckPwd1 = (TextView)findViewById(R.id.not_union_check_pwd1);
          NotUnionCheckPwd2 = (TextView)findViewById(R.id.not_union_check_pwd2);
          NotUnionCheckPhoneNum = (TextView)findViewById(R.id.not_union_check_phone_num);
          NotUnionInputCheckCode = (TextView)findViewById(R.id.not_union_input_check_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is fetched and initialised on every resume. The activity is passed twice,
        // once as the BackCallback whose backCall receives the replies.
        service = BackServiceCtrl.getInstance();
        service.init(this, this);
    }

    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Only the six views registered in addListener reach this switch; the password and
            // code clear buttons get no listener, so their ids never arrive here.
            switch (v.getId()) {
            case R.id.cancel_accountName:
            	email_address.setText("");
            	break;
            case R.id.cancel_phone_clearBtn:
            	telephoneNum.setText("");
            	break;
                case R.id.registe_tx: {
                    String pword_val = pword.getText().toString().trim();
                    String pword_2_val = confirmPword.getText().toString().trim();
                    String code_val = verify.getText().toString().trim();
                    // This pattern and its matcher are never consulted below; the code is checked
                    // only by direct comparison with getVerify.getCode().
                    Pattern check_code = Pattern.compile("^[0-9]*");
                    Matcher check_num = check_code.matcher(code_val.trim());
                    // The checks run in a fixed order and stop at the first failure, with one
                    // toast each: email empty, password empty, password length, confirm empty,
                    // passwords differ, password characters, code empty, code mismatch. The email
                    // format and the phone number are not checked here, only in their focus
                    // handlers.
                    if (email_address.getText().toString().length() == 0) {
                        CustomToast.showToastCenter(V3NotUnionRegActivity.this, "邮箱不能为空，请您重新输入", Toast.LENGTH_LONG);
                        return;
                    }
                    if(pword_val.length() == 0){
                    	 CustomToast.showToastCenter(V3NotUnionRegActivity.this, "密码不能为空，请输入密码", Toast.LENGTH_LONG);
                  		 return;
                    }else{
                    	// Lengths are counted after trim, so "abc" (3) is rejected while "abcd"
                    	// (4) through an 18-character value pass.
                    	if (!(pword_val.length() >= 4 && pword_val.length() <= 18)) {
                            CustomToast.showToastCenter(V3NotUnionRegActivity.this, "密码长度至少4位, 最多18位", Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    if(pword_2_val.length() == 0){
                   	 CustomToast.showToastCenter(V3NotUnionRegActivity.this, "密码不能为空，请确认密码", Toast.LENGTH_LONG);
                 		 return;
                   }else{
                       if(!pword_val.equals(pword_2_val)){
                        	CustomToast.showToastCenter(V3NotUnionRegActivity.this, "两次密码不一致", Toast.LENGTH_LONG);
                    		 return;
                        }
                   }
                    // matches() needs the whole password to be letters, digits or underscores;
                    // "abc_12" passes, while "abc-12" fails here even though it passed the length
                    // check.
                    if(!Pattern.compile("[a-zA-Z0-9_]*").matcher(pword_val).matches()){
                    	 CustomToast.showToastCenter(V3NotUnionRegActivity.this, "密码为6-18位区分大小写的字母或数字", Toast.LENGTH_LONG);
                		 return;
                    }
                    if(code_val == null || code_val.trim().equals("")){
                    	CustomToast.showToastCenter(V3NotUnionRegActivity.this, "请输入正确的验证码",Toast.LENGTH_LONG);
                		return ;
                    }else{
                    	if(!code_val.equals(getVerify.getCode())){ //验证码判断
                    		CustomToast.showToastCenter(V3NotUnionRegActivity.this, "请输入正确的验证码",Toast.LENGTH_LONG);
                    		return ;
                    	}
                    }

                    RegisterReq req = new RegisterReq();
                    req.setChannelid("");
                    req.setIsiphone("0");
                    // The phone number field is sent as both nickname and user label.
                    req.setNickname(telephoneNum.getText().toString().trim());
                    req.setOpentype("2");
                    req.setPass(pword.getText().toString().trim());
                    req.setServiceid("");
                    req.setSource(Correspond.sourceId);
                    req.setUa(NetworkUtil.getUserAgent(V3NotUnionRegActivity.this));
                    req.setUseridtype("3");
                    req.setUserlabel(telephoneNum.getText().toString().trim());
                    req.setVercode(verify.getText().toString());
                    req.setEmail(email_address.getText().toString().trim());
                    req.setShowNetErr(true);

                    // The request is sent before the dialog is built, and the reply is handled in
                    // backCall, not here.
                    service.sendRegister(req);

                    dialog = new ProgressDialog(V3NotUnionRegActivity.this);
                    dialog.setMessage("正在注册中，请稍候。。。");
                    dialog.show();
                    Correspond.needCallingLineId = true;
                    // Disabling the button blocks a second submit while the request is pending;
                    // backCall re-enables it on any failure and finishes the screen on success.
                    registerTx.setEnabled(false);
                }
                break;
                case R.id.union_reg_tx: {
                    // Opens ZRegActivity and finishes this screen, so going back from there does
                    // not return to this form.
                    intent = new Intent(V3NotUnionRegActivity.this, ZRegActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
                case R.id.chakanxieyi_tx: {
                    intent = new Intent(V3NotUnionRegActivity.this, ZRegProvisionsActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.getVerify:
                {
                	// Only redraws the code. Any code already typed is rechecked against the new
                	// value when the code field next loses focus, or on submit.
                	getVerify.refreshCode();
                }
                break;
                default:
                    break;

            }
        }
    }

    /**
     * One shared MyClickListener serves all six clickable views. Each focus handler validates its
     * field only when focus leaves it and, when focus arrives, mostly restores the field's clear
     * button.
     */
    private void addListener() {
        MyClickListener l = new MyClickListener();
        unionRegTx.setOnClickListener(l);
        registerTx.setOnClickListener(l);
        chakanxieyiTx.setOnClickListener(l);
        getVerify.setOnClickListener(l);
        reg_clearBtn.setOnClickListener(l);
        inputPhone_ClearBtn.setOnClickListener(l);

        //号码
        telephoneNum.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss the branches run in this order: empty text only hides the clear
				// button and leaves the tip as it was; a wrong shape marks the field red; only a
				// well-formed number is sent to the server, and the reply is applied in backCall.
				if (!hasFocus) {
					String cc_val=(telephoneNum.getText()).toString();
					// The number has to start with 1 and be all digits, and the branch below also
					// needs exactly 11 characters after trim: "13800000000" is sent to the server,
					// "1380000000" (10) or "23800000000" is marked wrong.
					Pattern check_c_code = Pattern.compile("^1[0-9]*");
					Matcher check_c_num = check_c_code.matcher(cc_val.trim());
					
					if(cc_val.length()==0){
						inputPhone_ClearBtn.setVisibility(View.GONE);
					}else if(cc_val.trim().length() != 11 || !check_c_num.matches()){
		        		NotUnionCheckPhoneNum.setTextColor(getResources().getColor(R.color.wrong_red_text));
		        		telephoneNum.setTextColor(getResources().getColor(R.color.wrong_red_text));
		        		NotUnionCheckPhoneNum.setText("您输入的手机号码不正确");
		        		inputPhone_ClearBtn.setVisibility(View.GONE);
		            }else{
						CheckAccountStatusReq req=new CheckAccountStatusReq();
						req.setEmail(false);
						req.setUseraccount(cc_val.trim());
						service.sendCheckAccountStatus(req);
		        	}
				}else{
					// Makes the button clickable again and gives it the cancel icon, since a valid
					// reply in backCall leaves it unclickable with the check-mark image.
					inputPhone_ClearBtn.setVisibility(View.VISIBLE);
	        		inputPhone_ClearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancle_icon));
	        		inputPhone_ClearBtn.setClickable(true);
				}
			}
		});
        
        //邮箱
        email_address.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					                    // The length test uses the untrimmed text, so a value of
					                    // only spaces skips this branch and is handed to
					                    // UserPreferences.isValidEmail instead.
					                    if(email_address.getText().toString().length()==0){
					                    	checkEmailTip.setTextColor(getResources().getColor(R.color.wrong_red_text));
					                    	email_address.setTextColor(getResources().getColor(R.color.wrong_red_text));
											checkEmailTip.setText("未输入邮箱地址");
					                    	reg_clearBtn.setVisibility(View.GONE);
					                    }else if (!UserPreferences.isValidEmail(email_address.getText().toString())) {
							                checkEmailTip.setTextColor(getResources().getColor(R.color.wrong_red_text));
										 	email_address.setTextColor(getResources().getColor(R.color.wrong_red_text));
											checkEmailTip.setText("您输入的邮箱地址不正确");
											reg_clearBtn.setVisibility(View.GONE);
										  }else{
											  CheckAccountStatusReq req=new CheckAccountStatusReq();
												req.setEmail(true);
												// Unlike the phone number, the email is sent without
												// trimming.
												req.setUseraccount(email_address.getText().toString());
												service.sendCheckAccountStatus(req);
										  }
				}else{
					reg_clearBtn.setVisibility(View.VISIBLE);
					reg_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancle_icon));
					reg_clearBtn.setClickable(true);
				}
			}
		});
        //密码1
        pword.setOnFocusChangeListener(new OnFocusChangeListener() {		
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String subString=pword.getText().toString().trim();
					// Same rules as on submit: 4 to 18 characters after trim, and the whole string
					// made of letters, digits or underscores.
					Pattern check_code = Pattern.compile("[a-zA-Z0-9_]*");
		            	Matcher check_num = check_code.matcher(subString);
		            	if(subString.length()==0){
		    				NotUnionCheckPwd1.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	pword.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	NotUnionCheckPwd1.setText("未输入密码");
				        	setPwd_ClearBtn.setVisibility(View.GONE);
		    			}else if(!(subString.length()>=4&&subString.length()<=18)||!check_num.matches()){
		    				NotUnionCheckPwd1.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	pword.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	NotUnionCheckPwd1.setText("您输入的密码格式不正确");
				        	setPwd_ClearBtn.setVisibility(View.GONE);
		    			}else{
		    				NotUnionCheckPwd1.setTextColor(getResources().getColor(R.color.tip_green));
				        	pword.setTextColor(getResources().getColor(R.color.tip_green));
				        	NotUnionCheckPwd1.setText("有效密码");
				        	setPwd_ClearBtn.setVisibility(View.VISIBLE);
				        	// On a valid password the clear button becomes a visible check mark;
				        	// no click listener is registered for it.
				        	setPwd_ClearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_mark));
		    			}
				}
				
			}
		});
        
        //密码2
        confirmPword.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					// The format checks run on the first password field, not on the confirmation,
					// so a confirmation equal to a bad password still shows the format error.
					String subString=pword.getText().toString().trim();
					Pattern check_code = Pattern.compile("[a-zA-Z0-9_]*");
		            Matcher check_num = check_code.matcher(subString);
		            String subString_two=confirmPword.getText().toString().trim();
		            	// The if/else chain picks a single red message (empty first, then
		            	// mismatch, then bad format); the separate test below sets green only when
		            	// none of them applies.
		            	if(subString_two.length()==0){
		            		NotUnionCheckPwd2.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	confirmPword.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	NotUnionCheckPwd2.setText("未输入密码");
				        	setPwdAgain_ClearBtn.setVisibility(View.GONE);
		    			}else if(!subString.equals(subString_two)){
		    				NotUnionCheckPwd2.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	confirmPword.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	NotUnionCheckPwd2.setText("两次输入密码不一致，请重新输入");
				        	setPwdAgain_ClearBtn.setVisibility(View.GONE);
		    			}else if(!(subString.length()>=4&&subString.length()<=18)||!check_num.matches()){
		    				NotUnionCheckPwd2.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	confirmPword.setTextColor(getResources().getColor(R.color.wrong_red_text));
				        	NotUnionCheckPwd2.setText("您输入的密码格式不正确");
				        	setPwdAgain_ClearBtn.setVisibility(View.GONE);
		    			}
		            	// This check is separate from the one above, not an else branch. If the
		            	// texts are equal but the first password is invalid, the branch above marks
		            	// the tip as wrong.
		            	if((subString.length()>=4&&subString.length()<=18)&&check_num.matches()&&subString.equals(subString_two)){
		    				NotUnionCheckPwd2.setTextColor(getResources().getColor(R.color.tip_green));
				        	confirmPword.setTextColor(getResources().getColor(R.color.tip_green));
				        	NotUnionCheckPwd2.setText("有效密码");
				        	setPwdAgain_ClearBtn.setVisibility(View.VISIBLE);
				        	setPwdAgain_ClearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_mark));
		    			}
					}
			}
		});

        //验证码
        verify.setOnFocusChangeListener(new OnFocusChangeListener() {		
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String code_val=verify.getText().toString().trim();
					// After trim the value cannot be null, so only the empty test matters here.
					if(code_val == null || code_val.trim().equals("")){
						NotUnionInputCheckCode.setTextColor(getResources().getColor(R.color.wrong_red_text));
						NotUnionInputCheckCode.setText("未输入验证码");
						verify.setTextColor(getResources().getColor(R.color.wrong_red_text));
						checkCode_clearBtn.setVisibility(View.GONE);
	            }else
	            {
	            	// The comparison is case-sensitive and made against the code on display at
	            	// this moment, so after a refresh an earlier correct entry turns red on its
	            	// next focus loss.
	            	if(!code_val.equals(getVerify.getCode())){
	            		NotUnionInputCheckCode.setTextColor(getResources().getColor(R.color.wrong_red_text));
						NotUnionInputCheckCode.setText("您输入的验证码不正确");
						verify.setTextColor(getResources().getColor(R.color.wrong_red_text));
						checkCode_clearBtn.setVisibility(View.GONE);
	            	}else{
	            		NotUnionInputCheckCode.setTextColor(getResources().getColor(R.color.tip_green));
		            	verify.setTextColor(getResources().getColor(R.color.tip_green));
		            	NotUnionInputCheckCode.setText("有效验证码");
		            	checkCode_clearBtn.setVisibility(View.VISIBLE);
		            	checkCode_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_mark));
	            	}
	

				}
					
			}
			}
		});
    }

    @Override
    public void backCall(short correspondId) {
        // Both ids are compared as raw numbers: 70 is handled as the account-status reply and 101
        // as the registration reply, and every other id is ignored.
        switch (correspondId) {
            case 70:{
            	// The field is changed only when the reply is non-null, its status is 0 and it
            	// carries a message; in any other case the field keeps whatever the focus handler
            	// last set.
            	CheckAccountStatusRes res=service.getAccountStatus();
                if(res!=null&&res.getStatus()==0){
                	if(res.getMessage()!=null){
                		// isEmail() picks which field gets the result, so one handler serves both
                		// the email and the phone check, sent with setEmail(true) and
                		// setEmail(false).
                		if(res.isEmail()){
                			// Only a message status of "-9999" marks the email green; any other
                			// value is shown as already registered.
                			if(res.getMessage().getStatus().equals("-9999")){
                				checkEmailTip.setTextColor(getResources().getColor(R.color.tip_green));
                				email_address.setTextColor(getResources().getColor(R.color.tip_green));
                				checkEmailTip.setText("有效邮箱地址");
                				reg_clearBtn.setVisibility(View.VISIBLE);
                				// The button stays visible but only as a check mark; it is made
                				// clickable again when the field regains focus.
                				reg_clearBtn.setClickable(false);
                				reg_clearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_mark));
                			}else{
                				checkEmailTip.setTextColor(getResources().getColor(R.color.wrong_red_text));
                				email_address.setTextColor(getResources().getColor(R.color.wrong_red_text));
                				checkEmailTip.setText("此邮箱已注册,请重新输入");
                				reg_clearBtn.setVisibility(View.GONE);
                			}
                		}else{
                			// The phone branch has the same shape as the email branch: only
                			// "-9999" marks the number green, and any other value is shown as
                			// already registered.
                			if(res.getMessage().getStatus().equals("-9999")){
                				NotUnionCheckPhoneNum.setTextColor(getResources().getColor(R.color.tip_green));
                				telephoneNum.setTextColor(getResources().getColor(R.color.tip_green));
                				NotUnionCheckPhoneNum.setText("有效号码");
                				inputPhone_ClearBtn.setVisibility(View.VISIBLE);
                				inputPhone_ClearBtn.setClickable(false);
                				inputPhone_ClearBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_mark));
                			}else{
                				NotUnionCheckPhoneNum.setTextColor(getResources().getColor(R.color.wrong_red_text));
                				telephoneNum.setTextColor(getResources().getColor(R.color.wrong_red_text));
                				NotUnionCheckPhoneNum.setText("此号码已注册，请重新输入");
                				inputPhone_ClearBtn.setVisibility(View.GONE);
                			}
                		}
                	}
                }
            }
            break;
            case 101: {
                // The dialog is closed first, so it closes whatever the reply holds.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }


                RegisterRes res = service.getRegister();
                if (res != null) {
                    // Only the code "0000" counts as success: the email is reported with "2", the
                    // server's message is shown and the screen ends. Any other code re-enables the
                    // button and shows getWrongmessage().
                    if ("0000".equals(res.getCode())) {
                        UserPreferences.reportRegister(this, email_address.getText().toString(), "2");

                        CustomToast.showToastCenter(V3NotUnionRegActivity.this, res.getMessage(), Toast.LENGTH_LONG);
                        finish();
                    } else {
                        registerTx.setEnabled(true);

                        CustomToast.showToastCenter(V3NotUnionRegActivity.this, res.getWrongmessage(), Toast.LENGTH_LONG);
                    }
                } else {
                	
                    // A null reply gets a fixed failure text and the button is enabled again so
                    // the user can retry.
                    CustomToast.showToastCenter(V3NotUnionRegActivity.this, "注册失败，请再稍后重试", Toast.LENGTH_LONG);
                    registerTx.setEnabled(true);

                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly. false is returned for every key, this one
        // included, so no key is marked as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return false;
    }
    
    
    /**
     * 返回按钮
     */
    @Override
    public void onBackButtonClick()
    {
    	// The intent only names ZLoginActivity as result data for the caller, returned with
    	// RESULT_OK; setResult does not start that activity.
    	Intent goToALLChannelPageIntent = new Intent(V3NotUnionRegActivity.this,ZLoginActivity.class);
		setResult(Activity.RESULT_OK, goToALLChannelPageIntent);
		finish();
    }
}
