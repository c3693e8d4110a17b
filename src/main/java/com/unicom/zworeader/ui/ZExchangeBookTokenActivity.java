/*
 * Shows a screen where the user's points are exchanged for book tokens. It gets the shared
 * ExchangeBookTokenBusiness, registers itself as a callback, and shows the point total passed in
 * the intent extras. The button reads the requested token count and asks the business object to
 * exchange it. The business object reports back through exchangeBookTokenBack, which closes the
 * screen on success.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness$IExchangeBookTokenCallBack;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

/**
 * 设置-积分兑换书券页面
 */
public class ZExchangeBookTokenActivity extends ZBaseActivityMonitoredGroup implements ExchangeBookTokenBusiness$IExchangeBookTokenCallBack, IBackClickListener {
	private TextView myScore;// 我的积分
	private TextView myBookToken;// 我的书券
	ExchangeBookTokenBusiness exchangeBusisness;// 兑换书券的业务类
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private TextView tv_Score;// 可兑换的书券总数
	private TextView btn_exchangebooktooken;// 兑换书券的按钮
	EditText comment_textForBookToken;// 用户输入兑换书券数的编辑框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_scoretobookcoin);
		// The extras are read later without a check, so the intent must carry them.
		Bundle extras = this.getIntent().getExtras();
		exchangeBusisness = ExchangeBookTokenBusiness.getInstance(getApplicationContext());
		// The business object is shared. The callback is registered here and removed on each exit
		// path below: back key, title back, successful exchange and destroy.
		exchangeBusisness.addCallBack(this);
		findViewById();
		initViewFromBundle(extras);
		// The title bar is looked up only after setContentView has set the layout.
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.add_account_title);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("书券兑换");
	}

	public void findViewById() {
		tv_Score = (TextView) this.findViewById(R.id.exchangebooktoken_score);
		myScore = (TextView) this.findViewById(R.id.txt_my_score);
		myBookToken = (TextView) this.findViewById(R.id.txt_my_booktoken);
		comment_textForBookToken = (EditText) this.findViewById(R.id.txt_exchangeBookTokenNum);
		btn_exchangebooktooken = (TextView) this.findViewById(R.id.btn_exchangebooktooken);
		btn_exchangebooktooken.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String booktokenNum = comment_textForBookToken.getText().toString();
				if (booktokenNum != null && !booktokenNum.equals("")) {
					LogUtil.d("ExchangeDebug", "ZExchangeBooktoken发起兑换书券请求");
					// Empty input is caught above. Non-numeric text or a value beyond the int
					// range makes parseInt throw NumberFormatException, reported with a toast.
					try {
						exchangeBusisness.exchangeBookToken(Integer.parseInt(booktokenNum));
					} catch (NumberFormatException e) {
						CustomToast.showToastCenter(ZExchangeBookTokenActivity.this, "请输入要兑换的书券数目", 1000);
					}
				} else {
					CustomToast.showToastCenter(ZExchangeBookTokenActivity.this, "请输入要兑换的书券数目", 1000);
				}
			}
		});
	}

	public void initViewFromBundle(Bundle savedInstanceState) {
		// Reads the "totalscores" extra; a missing value or 0 leaves the label as the layout
		// defines it.
		int totalscore = savedInstanceState.getInt("totalscores", 0);
		if (totalscore != 0) {
			// Each book token costs 100 points, and integer division drops the rest: 250 points
			// give 2 tokens.
			int maxBooktoken = totalscore / 100;
			tv_Score.setText("当前积分为" + totalscore + "，最多可兑换" + maxBooktoken + "张书券。");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exchangeBusisness.removeCallBack(this);
			finish();
		}
		// Returns false for every key, so this method marks no key event as consumed.
		return false;
	}

	@Override
	protected void onDestroy() {
		exchangeBusisness.removeCallBack(this);
		super.onDestroy();
	}

	@Override
	public void onBackButtonClick() {
		exchangeBusisness.removeCallBack(this);
		finish();
	}

	@Override
	public void exchangeBookTokenBack(boolean isSuccess, int currentCommentPostion) {
		// On failure the screen stays open and the callback stays registered, so the user can try
		// again; the second argument is not used.
		if (isSuccess) {
			exchangeBusisness.removeCallBack(this);
			finish();
		}
	}

}
