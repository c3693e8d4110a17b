/*
 * Shows a fixed "沃支付充值" page: the content comes from the layout and only the title bar is bound.
 * The back arrow and the back key both close the screen.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

/**
 * 
 * @ClassName: ZmyWoAccountRecharge
 * @Description: 沃支付充值方式
 * 
 */
public class ZmyWoAccountRecharge extends SwipeBackActivity implements IBackClickListener {
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private static final String m_strDescirebeTitle = "沃支付充值";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_myinfo_woaccount_recharge);
		ZLAndroidApplication.getInstance().addActivity(this);
		bindWidget();
		setWidgetListener();
	}
	
	private void bindWidget(){
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.mRelComTitle);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout
				.setTitle(m_strDescirebeTitle);
	}
	
	/**
	 * Empty; the page has no interactive widgets besides the title bar.
	 */
	private void setWidgetListener(){
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result code 10 before closing, while the title-bar back arrow closes
		// without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(10);
			finish();
		}
		return false;
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
