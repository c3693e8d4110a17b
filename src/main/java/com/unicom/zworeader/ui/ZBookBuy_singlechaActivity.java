/*
 * Shows the purchase screen for one chapter of a book and carries out the order, paid either from
 * the user's 阅点 balance or through the phone bill. onCreate reads the book, chapter and price
 * extras and fills in the static texts. onResume asks AccountInfoBusiness for the balance, and
 * getWoBalanceNumber answers by comparing it with the chapter price and storing the chosen route
 * as the confirm button's tag, which onClick later reads. Order results come back either through
 * OrderBusiness (orderCallBack) or through the shared ServiceCtrl (call with codes 137, 153 and
 * 154). Every success path caches the chapter title, sets result 200 and finishes.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ActivitiesBusiness;
import com.unicom.zworeader.business.ActivitiesBusiness$IActivitiesCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ActivityRequestByPageIndex;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.response.ActivelistRes;
import com.unicom.zworeader.model.response.ActivitylistMessage;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.RemLockQueryMessage;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.adapter.ActivitiesFlipperAdapter;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.CustomViewFlipper;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.util.List;

import unnamed.ActionRegistry;
import unnamed.Constants;
import unnamed.DetailResultAction;
import unnamed.ListViewUtil;
import unnamed.OrderHelper;
import unnamed.StatisticsEntry;
import unnamed.UserPreferences;

/**
 * Serves as its own listener for clicks, order results, ServiceCtrl results, balance replies, the
 * back button and login, so each reply runs directly on this screen's fields.
 */
public class ZBookBuy_singlechaActivity extends ZBaseActivity implements
		View.OnClickListener, ActivitiesBusiness$IActivitiesCallBack, OrderBusiness$IOrderCallBack, UICallback,
		AccountInfoBusiness$getWoBalanceNumberImpl, IBackClickListener, LoginSucceedListener {

	private String cntindex;
	private String cntname;
	private String productid;
	private String source;
	private String chapterseno;
	private String chaptersetitle;
	private String chapterallindex;
	private CntdetailMessage cm;
	private TextView zhangjie;
	private TextView mPriceTv;

	/**
	 * setHintForUniPhone builds the link hint from this first part, then STR_CHARGE, then
	 * STR_HINT_FOR_CHAPTER_UNIPHONE_2, and makes only the middle part clickable.
	 */
	public static String STR_HINT_FOR_CHAPTER_UNIPHONE_1 = "温馨提示：\n1、开通章节连续支付后，当用户在阅读本书其他未付费章节时，将自动按章收费，未阅读时不收费；"+
			" 用户可以在 “个人中心-连续订购设置” 中关闭此功能；\n"+
			"2、用户阅点余额不足时（";
	/** "），将直接使用话费订购。" */
	public static String STR_HINT_FOR_CHAPTER_UNIPHONE_2 = "），将直接使用话费订购。";
	/**
	 * Link text used in two places: inside the hint built by setHintForUniPhone, and on its own in
	 * mChargeTv by getWoBalanceNumber.
	 */
	public static String STR_CHARGE = "阅点充值>";

	/**
	 * Plain hint with no recharge link, set in onCreate when mbIsUniPhone is false.
	 */
	public static String	STR_HINT_FOR_CHAPTER_NO_UNIPHONE = "温馨提示：\n开通章节连续支付后，当用户在阅读本书其他未付费章节时，将自动按章收费，未阅读时不收费；"+
						 " 用户可以在 “个人中心-连续订购设置” 中关闭此功能。";

	private RelativeLayout topbar;
	protected String TAG = "ZBookBuy_singlechaActivity";
	ServiceCtrl service;
	private LinearLayout chapter_buy_layout;
	private LinearLayout llout_progressbar;
	private CheckBox remind;
	private RelativeLayout buylayout;
	private TextView remindmsg;
	/**
	 * Price of one chapter in 阅点. It keeps 12 when no CntdetailMessage arrives. Shown as yuan by
	 * dividing by 100: a fee of 150 displays as 1.5元(150阅点).
	 */
	private float chapterPrice = 12;
	private Button confirm;
	private OrderBusiness orderBusiness;
	ProgressDialog dialog;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private boolean fromOrderActivity = false;
	private CustomViewFlipper		 mActivitiesViewFlipper;
	private ActivitiesBusiness 		 mActivitiesBusiness;
	private ActivitiesFlipperAdapter mActivitiesFlipperAdapter;
	private AccountInfoBusiness 	 accountInfoBusiness;
	private TextView 				 curWobalanceNumber;
	private LinearLayout             loadingLayout;
	private RelativeLayout 			 mActivitiesRlayout;
	private TextView 				 mChargeTv;
	/**
	 * Page index sent with every statistics action. onCreate and loginSucceed set it to "052" when
	 * mbIsUniPhone is true and to "053" otherwise.
	 */
	private	String					 mOrderPageIndexForStatictis = "052";
	/**
	 * Read from UserPreferences.isNotMobileAccount(). When true, a short balance switches to a
	 * phone-bill order. When false, a short balance disables the button and shows the recharge
	 * link.
	 */
	private boolean 				 mbIsUniPhone = true;
	/**
	 * Latest balance from getWoBalanceNumber. ChargeClickableSpan also sends it to the recharge
	 * page as "money".
	 */
	int miWoBalance;;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initFieldIds, because every findViewById there depends on
		// it.
		setContentView(2130903325);
		ZLAndroidApplication.getInstance().addActivity(this);
		initFieldIds();
		orderBusiness = new OrderBusiness(this, this);
		accountInfoBusiness = AccountInfoBusiness.getInstance(this);
		// Read once here and again in loginSucceed; it decides the hint, the button label and the
		// statistics index.
		mbIsUniPhone = UserPreferences.isNotMobileAccount();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			cntindex = bundle.getString("cntindex");
			productid = bundle.getString("productid");
			chapterseno = bundle.getString("chapterseno");
			cntname = bundle.getString("cntname");
			// Defaults to an empty string, so the later "ZWoReader" comparisons see a non-null
			// value.
			source = bundle.getString("source")==null?"":bundle.getString("source");
			chaptersetitle = bundle.getString("chaptersetitle");
			chapterallindex = bundle.getString("chapterallindex");
			// Uses the serializable "data" extra from the intent when present, and otherwise falls
			// back to the bundle's entry under the same key.
			cm = (CntdetailMessage) (intent.getSerializableExtra("data") == null ? bundle
					.getSerializable("data") : intent
					.getSerializableExtra("data"));
			fromOrderActivity = bundle.getBoolean("fromOrderActivity");
		}

		// The 2G fee string becomes the chapter price; a value that Float.parseFloat cannot read
		// throws here and aborts onCreate.
		if (cm != null)
			chapterPrice = Float.parseFloat(cm.getFee_2g());
		// When embedded in the order flow the title bar is hidden, so no back listener is
		// attached; back then goes only through onKeyDown.
		if (fromOrderActivity) {
			topbar.setVisibility(View.GONE);
		} else {
			mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.layout_common_back_title_chapbuy);
			mBackTitleBarRelativeLayout.setBackClickListener(this);
			mBackTitleBarRelativeLayout.setTitle("订 购");
		}

		// Sets the initial label and hint for the account type. initView replaces the label right
		// away with a querying message until the balance arrives.
		if(!mbIsUniPhone){
			mOrderPageIndexForStatictis = "053";
			remindmsg.setText(STR_HINT_FOR_CHAPTER_NO_UNIPHONE);
			mChargeTv.setVisibility(View.VISIBLE);
			confirm.setText("订 购");
		} else {
			mOrderPageIndexForStatictis = "052";
			setHintForUniPhone();
			mChargeTv.setVisibility(View.GONE);
			confirm.setText("阅点订购");
		}

		String bookname = " 《" + cntname + "》";
		String zhangname = chaptersetitle;
		zhangjie
				.setText(Html.fromHtml(bookname
						+ zhangname));
		// The yuan part shows the float division and the 阅点 part the truncated int, so a fee of
		// 150 displays as "1.5元(150阅点)/章".
		mPriceTv.setText(Html.fromHtml("价格: <font color=0xb61014>"
				+ chapterPrice / 100.0F + "元("
				+ (int)chapterPrice + "阅点)/章</font>"));

		// The flipper cycles every 4000 ms, but its adapter is given data only in
		// requestActivitiesCallBack, when a non-empty activity list arrives.
		Animation animation_in = AnimationUtils.loadAnimation(this,2130968580);
		Animation animation_out = AnimationUtils.loadAnimation(this,2130968581);

		mActivitiesViewFlipper.setInAnimation(animation_in);
		mActivitiesViewFlipper.setOutAnimation(animation_out);
		mActivitiesViewFlipper.setFlipInterval(4000);
		mActivitiesFlipperAdapter = new ActivitiesFlipperAdapter(this);
	}

	private void initFieldIds() {
		chapter_buy_layout = (LinearLayout) findViewById(R.id.chapter_buy_layout);
		confirm = (Button) findViewById(R.id.confirm);

		// Registers this screen as the ServiceCtrl callback, so order, serial-charge and
		// lock-query results arrive in call(short).
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(this, this);
		zhangjie = (TextView) findViewById(R.id.chapterseno);
		mPriceTv = (TextView) findViewById(R.id.tv_chaptersingle_price);
		mChargeTv = (TextView)findViewById(R.id.depositrightnow);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		confirm.setOnClickListener(this);
		remind = (CheckBox) findViewById(R.id.remind);
		// Looks up the same view id as the title bar found in onCreate; onCreate hides it when the
		// screen is part of the order flow.
		topbar = (RelativeLayout) findViewById(R.id.layout_common_back_title_chapbuy);
		llout_progressbar = (LinearLayout) findViewById(R.id.llout_progressbar);
		remindmsg = (TextView) findViewById(R.id.remindmsg);
		mActivitiesViewFlipper = (CustomViewFlipper) findViewById(R.id.chap_vf_buylistActivities);
		mActivitiesRlayout = (RelativeLayout) findViewById(R.id.chap_rl_buys);

		// The activities area stays hidden until requestActivitiesCallBack receives at least one
		// activity.
		mActivitiesRlayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		// Registers this screen as the ServiceCtrl callback again each time it resumes, so the
		// shared instance's results keep arriving in call(short).
		service.initWithCallback(this, this);
		initView();
		super.onResume();
	}

	/**
	 * Shows the progress view (outside the order flow), tags the button for a 阅点 order and blocks
	 * clicks until getWoBalanceNumber reports the balance.
	 */
	private void initView() {
		if(!fromOrderActivity){
			llout_progressbar.setVisibility(View.VISIBLE);
			chapter_buy_layout.setVisibility(View.GONE);
		}
		confirm.setText("正在查询阅点...");
		confirm.setTextColor(Color.parseColor("#b61014"));
		confirm.setTag("wobi");
		// The reply comes back through getWoBalanceNumber, which re-enables the button and may
		// change its tag.
		accountInfoBusiness.requestAccoutInfo(true);
		accountInfoBusiness.setImpl_getWoBalance(this);

		confirm.setClickable(false);
	}

	/**
	 * Asks for client-type "1" activities at position "10005", skipping invalid ones; the result
	 * reaches requestActivitiesCallBack.
	 */
	private void requestActivities() {
		ActivityRequestByPageIndex lReq = new ActivityRequestByPageIndex(
				"ActivityRequestByPageIndex", TAG);
		lReq.setClientType("1");
		lReq.setWithoutinvalid("yes");
		lReq.setActposindex("10005"); // 活动位置编号
		mActivitiesBusiness = new ActivitiesBusiness(this, lReq);
		mActivitiesBusiness.setCallBack(this);
		mActivitiesBusiness.execute();
	}

	@Override
	public void onClick(View v) {
		ListViewUtil.trackClick(2);
		if (v == confirm) {
			// getWoBalanceNumber sets the tag: "wobi" leads to route 2 (pay with 阅点) and
			// "telephone" to route 1 (phone bill). The click action "0074" is reported before
			// either route starts.
			final String tag = (String) confirm.getTag();
			addOrderStatistics("0074");
			if (tag.equals("wobi")){
				backClickById(2, -1, -1);
			}else if (tag.equals("telephone")){
				backClickById(1, -1, -1);
			}
		}
	}

	public void backClickById(int viewid, int chaptercount, int price) {
		// "1" asks the server to start serial chapter charging along with this order; it is
		// reported as action "0079" only when the checkbox is ticked.
		String isSerialCharge = "0";
		if (remind.isChecked()) {
			isSerialCharge = "1";
			addOrderStatistics("0079");
		}
		// Route 1 orders through the phone bill. Route 2 pays with 阅点 and also passes the chapter
		// index and title. Any other value does nothing.
		switch (viewid) {
		case 1:
			LogUtil.d("jdoe", "手机话费购买--处理事件");
			orderBusiness.phoneOrderForchapter(cm, chapterseno, productid,
					isSerialCharge);
			break;
		case 2:
			LogUtil.d("jdoe", "阅点购买--处理事件");
			orderBusiness.virtualcoinPayForchapter(cm, chapterseno, productid,
					isSerialCharge, chapterallindex, chaptersetitle, true);
			break;

		default:
			break;
		}
	}

	public void backClickByIdWithConfirmDialog(int viewid, int chaptercount,
			int price) {

	}

	@Override
	public void call(short retCode) {
		switch (retCode) {
		// Order result. Status 0 with the checkbox ticked sends a lock request (type 1, op 1) and
		// waits for code 153 before finishing. Status 0 without it finishes now. Status 2 opens
		// login. Any other status goes to OrderHelper.
		case 137: // 订购结果
			FeeorderRes feeOrderRes = service.getFeeOrder();
			if (null != feeOrderRes) {
				if (feeOrderRes.getStatus() == 0) {
					if (remind.isChecked()){
						addOrderStatistics("0079");
						RemindLockReq lockReq = new RemindLockReq();
						// cntindex arrives as a string extra and must parse as an int to build the
						// lock request.
						lockReq.setCntindex(Integer.parseInt(cntindex));
						lockReq.setLocktype(1);
						lockReq.setOpttype(1);
						lockReq.setSource(Correspond.sourceId);
						service.sendRemindLock(lockReq);
					}else {
						if(null!=dialog){
							dialog.cancel();
						}
						CustomToast.showToastCenter(this, "您已成功购买"
								+ cntname + chaptersetitle + "正在打开章节阅读，请稍候...", 0);
						ZLAndroidApplication zlj = (ZLAndroidApplication) getApplication();
						zlj.setCachedStringA(chaptersetitle);
						// When opened from the reader, the reader is asked to load the purchased
						// chapter before this screen returns result 200.
						if (source != null && "ZWoReader".equals(source)) {
							ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
							// 完成
							this.setResult(200);
						} else {
							this.setResult(200);
						}
						// In the order flow, the launching order screen, taken from OrderHelper's
						// context, also gets Constants.SIZE_DEFAULT as its result.
						if (fromOrderActivity) {
							((Activity) OrderHelper.getInstance().getContext())
									.setResult(Constants.SIZE_DEFAULT);
						}
						// In this path the registered detail action is completed whether or not
						// the screen is part of the order flow; the 153 path and successOrder do
						// it only outside the order flow.
						if (ActionRegistry.getInstance().getDetailAction() != null) {
							ActionRegistry.getInstance()
									.getDetailAction().complete(cm);
						}
						this.finish();
					}
				} else if (feeOrderRes.getStatus() == 2) {
					if(null!=dialog){
						dialog.cancel();
					}
					Intent ii = new Intent(this, ZLoginActivity.class);
					startActivityForResult(ii, 0);
				} else {
					if(null!=dialog){
						dialog.cancel();
					}
					OrderHelper.getInstance().handleFeeOrderResult(feeOrderRes,
							this, this);
				}
			} else {
				CustomToast.showToastCenter(this, "数据请求失败", 0);
			}
			break;
		// Result of turning on serial charging after a successful purchase. Status 0 runs the same
		// finish sequence as the 137 path. Any other status only closes the dialog and keeps the
		// screen open.
		case 153: // 连续付费设置结果
			RemindLockRes remindLockRes = service.getRemindLockRes();
			if (null != remindLockRes) {
				if (remindLockRes.getStatus() == 0) {
					if(null!=dialog){
						dialog.cancel();
					}
					CustomToast.showToastCenter(this, "您已成功购买" + cntname
							+ chaptersetitle + "\n" + "\n" + "同时也打开了章节连续付费功能", 0);
					ZLAndroidApplication zlj = (ZLAndroidApplication) getApplication();
					zlj.setCachedStringA(chaptersetitle);
					if (source != null && "ZWoReader".equals(source)) {
						ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
						// 完成
						this.setResult(200);
					} else {
						this.setResult(200);
					}
					if (fromOrderActivity) {
						((Activity) OrderHelper.getInstance().getContext())
								.setResult(Constants.SIZE_DEFAULT);
					} else {
						if (ActionRegistry.getInstance().getDetailAction() != null) {
							ActionRegistry.getInstance().getDetailAction()
									.complete(cm);
						}
					}
					this.finish();
				} else {
					if(null!=dialog){
						dialog.cancel();
					}
				}
			} else {
				if(null!=dialog){
					dialog.cancel();
				}
				CustomToast.showToastCenter(this, "阅读设置失败", 0);
			}
			break;
		// Lock-query result. It hides the serial-charge checkbox when this book already has serial
		// charging on, and otherwise shows it.
		case 154: // 连续付费查询结果
			loadingLayout.setVisibility(View.GONE);
			buylayout.setVisibility(View.VISIBLE);
			RemLockQueryRes remLockQueryRes = service.getRemLockQueryRes();
			if (null != remLockQueryRes) {
				if (remLockQueryRes.getStatus() == 0) {
					// An empty list shows the checkbox. Otherwise each entry shows it until an
					// entry for this cntindex with flag "1" hides it and stops the loop. For
					// example, [other book, flag 1] then [this book, flag 1] first shows it, then
					// hides it.
					if(remLockQueryRes.getMessage()!=null&&remLockQueryRes.getMessage().size()==0){
						remind.setVisibility(View.VISIBLE);
					}else{
						for(int i=0;i<remLockQueryRes.getMessage().size();i++){
							String chapter_cntindex=((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getCntindex();
							if("1".equals(((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getSerialchargeflag())&&cntindex.equals(chapter_cntindex)){
								remind.setVisibility(View.GONE);
								break;
							}else{
								remind.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					remind.setVisibility(View.GONE);
					CustomToast.showToastCenter(this,
							remLockQueryRes.getWrongmessage(), 0);
				}
			} else {
				CustomToast.showToastCenter(this, "数据请求失败", 0);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1001 with result 100 forwards 1001 and closes. The login screen opened from
		// call() uses request 0, so its result does not match here.
		if (1001 == requestCode
				&& 100 == resultCode) {
			setResult(1001);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result 10, clears the detail action and turns BookUtil caching and sync
		// back on. It returns false for every key, so no key is marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(10);
			ActionRegistry.getInstance().setDetailAction((DetailResultAction) null);
			BookUtil.enableCache = true;
			BookUtil.enableSync = true;
			finish();
		}
		return false;
	}

	/**
	 * Same reader handoff and result 200 as the other success paths, but it neither completes the
	 * detail action nor sets the order screen's result.
	 */
	public void orderSuccess() {
		ZLAndroidApplication zlj = (ZLAndroidApplication) getApplication();
		zlj.setCachedStringA(chaptersetitle);
		if (source != null && "ZWoReader".equals(source)) {
			ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
			// 完成
			this.setResult(200);
		} else {
			this.setResult(200);
		}
		this.finish();
	}

	@Override
	public void onBackButtonClick() {
		this.setResult(10);
		ActionRegistry.getInstance().setDetailAction((DetailResultAction) null);
		BookUtil.enableCache = true;
		BookUtil.enableSync = true;
		finish();
	}

	@Override
	public void getWoBalanceNumber(int wobalanceNumber) {
		if(!fromOrderActivity){
			llout_progressbar.setVisibility(View.GONE);
			chapter_buy_layout.setVisibility(View.VISIBLE);
		}
		confirm.setClickable(true) ;
		curWobalanceNumber = (TextView) findViewById( R.id.curwobalance );
		curWobalanceNumber.setVisibility( View.VISIBLE );
	

		miWoBalance = wobalanceNumber;
		// An int balance compared with the float price, so equal values (12 vs 12.0) count as
		// enough.
		if( miWoBalance >= chapterPrice ){
			curWobalanceNumber.setText( "余额: " + miWoBalance + "阅点" );
			if(mbIsUniPhone){
				confirm.setText( "阅点订购" );
			} else {
				confirm.setText( "订 购" );
			}
			confirm.setTag( "wobi" );
			confirm.setEnabled(true);
			confirm.setBackgroundResource(2130837679);
		} else {
			String balanceText=miWoBalance+"阅点";
			Spannable myBalance = new SpannableStringBuilder( "余额: " + balanceText );
			// Colours only the amount: for a balance of 5 the span runs from the end of "余额: " to
			// the end of "余额: 5阅点".
			myBalance.setSpan(
							new ForegroundColorSpan(
							Color.parseColor("#b61014")), "余额: ".length(), ("余额: " + balanceText).length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE );

			if(mbIsUniPhone){
				confirm.setTag("telephone");
				confirm.setText( "话费订购" );
				confirm.setEnabled(true);
				confirm.setBackgroundResource(2130837679);
				setHintForUniPhone();
			} else {
				confirm.setText("订 购");
				confirm.setTag( "wobi" );
				confirm.setEnabled(false);
				confirm.setTextColor(Color.parseColor( "#666666" ));
				confirm.setBackgroundResource(2130837671);
			}
			curWobalanceNumber.setText( myBalance );
			curWobalanceNumber.setMovementMethod( LinkMovementMethod.getInstance() );
			// In the order flow, a short balance also broadcasts the chapter price under the
			// "indext" extra.
			if(fromOrderActivity){
	              Intent intent2=new Intent();
	              intent2.setAction("com.unicom.zworeader.ui.AUTOLOGINSUCCED");
	              intent2.putExtra("indext", chapterPrice);
	              sendBroadcast(intent2);
	              LogUtil.d(TAG,"send a RegisterService brandcast");
			}
		}

		// Rebuilt on every balance reply, so the link carries the price as an int; a fractional
		// price such as 12.5 is sent as 12.
		SpannableStringBuilder spBuilder = new SpannableStringBuilder( STR_CHARGE );
		spBuilder.setSpan( new ChargeClickableSpan( this, (int)chapterPrice ), 0,
						   spBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		spBuilder.setSpan( new ForegroundColorSpan(Color.parseColor( "#f06600" )), 0,
						   spBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
		mChargeTv.setText(spBuilder);
		mChargeTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 按给定数额打开充值 Web
	 */
	public class ChargeClickableSpan extends ClickableSpan {

		/**
		 * Price in 阅点 sent to the recharge page as "orderprice".
		 */
		int iOrderPrice;
		final ZBookBuy_singlechaActivity activity;

		public ChargeClickableSpan( final ZBookBuy_singlechaActivity activity,
									int iOrderPrice ) {
			this.activity = activity;
			this.iOrderPrice = iOrderPrice;
		}

		@Override
		public void onClick(View widget) {
			LogUtil.d(TAG, "getWoBalanceNumber");
			addOrderStatistics("0076");
			Intent mIntent = new Intent();
			Bundle mExBundle = new Bundle();
			mExBundle.putBoolean("is_order_recharge", true);
			mExBundle.putString("money", "" + miWoBalance);
			mExBundle.putInt("orderprice", iOrderPrice );
			mIntent.putExtras(mExBundle);
			mIntent.setClass(activity, V3RechargeWebActivity.class);
			activity.startActivity(mIntent);
		}
	}

	/**
	 * 设置提示文字，其中“阅点充值>”部分可点击跳转充值
	 */
	private void setHintForUniPhone(){
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(STR_HINT_FOR_CHAPTER_UNIPHONE_1);
	    // startIndex is the length of the first hint part and endIndex adds the 5 characters of
	    // "阅点充值>", so only that text gets the click and orange spans.
	    int startIndex = spannableStringBuilder.length();
	    spannableStringBuilder.append(STR_CHARGE);
	    int endIndex = spannableStringBuilder.length();
	    spannableStringBuilder.append(STR_HINT_FOR_CHAPTER_UNIPHONE_2);
	    spannableStringBuilder.setSpan(new ChargeClickableSpan(this, (int) chapterPrice), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f06600")), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		remindmsg.setText(spannableStringBuilder);
		remindmsg.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void orderCallBack() {
		if (dialog != null)
			dialog.cancel();
		if (remind.isChecked()){
			if(orderBusiness.getIsSerialchargeSuccess()){
			CustomToast.showToastCenter(this, "您已成功购买" + cntname
					+ chaptersetitle + "\n" + "\n" + "同时也打开了章节连续付费功能", 0);
			}else{
				CustomToast.showToastCenter(this, "您已成功购买" + cntname
						+ chaptersetitle + "\n" + "\n" + "但是，没有开通章节连续付费功能", 0);
			}
		}else {
			CustomToast.showToastCenter(this, "您已成功购买" + cntname
					+ chaptersetitle, 0);
		}
		successOrder();
	}

	/**
	 * Common finish after purchase. Inside the order flow it sets the order screen's result;
	 * otherwise it completes any registered detail action, but never both.
	 */
	private void successOrder() {
		ZLAndroidApplication zlj = (ZLAndroidApplication) getApplication();
		zlj.setCachedStringA(chaptersetitle);
		if (source != null && "ZWoReader".equals(source)) {
			ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
			// 完成
			this.setResult(200);
		} else {
			this.setResult(200);
		}
		if (fromOrderActivity) {
			((Activity) OrderHelper.getInstance().getContext()).setResult(Constants.SIZE_DEFAULT);
		} else {
			if (ActionRegistry.getInstance().getDetailAction() != null) {
				ActionRegistry.getInstance().getDetailAction().complete(cm);
			}
		}
		this.finish();
	}

	@Override
	public void loginSucceed(boolean loginSuc) {
		mbIsUniPhone = UserPreferences.isNotMobileAccount();
		if(mbIsUniPhone){
			mOrderPageIndexForStatictis = "052";
		} else {
			mOrderPageIndexForStatictis = "053";
		}
	}

	@Override
	public void requestActivitiesCallBack(ActivelistRes aRes) {
		if(aRes!=null){
			List<ActivitylistMessage> activitylist = ((ActivelistRes) aRes).getMessage();
			if(activitylist!= null && activitylist.size() > 0){
				mActivitiesRlayout.setVisibility(View.VISIBLE);
				mActivitiesFlipperAdapter.setActivities(activitylist);
				mActivitiesViewFlipper.setAdapter(mActivitiesFlipperAdapter);
			}
		}
	}

	/**
	 * 统计动作上报
	 */
	final void addOrderStatistics(String orderaction) {
		// The same action code is reported under "052" or "053", depending on the account type at
		// the moment of the call.
		StatisticsHelper
				.submit(new StatisticsEntry(mOrderPageIndexForStatictis,
						orderaction));
	}

}
