/*
 * Lets the user ask for a password reset. The user enters a number that starts with 1 and has 11
 * digits, and the activity sends it through the shared BackServiceCtrl. onCreate registers this
 * activity as the controller's callback before it wires the listeners, so the reply to sendGetPass
 * arrives in backCall as code 109. The progress dialog is shared state: the submit listener
 * creates it after sending, and backCall dismisses it before reading the result from getGetPass. A
 * username passed in the starting intent fills the field only if it passes the same format check
 * as the submit button.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.GetPassReq;
import com.unicom.zworeader.model.response.GetPassRes;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZFindPasswordDialogActivity extends SwipeBackActivity implements
		BackCallback ,IBackClickListener{

	/**
	 * 找回密码
	 */
	public final static int TYPE_FINDPASS = 0;
	/**
	 * 登录
	 */
	public final static int TYPE_LOGIN = 1;
	/**
	 * 注册
	 */
	public final static int TYPE_REG = 2;
	/**
	 * 通知密码
	 */
	public final static int TYPE_NOTICE_PASSWORD = 3;
	/**
	 * 协议
	 */
	public final static int TYPE_CHECK_XIEYI = 4;

	/**
	 * Created on each valid submit and dismissed in backCall, which checks it for null because it
	 * exists only after a valid submit.
	 */
	protected ProgressDialog dialog;

	EditText editTextInfo;

	/**
	 * Singleton controller; init(this, this) directs its replies to backCall on this activity.
	 */
	BackServiceCtrl serviceCtrl;

	private TextView bottom;
	Button reg_clearBtn;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_passreg);
		super.onCreate(savedInstanceState);
		bottom = (TextView) findViewById(R.id.bottom);
		editTextInfo = (EditText) findViewById(R.id.input);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.ll_bar_top_container);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("手机重置密码");
		serviceCtrl = BackServiceCtrl.getInstance();
		serviceCtrl.init(this, this);

		reg_clearBtn = (Button) findViewById(R.id.login_clearBtn);
		addListener();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			initViewFromBundle(bundle);
		}
	}

	/**
	 * Returns early on a null or empty name. Otherwise the field is filled only when the trimmed
	 * name matches ^1[0-9]* and is 11 characters long. For example, " 13800000000 " passes, while
	 * "1380000000" (10 digits) or "user1" does not. The untrimmed value is what goes into the
	 * field.
	 */
	public void initViewFromBundle(Bundle bundle) {
		String curUserName = bundle.getString("username");
		LogUtil.d("devuser", "FindPassActivity-curUserName:" + curUserName);
		if (curUserName == null || curUserName.equals("")) {
			return;
		}
		Pattern pattern = Pattern.compile("^1[0-9]*");
		Matcher matcher = pattern.matcher(curUserName.trim());
		if (matcher.matches() && curUserName.trim().length() == 11) {
			editTextInfo.setText(curUserName);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gives the caller RESULT_OK, with an intent naming ZLoginActivity, before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ZLoginActivity.class);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void addListener() {
		// 找回密码监听
		bottom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input that is empty after trimming gets a toast. Any other input must pass the
				// same 11-digit check as initViewFromBundle before a request is built.
				String strNum = editTextInfo.getText().toString();
				Pattern pattern2 = Pattern.compile("^1[0-9]*");
				Matcher matcher2 = pattern2.matcher(strNum.trim());
				if (strNum.trim().length() == 0) {
                    CustomToast.showToastCenter(ZFindPasswordDialogActivity.this, "您尚未输入重置帐号。", Toast.LENGTH_SHORT);
				} else {
					if (matcher2.matches() && strNum.trim().length() == 11) {

						// The request carries the source id, user id type "1" and the trimmed
						// number.
						GetPassReq req = new GetPassReq();
						req.setSource(Correspond.sourceId);
						req.setUseridtype("1");
						req.setUserlabel(editTextInfo.getText().toString()
								.trim());
						serviceCtrl.sendGetPass(req);
						dialog = new ProgressDialog(
								ZFindPasswordDialogActivity.this);
						dialog.setMessage("请求正在提交，请稍候...");
						dialog.show();
					} else {

                        CustomToast.showToastCenter(ZFindPasswordDialogActivity.this, "您输入的帐号格式不正确。", Toast.LENGTH_SHORT);
					}
				}
			}
		});
		// 用户名清除按钮监听
		reg_clearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editTextInfo.setText("");
			}
		});
		// Gaining focus makes the clear button visible and clickable. Losing focus leaves it as it
		// is.
		editTextInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					reg_clearBtn.setVisibility(View.VISIBLE);
					reg_clearBtn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.postcomment_delete_n));
					reg_clearBtn.setClickable(true);
				}

			}

		});
	}

	@Override
	public void backCall(short methodName) {
		// 重置密码请求返回
		if (methodName == 109) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			GetPassRes res = serviceCtrl.getGetPass();
			if (res != null) {
				if (res.getStatus() == 0) {
                    CustomToast.showToastCenter(ZFindPasswordDialogActivity.this, res.getMessage(), Toast.LENGTH_SHORT);
					this.setResult(RESULT_OK);
					this.finish();
				} else {
                    CustomToast.showToastCenter(ZFindPasswordDialogActivity.this, res.getWrongmessage(), Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

}
