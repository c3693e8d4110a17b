/*
 * Checks the login dialog's username and password when OK is pressed, then sends a login through
 * the owning dialog and shows a progress dialog. The owner's backCall or call later dismisses it.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginClickListener implements View.OnClickListener {
	final ConformAccountDialog owner;
	private String username, password;

	LoginClickListener(ConformAccountDialog ownerDialog) {
		this.owner = ownerDialog;
	}

	@Override
	public void onClick(View v) {
		username = owner.uname.getText().toString().trim();
		password = owner.pword.getText().toString().trim();
		if (username == null || "".equals(username)){
			Toast.makeText(owner.context, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}

		// 检查是否是手机号码，若不是就是邮箱的方式登录
		if (!username.contains("@")) {
			// A name without "@" must be 11 characters that start with 1 and are all digits. For
			// example, "13800000000" passes, while "23800000000" and "1380000000" are rejected.
			Pattern pattern = Pattern.compile("^1[0-9]*");
			Matcher matcher = pattern.matcher(username);
			if (username.length() != 11 || !matcher.matches()) {
				Toast.makeText(owner.context, "请输入正确的用户名", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		if (password.equals("") || password == null) {
			Toast.makeText(owner.context, "密码不正确，请重新输入",
					Toast.LENGTH_SHORT).show();
		}else {
			username = owner.uname.getText().toString().trim();
			password = owner.pword.getText().toString().trim();
		
			// Names containing "@" go through otherNetLogin; phone numbers go through login with
			// type 2.
			if (username.contains("@")) {
				owner.otherNetLogin();
			}else{
				owner.login(2);
			}
			// 显示进度框
			owner.dialog = new ProgressDialog(owner.context);
			owner.dialog.setTitle("登录提示:");
			owner.dialog.setMessage("正在登录中,请稍候...");
			owner.dialog.show();
		}
		
	}
}
