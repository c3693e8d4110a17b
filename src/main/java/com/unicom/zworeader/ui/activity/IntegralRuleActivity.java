/*
 * Shows the points rules screen from activity_sign_rule with 积分规则 as its title; the title-bar back
 * button and the hardware back key both just finish the activity.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

/**
 * 积分规则对应的activity
 * */
public class IntegralRuleActivity extends SwipeBackActivity {

	private Button top_back;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, and both calls run before
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题
		setContentView(R.layout.activity_sign_rule);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		top_back = (Button) findViewById(R.id.publicTitleBarBackBtn_id);
		top_title = (TextView) findViewById(R.id.publicTitleBarTitle_id);
	}

	@Override
	protected void setListener() {
		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	@Override
	protected void init() {
		top_title.setText("积分规则");
	}

	final void back() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning false after finish leaves every key, back included, reported as unhandled to
		// the framework.
		return false;
	}

}
