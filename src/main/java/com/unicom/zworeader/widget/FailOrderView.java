/*
 * Builds the body of a ConformDialog shown when a purchase fails because the account's
 * reading-point balance is too low. getView fills in the fee, shows a placeholder for the balance,
 * requests the account info and registers this object as the balance callback. getWoBalanceNumber
 * then shows the real balance and stores it. The recharge link opens V3RechargeWebActivity with
 * the balance and price, then cancels the dialog.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.widget.dialog.ConformDialog;

public class FailOrderView implements AccountInfoBusiness$getWoBalanceNumberImpl {

	private String detailStr = "非常抱歉，您的阅点账户余额不足，本次购买失败，您还可以通过选择其他支付方式进行购买";
	Activity cx;
	ConformDialog dialog;
	String feePrice;
	private View view;
	private AccountInfoBusiness accountInfoBusiness;
	/**
	 * Stays 0 until getWoBalanceNumber runs, so tapping recharge before the query returns sends
	 * "0" as the money.
	 */
	int iWoBalance;
	private String orderType;

	public FailOrderView(Activity cx, String feePrice, String orderType, ConformDialog dialog) {
		this.cx = cx;
		this.feePrice = feePrice;
		this.dialog = dialog;
		accountInfoBusiness = AccountInfoBusiness.getInstance(cx);
		view = View.inflate(cx, R.layout.zte3_failorderview, null);
	}

	public View getView() {
		accountInfoBusiness.requestAccoutInfo(false);
		accountInfoBusiness.setImpl_getWoBalance(this);
		((TextView) view.findViewById(R.id.failorder_detailsohwdetail)).setText(detailStr);
		((TextView) view.findViewById(R.id.failorder_foodtv)).setText("本次需扣费：" + feePrice + "阅点");
		((TextView) view.findViewById(R.id.failorder_balancetv)).setText(Html
				.fromHtml("本账户余额：<font color=0xFF0000>正在查询中</font>"));
		((TextView) view.findViewById(R.id.failorder_rechagetv))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(cx, V3RechargeWebActivity.class);
						intent.putExtra("is_order_recharge", true);
						intent.putExtra("money", iWoBalance + "");
						// feePrice must be a decimal integer string here, because Integer.valueOf
						// throws NumberFormatException on anything else.
						intent.putExtra("orderprice", Integer.valueOf(feePrice));
						cx.startActivity(intent);
						dialog.cancel();
					}
				});
		return view;
	}

	@Override
	public void getWoBalanceNumber(int woBalance) {
		iWoBalance = woBalance;
		((TextView) view.findViewById(R.id.failorder_balancetv)).setText(Html
				.fromHtml("本账户余额：<font color=0xFF0000>" + woBalance + "</font>"));
	}

}
