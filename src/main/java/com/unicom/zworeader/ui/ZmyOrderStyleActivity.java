/*
 * Lets the user pick which payment account to bind for purchases (phone balance, Wo Pay or Alipay)
 * and carries out the binding. initView decides which rows show and which box starts checked, from
 * UserPreferences.isNotMobileAccount() and either the login's Wo bind flag or the stored default
 * account. The OK button locks the checkboxes and dispatches to one request path. The phone and Wo
 * paths for that account type go through ServiceCtrl and return in call(). The other paths only
 * store a default-account number locally. A successful network bind writes the new flag back into
 * the shared login response.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.response.Accountinfo;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import unnamed.OrderHelper;
import unnamed.UserPreferences;

/**
 * 
 * @ClassName: ZmyOrderStyleActivity
 * @Description: 订购开通方式
 * 
 */
public class ZmyOrderStyleActivity extends ZBaseActivity implements UICallback,IBackClickListener {
	private static final String TAG = "ZmyOrderStyleActivity";
	private ServiceCtrl service;
	private Button m_btn_cancel;
	private Button m_btn_ok;
	private RelativeLayout m_phone_account_layout;// 默认手机账号
	private RelativeLayout m_wo_account_layout;// 默认沃账号
	private RelativeLayout m_aply_account_layout;// 默认支付宝账号
	CheckBox m_check_phone;
	CheckBox m_check_woaccount;
	CheckBox m_aplyaccount_choose;// 支付宝
	private static final String m_strDescirebePhone = "使用手机的余额进行支付。";
	private static final String m_strDescirebeWoAccount = "中国联通沃支付是中国联通为用户设立的,基于互联网模式的专用通信帐户。注册并绑定沃支付后，您在沃阅读中购买付费应用时将直接从账户中扣款，无需其他操作，获取最为便捷的在线支付体验。";
	private static final String m_strDescireAplyAccount = "在沃阅读中购买付费应用将使用您的支付宝账号或者银行卡进行扣款";
	private TextView m_txtvew_phone_describe;// 手机余额支付描述
	private TextView m_txtvew_woaccount_describe;// 沃账号描述
	private TextView m_txtvew_woaccount_chongzhi;
	private static final String m_strDescirebeTitle = "支付账户绑定";
	/**
	 * Progress dialog for a network bind; it is created only when isNotMobileAccount() is true,
	 * and while it is showing the OK button ignores further clicks.
	 */
	ProgressDialog dialog;

	private TextView m_aplyaccount_descirbe;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_order_orderstyle);
		ZLAndroidApplication.getInstance().addActivity(this);
		service = ServiceCtrl.getOrCreateInstance();
		// Widgets must be bound before listeners are attached and before initView sets visibility
		// and checked state, since both use these fields.
		bindWidget();
		setWidgetListener();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key press sets result code 10 and closes the screen; no other key is handled
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(10);
			finish();
		}
		return false;
	}

	private void bindWidget() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(2131232433);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout
				.setTitle(m_strDescirebeTitle);

		m_btn_cancel = (Button) findViewById(R.id.m_orderstyle_btn_cancel);
		m_btn_ok = (Button) findViewById(R.id.m_orderstyle_btn_ok);
		m_check_phone = (CheckBox) findViewById(R.id.m_chk_account_phone);
		m_check_woaccount = (CheckBox) findViewById(R.id.m_chk_account_wo);
		m_txtvew_phone_describe = (TextView) findViewById(R.id.tv_account_phone_describe);
		m_txtvew_phone_describe.setText(m_strDescirebePhone);
		m_txtvew_woaccount_describe = (TextView) findViewById(R.id.tv_account_wo_describe);
		m_txtvew_woaccount_describe.setText(m_strDescirebeWoAccount);
		m_txtvew_woaccount_chongzhi = (TextView) findViewById(R.id.tv_account_woaccount_chongzhi);
		m_txtvew_woaccount_chongzhi.setText(Html
				.fromHtml("<u>沃支付充值方式 ></u>"));
		m_aply_account_layout = (RelativeLayout) findViewById(R.id.chk_account_aplyaccount_descirbe_layout);
		m_aplyaccount_choose = (CheckBox) findViewById(R.id.m_chk_account_aplyaccount);
		m_wo_account_layout = (RelativeLayout) findViewById(R.id.m_rl_account_wo_describe);
		m_phone_account_layout = (RelativeLayout) findViewById(R.id.m_rl_account_phone_describe);
		m_aplyaccount_descirbe = (TextView) findViewById(R.id.tv_account_aplyaccount_describe);
		m_aplyaccount_descirbe.setText(m_strDescireAplyAccount);
	}

	private void setWidgetListener() {

		m_btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		m_btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops a second submission while a bind request is still waiting for its
				// response.
				if (dialog != null && dialog.isShowing()) {
					return;
				}
				// At most one box is normally checked because of the click listeners below, but
				// unchecking the current box leaves none checked, which ends in the toast.
				if (m_check_phone.isChecked() || m_check_woaccount.isChecked()|| m_aplyaccount_choose.isChecked()) {
					if (UserPreferences.isNotMobileAccount()) {
						dialog=new ProgressDialog(ZmyOrderStyleActivity.this);
						dialog.setMessage(" 正在绑定中，请稍候...");
						dialog.show();
					}
					// The boxes stay disabled during the request because call() reads
					// m_check_woaccount.isChecked() to choose the success title and saved flag;
					// changing the selection mid-request would record the wrong account.
					m_check_phone.setEnabled(false);
					m_check_woaccount.setEnabled(false);
					m_aplyaccount_choose.setEnabled(false);
					// The order of checks sets the priority if more than one box were checked:
					// phone first, then Wo, then Alipay.
					if (m_check_phone.isChecked()) {
						requestPhoneBind();
					} else if (m_check_woaccount.isChecked()) {
						requestwostaus();
					} else if (m_aplyaccount_choose.isChecked()) {
						requestAplyBind();
					}
				} else {
					CustomToast.showToastCenter(ZmyOrderStyleActivity.this, "请选择支付账户", 0);
				}
			}
		});

		// The three checkbox listeners make the choice exclusive: checking one clears the other
		// two, while unchecking one leaves the others as they are.
		m_check_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(m_check_phone.isChecked()){
					m_check_woaccount.setChecked(false);
					m_aplyaccount_choose.setChecked(false);
				}
			}
		});
		m_check_woaccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_check_woaccount.isChecked()) {
					m_check_phone.setChecked(false);
					m_aplyaccount_choose.setChecked(false);
				}
			}
		});
		m_aplyaccount_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(m_aplyaccount_choose.isChecked()){
					m_check_phone.setChecked(false);
					m_check_woaccount.setChecked(false);
				}
			}
		});

		m_txtvew_woaccount_chongzhi
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								ZmyOrderStyleActivity.this,
								ZmyWoAccountRecharge.class);
						ZmyOrderStyleActivity.this.startActivity(intent);
					}
				});
	}

	/**
	 * @Title: requestAplyBind
	 * @Description:支付宝直接绑定 设置默认的账户是支付宝
	 */
	protected void requestAplyBind() {
		// No server call is made; the choice is stored only as default account 1, which initView
		// reads back to pre-check the Alipay box.
		UserPreferences.setDefaultAccount(this, 1);
		OrderHelper.getInstance().showOrderDialogByType(this, "支付宝账户付费方式绑定成功", true);
	}

	private void initView() {
		// When this is true, the phone and Wo rows are shown and the pre-selection comes from the
		// login's Wo bind flag: "1" checks Wo, while null or any other value checks phone.
		// Otherwise the Wo and Alipay rows are shown and a stored default of 1 checks Alipay.
		if (UserPreferences.isNotMobileAccount()) {
			m_phone_account_layout.setVisibility(View.VISIBLE);
			m_wo_account_layout.setVisibility(View.VISIBLE);
			m_aply_account_layout.setVisibility(View.GONE);
			// This reads service.loginRes without a null check, so the screen expects a login
			// response to already be loaded.
			String bindFlag = service.loginRes.getMessage().getAccountinfo()
					.getWoBindFlag();
			if (bindFlag != null && bindFlag.equals("1")) {
				m_check_woaccount.setChecked(true);
			} else {
				m_check_phone.setChecked(true);
			}
		} else {
			m_phone_account_layout.setVisibility(View.GONE);
			m_wo_account_layout.setVisibility(View.VISIBLE);
			m_aply_account_layout.setVisibility(View.VISIBLE);
			if (1 == UserPreferences
					.getDefaultAccount(this)) {
				m_aplyaccount_choose.setChecked(true);
			} else {
				m_check_woaccount.setChecked(true);
			}
		}
	}

	/**
	 * 沃绑定状态查询
	 */
	final void requestwostaus() {
		// Only this account type queries the server first. Otherwise Wo is bound locally by
		// storing default account 2, with no dialog or callback.
		if (UserPreferences.isNotMobileAccount()) {
			// If there is no login response, nothing is sent and the checkboxes stay disabled.
			if (service.loginRes != null) {
				// Registers this activity so the response arrives in call() with key 102.
				service.initWithCallback(this,this);
				WoStatusReq woBindReq = new WoStatusReq();
				woBindReq.setSource(Correspond.sourceId);
				woBindReq.setUserid(service.loginRes.getMessage()
						.getAccountinfo().getUserid());
				woBindReq.setUseridtype("1");
				woBindReq.setUserlabel(service.loginRes.getMessage()
						.getAccountinfo().getUsercode());
				service.sendWoStatus(woBindReq);
			}
		} else {
			UserPreferences.setDefaultAccount(this, 2);
			OrderHelper.getInstance().showOrderDialogByType(this, "沃账户付费方式绑定成功", true);
		}

	}

	/**
	 * 手机号码绑定
	 */
	final void requestPhoneBind() {
		if (service.loginRes != null) {
			service.initWithCallback(this,this);
			WoBindReq woBindReq = new WoBindReq();
			woBindReq.setSource(Correspond.sourceId);
			woBindReq.setUserid(service.loginRes.getMessage().getAccountinfo()
					.getUserid());
			woBindReq.setUserlabel(service.loginRes.getMessage()
					.getAccountinfo().getUsercode());
			// A false flag marks this as a phone-balance bind; requestwobind sends the same
			// request type with the flag set to true.
			woBindReq.setwoAccountFlag(false);
			service.sendWoBind(woBindReq);
		}
	}

	/**
	 * 
	 * 沃绑定
	 */
	private void requestwobind() {
		// This is reached only from call() after the status query reports reg_state "0", so the
		// progress dialog from the OK click is still open.
		if (service.loginRes != null) {
			service.initWithCallback(this,this);
			WoBindReq woBindReq = new WoBindReq();
			woBindReq.setSource(Correspond.sourceId);
			woBindReq.setUserid(service.loginRes.getMessage().getAccountinfo()
					.getUserid());
			woBindReq.setUseridtype("1");
			woBindReq.setUserlabel(service.loginRes.getMessage()
					.getAccountinfo().getUsercode());
			woBindReq.setwoAccountFlag(true);
			service.sendWoBind(woBindReq);
		}

	}

	@Override
	public void call(short request_key) {
		switch (request_key) {
		// 绑定结果
		case 103: {
			if (dialog!=null&&dialog.isShowing()) {
				dialog.cancel();
			}
			WoBindRes res = service.getWoBindRes();
			if (res != null) {
				if (res.getCode().equals("0000")) {
					String title="";
					String type="";
					if (m_check_woaccount.isChecked()) {
						title="您的沃支付已绑定成功";
						type="1";
					} else {
						title="您的手机通信账户绑定成功";
						type="0";
					}
					OrderHelper.getInstance().showOrderDialogByType(this, title, true);
					saveAccount(type);
				}else
				{
					m_check_phone.setEnabled(true);
					m_check_woaccount.setEnabled(true);
					OrderHelper.getInstance().showOrderDialogByType(this, "由于"+res.getWrongmessage()+"，选择的账户方式绑定失败", false);
				
				}
			}
			break;
		}
		// 沃绑定状态查询结果
		case 102: {
			WoStatusRes res = service.getWoStatusRes();
			if (res != null) {
				if (res.getCode().equals("0000")) {
					if (res.getMessage().getReg_state().equals("0")) {
						requestwobind();
					}else
					{
						if (dialog!=null&&dialog.isShowing()) {
							dialog.cancel();
						}
						String title="";
						String type="";
						title="您的沃支付已绑定成功";
						type="1";
						OrderHelper.getInstance().showOrderDialogByType(this, title, true);
						saveAccount(type);
					}
				}else
				{
					if (dialog!=null&&dialog.isShowing()) {
						dialog.cancel();
					}
					m_check_phone.setEnabled(true);
					m_check_woaccount.setEnabled(true);
					OrderHelper.getInstance().showOrderDialogByType(this, "您的沃支付绑定失败", false);
				}
			}
			break;
		}
		}
	}
	
	/**
	 * Updates the shared login response in place, so a later initView sees the new flag. For
	 * example, saving "1" pre-checks the Wo box the next time this screen opens.
	 */
	private void saveAccount(String bindFlag){
		LoginMessage message=	service.loginRes.getMessage();
		Accountinfo accountinfo=service.loginRes.getMessage().getAccountinfo();
		accountinfo.setWoBindFlag(bindFlag);
		message.setAccountinfo(accountinfo);
		service.loginRes.setMessage(message);
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
