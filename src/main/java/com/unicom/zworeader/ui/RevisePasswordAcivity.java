/*
 * Lets a logged-in user change their password. Pressing revise reads and checks three input
 * fields, and a valid set becomes a ModifyPassReq sent through the shared ServiceCtrl instance.
 * ServiceCtrl reports back through call(short), and onResume registers this screen as that
 * callback. On success the stored login responses are cleared and the user is sent to
 * ZLoginActivity. On a server-side failure the fields are emptied and the server's message is
 * shown, while cancel, the title-bar back arrow and the hardware back key simply finish the
 * screen.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.ModifyPassReq;
import com.unicom.zworeader.model.response.ModifyPassRes;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UserUtil;

public class RevisePasswordAcivity extends SwipeBackActivity implements
		OnClickListener, UICallback ,IBackClickListener {

	private TextView revise;
	private TextView cancel;
	/**
	 * Trimmed field text captured by onClick; revisePassWordRequest reads these fields, so it only
	 * sees values from the latest revise click.
	 */
	private String oldPassWord;
	private String newPassWord;
	private String repeatPassword;
	private EditText oldPasswordEdit;
	private EditText newPassWordEdit;
	private EditText repeatPasswordEdit;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this runs
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_password);
		initView();
	}

	@Override
	protected void onResume() {
		// ServiceCtrl is a shared instance, so the callback is re-registered each time this screen
		// comes to the foreground.
		ServiceCtrl.getOrCreateInstance().initWithCallback(this, (UICallback) this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, returns false without calling super.onKeyDown.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	private void initView() {
		oldPasswordEdit = (EditText) findViewById(R.id.oldPasswordEdit);
		newPassWordEdit = (EditText) findViewById(R.id.newPassWord);
		repeatPasswordEdit = (EditText) findViewById(R.id.repeatPassword);
		revise = (TextView) findViewById(R.id.revise);
		cancel = (TextView) findViewById(R.id.cancel);
		mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout) findViewById(R.id.back_title_bar);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("修改密码");
        cancel.setOnClickListener(this);
		revise.setOnClickListener(this);
		
	}

	@SuppressWarnings("deprecation")
	private void revisePassWordRequest() {
		ModifyPassReq request = new ModifyPassReq();
		request.setSource(Correspond.sourceId);
		request.setNewPass(newPassWord);
		request.setOldPassWord(oldPassWord);
		// Reads the static login response, so a user must be logged in when this runs.
		String id = ServiceCtrl.loginRes.getMessage().getAccountinfo()
				.getUsercode();
		int loginType = UserUtil.getLoginType(id);
		request.setUseridtype(loginType);
		// login type 3 is identified by the user id instead of the user code
		if (loginType == 3) {
			request.setUserlabel(ServiceCtrl.loginRes.getMessage()
					.getAccountinfo().getUserid());
		} else {
			request.setUserlabel(id);
		}
		ServiceCtrl.getOrCreateInstance().sendModifyPass(request);

	}

	@Override
	public void call(short result) {
		// Only result 111 is handled; every other result code is ignored.
		switch (result) {
		case 111:
			ModifyPassRes res = ServiceCtrl.getOrCreateInstance()
					.getModifyPassRes();
			if (res != null) {
				// Status 0 is the success case; any other status is a rejection carrying a message
				// to show.
				if (res.getStatus() == 0) {
					Toast.makeText(RevisePasswordAcivity.this, "密码修改成功",
							Toast.LENGTH_SHORT).show();
					// Both stored login responses are dropped, so the next screen starts from a
					// logged-out state.
					ServiceCtrl.loginRes = null;
					ServiceCtrl.setZeLoginRes((ZELoginRes) null);
					Intent intent = new Intent();
					intent.setClass(RevisePasswordAcivity.this, ZLoginActivity.class);
					startActivity(intent);
					finish();

				} else {
					// Same reset as reInitView: clear every field and put the format hint back.
					oldPasswordEdit.setText("");
					newPassWordEdit.setText("");
					repeatPasswordEdit.setText("");
					newPassWordEdit
							.setHint("4-18位区分大小写的字母、数字或_");
					repeatPasswordEdit
							.setHint("4-18位区分大小写的字母、数字或_");
					Toast.makeText(RevisePasswordAcivity.this,
							res.getWrongmessage(), Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			this.finish();
			break;
		case R.id.revise:
			oldPassWord = oldPasswordEdit.getText().toString().trim();
			newPassWord = newPassWordEdit.getText().toString().trim();
			repeatPassword = repeatPasswordEdit.getText().toString().trim();
			// Checks run in a fixed order, and the first failure shows a toast and stops. Old
			// password: non-empty, at most 18 characters, matches this pattern. New password:
			// non-empty, 4 to 18 characters. Then confirmation: non-empty, equal to the new
			// password, and the new password matches its pattern. Example: old "abc" with new "ab"
			// fails the 4-to-18 check, and no request is sent. Lengths are taken after trimming,
			// so "  abcd  " counts as 4.
			String reg = "[a-z|A-Z|0-9|_]*";
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(oldPassWord);
			if (oldPassWord.length() == 0) {
				Toast.makeText(RevisePasswordAcivity.this, "原密码不能为空，请输入原密码",
						Toast.LENGTH_SHORT).show();
			} else if (oldPassWord.length() > 18) {
				Toast.makeText(RevisePasswordAcivity.this, "原密码位数不对，请重新输入原密码",
						Toast.LENGTH_SHORT).show();
			} else if (!matcher.matches()) {
				Toast.makeText(RevisePasswordAcivity.this, "请输入正确的原始密码",
						Toast.LENGTH_SHORT).show();
			} else if (newPassWord.length() == 0) {
				Toast.makeText(RevisePasswordAcivity.this, "新密码不能为空，请输入密码",
						Toast.LENGTH_SHORT).show();
			} else if (newPassWord.length() < 4 || newPassWord.length() > 18) {
				Toast.makeText(RevisePasswordAcivity.this, "新密码长度至少4位, 最多18位",
						Toast.LENGTH_SHORT).show();
			} else {
				// Because the pattern uses *, it accepts any length; the range checks above
				// enforce 4 to 18.
				Matcher matcher1 = Pattern.compile("[a-zA-Z0-9_]*").matcher(newPassWord);
				if (repeatPassword.length() == 0) {
					Toast.makeText(RevisePasswordAcivity.this,
							"确认密码不能为空，请输入确认密码", Toast.LENGTH_SHORT).show();
				} else if (!newPassWord.equals(repeatPassword)) {
					Toast.makeText(RevisePasswordAcivity.this, "两次密码不一致",
							Toast.LENGTH_SHORT).show();
				} else if (!matcher1.matches()) {
					Toast.makeText(RevisePasswordAcivity.this,
							"密码为4-18位区分大小写的字母、数字或_", Toast.LENGTH_SHORT)
							.show();
				} else {
					revisePassWordRequest();
				}
			}
			break;
		}

	}

	/**
	 * Empties all three fields and restores the hints on the two new-password fields.
	 */
	private void reInitView() {
		oldPasswordEdit.setText("");
		newPassWordEdit.setText("");
		repeatPasswordEdit.setText("");
		newPassWordEdit.setHint("4-18位区分大小写的字母、数字或_");
		repeatPasswordEdit.setHint("4-18位区分大小写的字母、数字或_");
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
