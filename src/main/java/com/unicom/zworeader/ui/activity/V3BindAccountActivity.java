/*
 * Binds a phone number to the logged-in account in a chain of server round trips: status check,
 * code request, code check, then bind. A saved mobile account or a focus change on the phone field
 * sends an account status check; its reply (backCall action 70) enables or disables the get-code
 * button. Requesting a code stores the send time in the static ZLAndroidApplication.codeSendTime
 * and starts a one-second Handler loop that counts down until 61 seconds have passed. Pressing
 * bind checks the code through ServiceCtrl (call action 107), then sends the bind request, whose
 * reply arrives as backCall action 1400. The shared mDialog stays up until the reply for each step
 * dismisses it.
 */
package com.unicom.zworeader.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.BindAccountReq;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.CheckVerifyReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.CheckAccountStatusRes;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.regex.Pattern;

import unnamed.LoginPrefs;
import unnamed.NetworkUtil;
import unnamed.StringUtil;
import unnamed.UserPreferences;
import unnamed.UserUtil;

/**
 * 手机号绑定
 */
public class V3BindAccountActivity extends V3BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, BackCallback, UICallback,
		IBackClickListener {
	private static final String TAG = "V3BindAccountActivity";
	private Context mCtx;
	private BackServiceCtrl mBackService;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private ProgressDialog mDialog;
	private EditText etPhone, etCode;
	TextView tvGetCode;
	private TextView tvBind,tvPhoneTip,tvCodeTip;
	private LoginPrefs mLoginSp;
	public static final String INTENT_K_SHOW_IGNORE = "showIgnore";
	private LinearLayout llIgnore;
	private TextView tvIgnore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bind_account);
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onResume() {
		super.onResume();
		String currentTimeStr = UserPreferences.getCurrentTime();
		// The send time is application-wide, so a countdown that began before the screen was left
		// or recreated resumes here. For example, a code sent 20 seconds ago restarts the loop,
		// which then shows the remaining seconds. Callbacks are removed first so that only one
		// loop is posted.
		if (!StringUtil.isEmpty(ZLAndroidApplication.codeSendTime) && 
				UserPreferences.getTimeDiffSeconds(currentTimeStr,
				ZLAndroidApplication.codeSendTime) < 61) {
			mCheckCodeHandler.removeCallbacks(mCheckCodeRunnable);
			mCheckCodeHandler.postDelayed(mCheckCodeRunnable, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting countdown so it does not keep touching this activity's views
		// after destroy.
		mCheckCodeHandler.removeCallbacks(mCheckCodeRunnable);
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.headbtns);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		tvGetCode = (TextView) findViewById(R.id.tv_get_code);
		tvBind = (TextView) findViewById(R.id.tv_bind);
		tvPhoneTip = (TextView) findViewById(R.id.tv_phone_tip);
		tvCodeTip = (TextView) findViewById(R.id.tv_code_tip);
		tvIgnore = (TextView) findViewById(R.id.tv_ignore_bind);
		llIgnore  = (LinearLayout) findViewById(R.id.ll_ignore);
	}

	@Override
	protected void setListener() {
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		tvGetCode.setOnClickListener(this);
		tvBind.setOnClickListener(this);
		etPhone.setOnFocusChangeListener(this);
		tvIgnore.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// The default is true, so the skip row is hidden only when the caller explicitly
			// passes false.
			boolean bShow = intent.getBooleanExtra(INTENT_K_SHOW_IGNORE, true);
			if (!bShow) {
				llIgnore.setVisibility(View.GONE);
			}
		}
		mBackTitleBarRelativeLayout.setTitle("绑定手机");
		tvIgnore.setText(Html.fromHtml("<u>跳过> </u>"));
		mCtx = this;
		mBackService = BackServiceCtrl.getInstance();
		// Registers this activity twice: BackServiceCtrl replies arrive in backCall and
		// ServiceCtrl replies arrive in call.
		mBackService.init(mCtx, this);
		ServiceCtrl.getOrCreateInstance().initWithCallback(mCtx, this);
		mLoginSp = new LoginPrefs();

		String saveaccont = NetworkUtil.getSavedAccount(this);
		// A saved account that is a mobile number prefills the field and is checked at once, so
		// the get-code button state is set before the user types.
		if (UserUtil.isMobileNumber(saveaccont)) {
			CheckAccountStatusReq req = new CheckAccountStatusReq();
			req.setUseraccount(saveaccont);
			req.setEmail(false);
			etPhone.setText(saveaccont);
			mBackService.sendCheckAccountStatus(req);
		}
		// 验证码倒计时：超过61秒恢复按钮，否则每秒刷新剩余秒数
		mCheckCodeRunnable = new Runnable() {
			public void run() {
				String currentTimeStr = UserPreferences.getCurrentTime();
				// A gap of more than 61 seconds restores the red, clickable button and ends the
				// loop. Otherwise the button is greyed out and shows 61 minus the gap: a 15-second
				// gap shows "46秒". At exactly 61 seconds the else branch shows "0秒" and runs once
				// more.
				if (UserPreferences.getTimeDiffSeconds(currentTimeStr,
						ZLAndroidApplication.codeSendTime) > 61) {
					tvGetCode.setBackgroundResource(R.drawable.round_rect_red_border_btn_style);
					tvGetCode.setTextColor(ZLAndroidApplication.getInstance().getResources().getColor(R.color.red_style));
					tvGetCode.setText("获取验证码");
					tvGetCode.setPadding(1, 1, 1, 1);
					tvGetCode.setClickable(true);
					mCheckCodeHandler.removeCallbacks(mCheckCodeRunnable);

				} else {
					tvGetCode.setClickable(false);
					tvGetCode.setBackgroundResource(R.drawable.search_inputbar);
					tvGetCode.setTextColor(ZLAndroidApplication.getInstance().getResources().getColor(R.color.color_666666));
					tvGetCode.setText((61 - (UserPreferences
							.getTimeDiffSeconds(currentTimeStr,
									ZLAndroidApplication.codeSendTime)))
							+ "秒");
					// The runnable reposts itself every second. The loop ends only through the
					// branch above or through the removeCallbacks calls in onResume and onDestroy.
					mCheckCodeHandler.postDelayed(mCheckCodeRunnable, 1000);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_code:
			String phone = etPhone.getText().toString();
			if (UserUtil.isMobileNumber(phone)) {
				GetCodeReq req = new GetCodeReq();
				req.setSource(Correspond.sourceId);
				req.setUseridtype("1");
				req.setUserlabel(phone);
				mBackService.sendGetCode(req);
				mDialog = new ProgressDialog(mCtx);
				mDialog.setMessage("正在请求验证码...");
				mDialog.show();
				// The time is recorded as soon as the request is sent, not when the reply comes,
				// so the countdown runs even if the request later fails.
				ZLAndroidApplication.codeSendTime = UserPreferences.getCurrentTime();
				mCheckCodeHandler.postDelayed(mCheckCodeRunnable, 1000);
			} else {
				Toast.makeText(V3BindAccountActivity.this, "手机号码为11位数字，不包含字母或符号",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_bind:
			String phone1 = etPhone.getText().toString();
			// Validation uses the trimmed code. The request below reads the field again into
			// inputCode without trimming, while the phone label is trimmed.
			String code = etCode.getText().toString().trim();
			if (!UserUtil.isMobileNumber(phone1)) {
				Toast.makeText(V3BindAccountActivity.this, "手机号码为11位数字，不包含字母或符号",
						Toast.LENGTH_SHORT).show();
			} else if (!isVerifyCodeValid(code)) {
				Toast.makeText(V3BindAccountActivity.this, "请输入正确的验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				String inputCode = etCode.getText().toString();
				CheckVerifyReq req = new CheckVerifyReq();
				req.setSource(Correspond.sourceId);
				req.setUseridtype("1");
				req.setUserlabel(etPhone.getText().toString().trim());
				req.setVercode(inputCode);
				// This is only the first of two server steps. A successful check reply (action 107
				// in call) sends the bind request, and the same progress dialog stays showing
				// until the bind reply or a check failure dismisses it.
				ServiceCtrl.getOrCreateInstance().sendCheckVerify(req);
				mDialog = new ProgressDialog(mCtx);
				mDialog.setMessage("正在绑定中，请稍候...");
				mDialog.show();
			}

			break;
		case R.id.tv_ignore_bind:
			// Records in LoginPrefs that the bind prompt should not be shown, then closes the
			// screen.
			mLoginSp.setShowBind(false);
			Toast.makeText(mCtx, "后续请在'个人设置'中绑定手机", Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_phone:
			String phone = etPhone.getText().toString();
			if (hasFocus) {
				// On gaining focus, a valid 11-digit number is re-checked with the server.
				// Anything else just shows the neutral grey hint. Losing focus with an invalid
				// number instead shows the red error below.
				if (phone.length() == 11 && UserUtil.isMobileNumber(phone)) {
					//手机格式正确
					LogUtil.d(TAG, "len =" + phone.length());
					CheckAccountStatusReq req = new CheckAccountStatusReq();
					req.setUseraccount(phone);
					req.setEmail(false);
					mBackService.sendCheckAccountStatus(req);

				} else {
					LogUtil.d(TAG, "len2 =" + phone.length());
					tvPhoneTip.setTextColor(mCtx.getResources().getColor(
							R.color.color_666666));
					tvPhoneTip.setText("请输入手机号码");
					etPhone.setTextColor(mCtx.getResources().getColor(R.color.color_666666));
				}
			} else {
				// Leaving the field with a valid number triggers the same status check, whose
				// reply (action 70) sets the hint text and the get-code button.
				if (UserUtil.isMobileNumber(phone)) {

					CheckAccountStatusReq req = new CheckAccountStatusReq();
					req.setUseraccount(phone);
					req.setEmail(false);
					mBackService.sendCheckAccountStatus(req);

				} else {
					tvPhoneTip.setTextColor(mCtx.getResources().getColor(
							R.color.red_style));
					etPhone.setTextColor(mCtx.getResources().getColor(R.color.red_style));
					tvPhoneTip.setText("您输入的手机号码不正确");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 验证码是否有效
	 */
	private boolean isVerifyCodeValid(String verifyCode) {
		// matches() forces the whole string to be digits even though the pattern has no end
		// anchor. Empty input is rejected by isEmpty before the regex, and length is not limited:
		// "1" passes, "12a" fails.
		if (StringUtil.isEmpty(verifyCode)
				|| !Pattern.compile("^[0-9]*").matcher(verifyCode.trim())
						.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * A no-argument Handler binds to the looper of the thread creating the activity, the main
	 * thread, so the countdown runnable may update views.
	 */
	Handler mCheckCodeHandler = new Handler();
	Runnable mCheckCodeRunnable;

	@Override
	public void call(short action) {
		switch (action) {
		// Reply to the code check. Status 0 goes straight on to the bind request, using the user
		// code from ServiceCtrl.loginRes and the phone field's current text, without closing the
		// dialog.
		case 107:
			CheckCodeRes checkCodeRes = ServiceCtrl.getOrCreateInstance()
					.getCheckCodeRes();
			if (checkCodeRes != null) {
				if (checkCodeRes.getStatus() == 0) {
					etCode.setTextColor(mCtx.getResources().getColor(R.color.color_666666));
					tvCodeTip.setTextColor(mCtx.getResources().getColor(R.color.color_666666)); 
					tvCodeTip.setText("有效验证码");
					BindAccountReq req = new BindAccountReq();
					req.setSource(Correspond.sourceId);
					req.setAutoAccountName(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
					req.setPhoneNumber(etPhone.getText().toString());
					mBackService.sendBindAccount(req);

				} else {
					// A rejected code closes the dialog and marks the code field and its hint red,
					// leaving the input so it can be corrected.
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
					etCode.setTextColor(mCtx.getResources().getColor(R.color.red_style));
					tvCodeTip.setTextColor(mCtx.getResources().getColor(R.color.red_style));
					tvCodeTip.setText("您输入的验证码不正确");
				}
			} else {
				// A missing response is treated as a failed check: the dialog is closed and the
				// code field is cleared.
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
				Toast.makeText(V3BindAccountActivity.this, "校验验证码失败，请重试", Toast.LENGTH_SHORT).show();
				etCode.setText("");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void backCall(short action) {
		switch (action) {
		case 106:
			// Reply to the code request. The dialog is dismissed before any null check, so it
			// closes even when there is no response. The countdown started in onClick keeps
			// running whatever the outcome.
			GetCodeRes codeRes = mBackService.getCodeRes();
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (codeRes != null) {
				if (codeRes.getStatus() == 0) {
					if (codeRes.getMessage() != null) {
						// existuser true means the number is already registered, and the code
						// field stays as it was. Only the other case enables code entry.
						if (codeRes.getMessage().getExistuser()) {
							Toast.makeText(V3BindAccountActivity.this, "您输入的号码已经被注册", Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(V3BindAccountActivity.this, "验证码已发送至您的手机，请及时查收。", Toast.LENGTH_LONG).show();
							etCode.setEnabled(true);
						}			
					}
				} else {
					Toast.makeText(V3BindAccountActivity.this, codeRes.getWrongmessage(), Toast.LENGTH_LONG).show();
				}

			}
			break;
		case 70:
			CheckAccountStatusRes accountStatusRes = mBackService
					.getAccountStatus();
			if (accountStatusRes != null) {
				if (accountStatusRes.getStatus() == 0) {
					if (accountStatusRes.getMessage() != null) {
						// A message status of "-9999" is the one value treated as a number free to
						// bind. Any other value marks the number as already registered and
						// disables the get-code button.
						if (StringUtil.equals(
								accountStatusRes.getMessage().getStatus(),
								"-9999")) {
							tvPhoneTip.setTextColor(mCtx.getResources().getColor(
									R.color.color_666666)); 
							etPhone.setTextColor(mCtx.getResources().getColor(
									R.color.color_666666));
							tvPhoneTip.setText("有效号码");
							tvGetCode.setEnabled(true);

						} else {
							tvPhoneTip.setTextColor(mCtx.getResources().getColor(
									R.color.red_style));
							etPhone.setTextColor(mCtx.getResources().getColor(
									R.color.red_style));
							tvPhoneTip.setText("此号码已注册沃阅读，请直接使用此号登录");
							tvGetCode.setEnabled(false);
						}

					}
				}
			}
			break;
		case 1400:
			// Bind reply. Success with a message shows a long toast on the application context,
			// since the activity finishes right after. A non-zero status shows the server's
			// trimmed error text and keeps the screen open.
			BindAccountRes bindAccountRes = mBackService.getBindAccount();
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (bindAccountRes != null) {
				if (bindAccountRes.getStatus() == 0) {
					if (bindAccountRes.getMessage() != null) {
						Toast.makeText(ZLAndroidApplication.getInstance(),
								"绑定成功！下次登录客户端生效。",
								Toast.LENGTH_LONG).show();
							this.finish();
					}
				} else {
					Toast.makeText(V3BindAccountActivity.this,
							bindAccountRes.getWrongmessage().trim(),
							Toast.LENGTH_LONG).show();
				}

			}
			break;

		default:
			break;
		}

	}
}
