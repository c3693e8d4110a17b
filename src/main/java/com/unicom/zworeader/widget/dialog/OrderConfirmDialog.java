/*
 * Builds a full-width dialog pinned to the bottom of the screen. An integer type code passed to
 * the four-argument constructor picks its title, message and button actions. The constructor sizes
 * the window first. bindWidget then shows either the single-button row (types 4 and 5) or the
 * two-button row (every other value). setWidgetListener fills in the texts and wires the confirm
 * button to the shared OrderActivityCallBack, the host activity or another screen. The payload
 * object is cast per type: CntdetailMessage for 1 and 2, ProductListMessage for 3, and String for
 * 4 to 6. Type 0 does not use it.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookGiftActivity;
import com.unicom.zworeader.ui.ZmyOrderStyleActivity;
import com.unicom.zworeader.ui.callback.OrderActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.BookMarkUtil;
import unnamed.OrderHelper;
import unnamed.UserPreferences;

/**
 * 付费确认对话框
 * @ClassName: OrderConfirmDialog
 * 
 */
public class OrderConfirmDialog extends Dialog
{
	private LinearLayout m_linear_Botton_one;
	/**
	 * @param context
	 */
	public OrderConfirmDialog(Context context)
	{
		super(context);
		// This constructor only enables dismissal on outside touch; it sets no layout and binds no
		// views.
		this.setCanceledOnTouchOutside(true);
	}

	private static final String m_strDialogTitle0 = "订购失败";

	private static final String m_strDialogTitle1 = "按本订购信息";

	private static final String m_strDialogTitle2 = "书券兑换信息";

	private static final String m_strDialogTitle3 = "开通包月信息";

	private static final String m_strDialogTitle4 = "绑定成功";

	private static final String m_strDialogTitle5 = "绑定失败";

	private static final String m_strDialogTitle6 = "赠送确认信息";

	private static final String WARN_NOT_ENOUGH_MONEY = "您的手机通信账户余额不足，可以在个人中心重新绑定沃支付进行支付!";

	private static final String WARN_NOT_ENOUGH_MONEY_WO = "您的沃支付账户余额不足，可以在个人中心重新绑定手机通信账户进行支付!";

	private Object mObject;
	
	private Activity context;

	/**
	 * @param context
	 * @param theme
	 * @param type
	 *            标示调用的来源：0为订购失败 1为按本 2为书券兑换 3为包月 4为绑定成功 5为绑定失败 6为赠送确认
	 */
	public OrderConfirmDialog(Activity context, int theme, int type, Object object)
	{
		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.order_dialog_layout);
		
		// The shared callback is initialised with this activity before any listener is wired,
		// because the confirm actions for types 1 to 3 send their requests through it.
		callBack = OrderActivityCallBack.Instance();
		application = (ZLAndroidApplication) context.getApplication();
		callBack.initCallBack(context, application);
		
		this.mObject = object;
		this.context = context;
		
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is the full screen width in pixels and height wraps the content; with bottom
		// gravity the dialog sits along the lower edge.
		params.width = dm.widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		params.gravity = Gravity.BOTTOM;
		
		this.getWindow().setAttributes(params);
		// bindWidget must run before setWidgetListener, since the listeners use the view fields it
		// looks up.
		bindWidget(type);
		setWidgetListener(type,context, object);
		this.setCanceledOnTouchOutside(true);
	}

	private void initView(Activity context)
	{
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);

	}

	private TextView mTile;

	private TextView mDetail;

	private Button m_btonCancel;

	private Button m_btomOkOnly;

	private Button m_btonOk;
	private LinearLayout m_linear_Botton_two;
	
	OrderActivityCallBack callBack;
	private ZLAndroidApplication application;


	private void bindWidget(int type)
	{
		mTile = (TextView) findViewById(R.id.order_dialog_title);
		mDetail = (TextView) findViewById(R.id.order_dialog_msg);
		m_btonCancel = (Button) findViewById(R.id.dialog_cancel);
		m_linear_Botton_one = (LinearLayout) findViewById(R.id.linear_order_dilog_buttom_one);
		m_linear_Botton_two = (LinearLayout) findViewById(R.id.layout_dialog_two_buttom);
		m_btomOkOnly = (Button) findViewById(R.id.dialog_order_know);
		m_btonOk = (Button) findViewById(R.id.dialog_acquire);
		 
		// 绑定成功/失败只显示一个按钮
		if(type==4||type==5){
			m_linear_Botton_one.setVisibility(View.VISIBLE);
			m_linear_Botton_two.setVisibility(View.GONE);
		}else
		{
			// Every other type, including unknown values, shows the two-button row with cancel and
			// confirm.
			m_linear_Botton_one.setVisibility(View.GONE);
			m_linear_Botton_two.setVisibility(View.VISIBLE);
		}
	}

	private void setWidgetListener(int type,final Activity activity,Object object)
	{
		switch (type)
		{
			// 订购失败
			case 0:
				mTile.setText(m_strDialogTitle0);
				ServiceCtrl.getOrCreateInstance();
				String woFlag=ServiceCtrl.loginRes.getMessage().getAccountinfo().getWoBindFlag();//沃账户绑定标识
				// The wo-pay balance warning is shown only when the flag is exactly "1"; null or
				// any other value shows the phone-account warning.
				if(woFlag!=null&&woFlag.equals("1")){
					mDetail.setText(WARN_NOT_ENOUGH_MONEY_WO);
				}else{
					mDetail.setText(WARN_NOT_ENOUGH_MONEY);
				}
				m_btonOk.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Intent intent =new  Intent(activity,ZmyOrderStyleActivity.class);
						// Request code 400 matches the result code set by the binding-success
						// case, so the caller can recognise the returning flow.
						activity.startActivityForResult(intent,400);
						dismiss();
						
					}
				});	
				break;
			// 按本
			case 1:
				mTile.setText(m_strDialogTitle1);
				final CntdetailMessage message=(CntdetailMessage) object;
				String desc = OrderHelper.getInstance().getPayAccountName();
				// A fee_2g that is not numeric throws NumberFormatException here, inside the
				// constructor.
				float feel_2g_0 = Float.parseFloat(message.getFee_2g());
				// The fee is divided by 100 for yuan, and fee*5/100 gives the T amount. For
				// example, fee "200" gives 200/100 = 2.0 and 200*5/100 = 10.0, shown as
				// "2.0元(10.0T)".
				String strOrderTip = "您确定全本订购《"
						+ message.getCntname()
						+ "》吗？\n本次订购将扣除您"
						+ desc
						+ "的"
						+ (float) feel_2g_0 
						/ 100f + "元(" + (float) feel_2g_0 * 5f / 100f + "T)。";
				mDetail.setText(strOrderTip);
				m_btonOk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CustomToast.showToastCenter(activity, "正在按本购买，请稍候...",0);
						// The purchase is handed to the shared callback with the content message,
						// and the dialog closes at once without waiting for a reply.
						callBack.singleBookOrderReq(message,1);
						dismiss();
					}
				});
				break;
			// 书券信息
			case 2:
				mTile.setText(m_strDialogTitle2);
				final CntdetailMessage msg2= (CntdetailMessage) object;
				String strTokenTip = "您确定使用书券兑换《"
						+ msg2.getCntname()
						+ "》吗？\n本次消费将扣除您1张书券。";
				mDetail.setText(strTokenTip);
				m_btonOk.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						CustomToast.showToastCenter(activity,"正在查询可用书券，请稍候...",0);
						// Confirming starts a lookup of available vouchers through the callback;
						// the text above tells the user one voucher will be deducted.
						callBack.bookTokenListReq();
						dismiss();

					}
				});
				break;
			// 包月
			case 3:
				mTile.setText(m_strDialogTitle3);
				final ProductListMessage msg3=(ProductListMessage) object;
				// Fee type 1 is used for non-mobile accounts and 2 otherwise. It selects which
				// short description the order helper returns for the package flag.
				final int iFeeType=UserPreferences.isNotMobileAccount()?1:2;
				String shortDesc=OrderHelper.getInstance().getShortDescription(msg3.getpkgflag(), iFeeType);
				String text=BookMarkUtil.formatHtml(shortDesc);
				// The description is formatted and then parsed as HTML, so its markup shows as
				// styled text instead of raw tags.
				CharSequence str = Html.fromHtml(text);
				mDetail.setText(str);
				m_btonOk.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// The monthly order is requested by the product's fee index taken from the
						// ProductListMessage payload.
						callBack.openMonthOrderReq(msg3.getFeeindex(),1);
						dismiss();

					}
				});
				break;
			// 绑定成功
			case 4:
				String bookTitle=(String) object;
				mTile.setText(m_strDialogTitle4);
				mDetail.setText(bookTitle);
				m_btomOkOnly.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View arg0)
					{
						dismiss();
						// The dialog is dismissed first, then the host activity finishes with
						// result code 400, which the caller that started it for a result receives.
						activity.setResult(400);
						activity.finish();
						
					}
				});
				// Return rather than break skips the cancel wiring below; these types show only
				// the single-button row.
				return;
				// 绑定失败
			case 5:
				String bookTitle0=(String) object;
				mTile.setText(m_strDialogTitle5);
				mDetail.setText(bookTitle0);
				m_btomOkOnly.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View arg0)
					{
						dismiss();
						
					}
				});
				return;
			// 赠送确认信息
			case 6:
				mTile.setText(m_strDialogTitle6);
				String msg0=(String) object;
				mDetail.setText(msg0);
				m_btonOk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((ZBookGiftActivity) activity).bookGiftReq();
						dismiss();
					}
				});
				break;
			default:
				break;
		}
		// The cancel button simply dismisses. It is wired for types 0 to 3, 6 and unknown values,
		// since types 4 and 5 return earlier.
		m_btonCancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
}
