/*
 * Lists the user's recharge records under the balance passed in by the caller, with a button that
 * leads to the recharge web page. The findViewById, setListener and init hooks fetch the views,
 * wire the back and recharge actions, attach the adapter and show the balance. Each onResume shows
 * the loading layout and sends a RechargeRecordReq through ServiceCtrl, and call later reads the
 * response and either fills the list or shows an empty-records message.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.V3RechargeRecordAdapter;
import com.unicom.zworeader.model.request.RechargeRecordReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RechargeRecordRes;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

/**
 * 
 * 缴费明细Activity
 * 
 */
public class V3RechargeRecordActivity extends SwipeBackActivity implements
		UICallback, IBackClickListener {

	private ListView mListView;
	private V3RechargeRecordAdapter mRechargeRecordAdapter;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private Button m_record_button;
	private TextView m_money;
	private LinearLayout progessbar;
	private ProgressBar current_progressbar;
	private TextView current_action;
	private ImageView imgProgressBarInner;
	
	/**
	 * Balance text from the "money" extra; it is passed on to the recharge web page and stays null
	 * when the intent has no extras.
	 */
	String mstrMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_activity_recharge_record);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this
				.findViewById(R.id.recharge_record_title);
		mListView = (ListView) this.findViewById(R.id.recharge_list_view);
		m_record_button = (Button) this.findViewById(R.id.my_recharge_button);
		m_money = (TextView) this.findViewById(R.id.recharge_record_money);
		progessbar = (LinearLayout) this.findViewById(R.id.progessbar);		
		current_progressbar = (ProgressBar)findViewById(R.id.iv_progressbar);
		current_action = (TextView)findViewById(R.id.iv_progressbar_action);
		imgProgressBarInner = (ImageView)findViewById(R.id.iv_progressbar_inner);

	}

	@Override
	protected void setListener() {
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		
		m_record_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						V3RechargeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("money", mstrMoney);
				// With CLEAR_TOP and the finish below, this screen does not remain under the web
				// page.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
		
	}

	@Override
	protected void init() {
		mBackTitleBarRelativeLayout.setTitle(getResources().getString(
				R.string.v3_main_mine_reacharge_record));
		mRechargeRecordAdapter = new V3RechargeRecordAdapter(this);
		mListView.setAdapter(mRechargeRecordAdapter);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the money view keeps its layout text.
		if(bundle != null){
			mstrMoney = bundle.getString("money");
			m_money.setText(mstrMoney);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records are requested again on every resume, so coming back to this screen refreshes the
		// list.
		progessbar.setVisibility(View.VISIBLE);
		requestRechargeRecord();
	}

	private void requestRechargeRecord() {
		RechargeRecordReq req = new RechargeRecordReq("RechargeRecordReq",
				"V3RechargeRecordActivity");
		req.setCurCallBack(this, this);
		// The month is sent as the literal text "null", and the flag limits the query to
		// recharges.
		req.setMonth("null");
		req.setRecordFlag("recharge");
		// With no login response no request is sent, and the loading layout stays visible.
		if (ServiceCtrl.loginRes != null) {
			req.setUseraccount(ServiceCtrl.loginRes.getMessage().getAccountinfo()
					.getUsercode());
			ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
			serviceCtrl.initCallbackAdapter(V3RechargeRecordActivity.this, this);
			// The request mark is stored in the application map under its key before sending, so
			// the response can be matched to this request.
			mApplication.getRequestMarkMap().put(req.getRequestMark().getKey(),
					req.getRequestMark());
			serviceCtrl.sendCommon(req);
		}
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			finish();
		}
		// False is returned for every key, and super.onKeyDown is never called.
		return false;
	}

	@Override
	public void call(short code) {
		// The response is taken from the ServiceCtrl singleton, not from the code argument;
		// responses of other types are ignored.
		BaseRes baseres = ServiceCtrl.getOrCreateInstance().getBaseRes();
		if (baseres instanceof RechargeRecordRes) {
			RechargeRecordRes res = (RechargeRecordRes) baseres;
			
			// A null or empty message list keeps the loading layout visible but hides its spinner
			// and inner image, and shows the no-records text in their place.
			if (res.getMessage() != null && res.getMessage().size() > 0) {
				progessbar.setVisibility(View.GONE);
				this.mListView.setVisibility(View.VISIBLE);
				mRechargeRecordAdapter.setRecords(res.getMessage());
				current_action.setVisibility(View.GONE);
			}else{
				progessbar.setVisibility(View.VISIBLE);
				current_progressbar.setVisibility(View.GONE);
				imgProgressBarInner.setVisibility(View.GONE);
				current_action.setVisibility(View.VISIBLE);				
				current_action.setText("暂无充值记录");
			}

		}
	}
}
