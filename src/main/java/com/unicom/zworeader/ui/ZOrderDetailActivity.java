/*
 * Order page for one content item, offering a single purchase paid from reading-point balance or
 * phone bill, a book-token exchange, and monthly packages. onCreate copies the intent extras into
 * public fields, findId binds views and picks the user mode, and initView chooses a layout from
 * cm's activetype, for type 0 starting the token-list request through the OrderActivityCallBack
 * singleton. Public entry points such as displayViewAfterGetBookTokenList, displayOrderSort,
 * handleProcess4ThreePkg and the callback interfaces receive results and move the page on: token
 * list, then package list, then showPkgOrder, while onResume and getWoBalanceNumber refresh the
 * balance and choose the single-buy payment path. The fields pkgid, pkgname, pkgtype and feeid are
 * written when a package is picked and read later by productpkg, and every success path ends in
 * successOrder, which marks cm ordered, stores it on the application, sets the result and closes
 * the page with super.finish.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ActivitiesBusiness;
import com.unicom.zworeader.business.ActivitiesBusiness$IActivitiesCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.V3OrderDetailPkgAdpater;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ActivityRequestByPageIndex;
import com.unicom.zworeader.model.request.GetIndepPkgSpecialzoneListReq;
import com.unicom.zworeader.model.response.ActivelistRes;
import com.unicom.zworeader.model.response.ActivitylistMessage;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3MonthlyOrderActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.adapter.ActivitiesFlipperAdapter;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.ui.business.V3MonthlyOrderBusiness;
import com.unicom.zworeader.ui.callback.OffprintsReadCallBack;
import com.unicom.zworeader.ui.callback.OrderActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.CustomViewFlipper;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivityGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRegistry;
import unnamed.StatisticsEntry;
import unnamed.OrderHelper;
import unnamed.UserPreferences;
import unnamed.BookDao;
import unnamed.OnLineBookReadTimeDao;
import unnamed.BookDownloadHelper;
import unnamed.OrientationAction;
import unnamed.ActivityRouter;

/**
 * 订阅详情页
 */
public class ZOrderDetailActivity extends SwipeBackActivityGroup implements View.OnClickListener, ActivitiesBusiness$IActivitiesCallBack,
		OrderBusiness$IOrderCallBack, RequestDelegate, UICallback, AccountInfoBusiness$getWoBalanceNumberImpl, IBackClickListener, LoginSucceedListener {
	/**
	 * Content record from the "data" extra; it is updated in place (productpkgindex, isordered,
	 * productpkg) and passed to every request and to each activity started from here, so onCreate
	 * needs the extra to be present.
	 */
	public CntdetailMessage cm;
	/**
	 * String extras, defaulted to "" when the bundle lacks them; download is compared with
	 * "download" and source with "ZWoReader" or "offprints" to pick what happens after a
	 * successful order.
	 */
	public String chapterallindex, productpkgindex, chaptersetitle, chapterseno, source, download;
	public int cntsource;
	/**
	 * orderIndex 1 hides single purchase in displayOrderSort and is moved to 2 once a package
	 * order succeeds; book_source 3 hides single purchase when exactly one package is offered.
	 */
	public int orderIndex = 0, book_source = 0;
	public LinearLayout llout;
	/**
	 * pkgtype holds userPkgType's result (0, 2, 3, 5 or 10) for the package being ordered and
	 * selects the productpkg case in successOrder.
	 */
	public int pkgtype = 0, flag = 0;
	/**
	 * Package price from fee_2g, set in openPkg.
	 */
	public int userPkgprice = -1;
	/**
	 * Fee index of the chosen package; addToPkgReq parses it with Integer.parseInt, so it must
	 * hold digits before any add-to-package request.
	 */
	public String pkgid;
	public String pkgname;
	/**
	 * Fee id of the chosen package, copied into the CntdetailProductpkg built by productpkg.
	 */
	private String feeid;
	private OrderActivityCallBack callBack;
	private RelativeLayout v3_other_pay_account;
	private TextView v5_other_pay_token;
	private TextView v5_other_pay_token_desc;
	private LinearLayout single_buy_layout;
	private TextView single_buy_des;
	private TextView mSingleBuyPrice;
	private Button v3_single_order_bt;
	private TextView wobi_remain;
	private LinearLayout v3_pkgorder_layout;
	private TextView v3_no_pkg;
	private LinearLayout v5_zorderdetail_layout;
	private TextView v3_order_prompt;
	private LinearLayout v3_order_detail_other_layout;
	private LinearLayout mWholeHintLlayout;
	private TextView mWholeHintTv;
	private TextView mChargeTv;
	private CustomViewFlipper mActivitiesViewFlipper;
	private RelativeLayout mActivitiesRlayout;
	private ActivitiesFlipperAdapter mActivitiesFlipperAdapter;
	public static final int SUCCESS = 99;
	public static final int FAIL = 2;
	/**
	 * Used both as a request code and as a result code in onActivityResult.
	 */
	public static final int THREEOEDER = 66;
	private ProgressDialog dialog;
	private ZLAndroidApplication application;
	private int paytype;
	/**
	 * Last non-null token list; OrderByToken sends it with the order. With no tokens the token row
	 * stays hidden, so its click handler cannot run.
	 */
	private BookTokenListMessage latest_BookToken;
	private ActivitiesBusiness mActivitiesBusiness;
	private AccountInfoBusiness accountInfoBusiness;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private RelativeLayout mTimeLimitedPkgRl;
	private RelativeLayout mWholeOrderRl;
	private TextView mWholeOrderTitle;
	/**
	 * Set by openPkg so that orderCallBack tells the monthly-order business about the success,
	 * then cleared.
	 */
	private boolean mbClickOpenPkg;
	/**
	 * Filled from UserPreferences.isNotMobileAccount(); it selects the statistics page index,
	 * button labels, hint layout, adapter type (1 or 2) and whether openPkg pays by phone/account
	 * or by reading points.
	 */
	private boolean mbIsUniPhone = true;
	V3OrderDetailPkgAdpater pkgAdapter;
	private V3MonthlyOrderBusiness monthlyOrderBusiness;
	/**
	 * Set true by every purchase action; successOrder then marks the book as shelved in the
	 * read-time and online-book records.
	 */
	private boolean mbNeedAddShelf = false;
	/**
	 * Hint text split in two so setWholeHintForUniPhone can insert STR_CHARGE between the parts as
	 * a clickable link.
	 */
	public static String STR_HINT_FOR_WHOLE_UNIPHONE_1 = "温馨提示：\n1、用户阅点余额不足时（";
	public static String STR_HINT_FOR_WHOLE_UNIPHONE_2 = "），将直接使用话费订购。\n2、3G用户使用话费订购时优先扣除T值。";
	/**
	 * Page code paired with each click code in addOrderStatistics; switched between "052" and
	 * "053" according to mbIsUniPhone.
	 */
	private String mOrderPageIndexForStatictis = "052";
	public static String STR_CHARGE = "阅点充值>";
	String TAG = "ZOrderDetailActivity";

	private ServiceCtrl mServiceCtrl;
	/**
	 * Broadcast action registered in onCreate; yuediancallbackReceiver re-renders the package list
	 * when it arrives.
	 */
	public static final String CALLBACK_YUEDIAN_INDEX = "com.unicom.zworeader.ui.AUTOLOGINSUCCED";
	// 进入界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before content is set, otherwise Android throws, hence the
		// order ahead of super.onCreate.
		setContentView(R.layout.v5_zorderdetail);
		super.onCreate(savedInstanceState);
		application = (ZLAndroidApplication) getApplication();
		// The singleton is bound to this activity and application, so the requests sent through
		// callBack report back to this page.
		callBack = OrderActivityCallBack.Instance();
		callBack.initCallBack(this, application);
		accountInfoBusiness = AccountInfoBusiness.getInstance(ZOrderDetailActivity.this);

		// The screen is locked to whatever orientation it has on entry.
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			OrientationAction.setOrientation(this, "landscape"); // land
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			OrientationAction.setOrientation(this, "portrait"); // port
		}

		Bundle b = getIntent().getExtras();
		if (b != null) {
			cm = (CntdetailMessage) b.getSerializable("data");
			productpkgindex = b.getString("productpkgindex") == null ? "" : b.getString("productpkgindex");
			chaptersetitle = b.getString("chaptersetitle") == null ? "" : b.getString("chaptersetitle");
			chapterseno = b.getString("chapterseno") == null ? "" : b.getString("chapterseno");
			chapterallindex = b.getString("chapterallindex") == null ? "" : b.getString("chapterallindex");
			source = b.getString("source") == null ? "" : b.getString("source");
			download = b.getString("download") == null ? "" : b.getString("download");
			// Missing int extras read as 0, so cntsource, book_source and orderIndex default to 0.
			cntsource = b.getInt("cntsource") == -1 ? -1 : b.getInt("cntsource");
			book_source = b.getInt("book_source");
			orderIndex = b.getInt("orderIndex") == 0 ? 0 : b.getInt("orderIndex");
		}
		// Called unconditionally, so the "data" extra is required.
		cm.setProductpkgindex(productpkgindex);
		findId();
		initView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CALLBACK_YUEDIAN_INDEX);
		// Maximum priority lets this receiver run before lower-priority receivers of the same
		// ordered broadcast; onDestroy unregisters it.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(yuediancallbackReceiver, intentFilter);
	}

	// 初始化控件
	private void findId() {
		mWholeOrderTitle = (TextView) findViewById(R.id.whole_order_title);
		mWholeOrderRl = (RelativeLayout) findViewById(R.id.whole_order_rl);
		v5_zorderdetail_layout = (LinearLayout) findViewById(R.id.v5_zorderdetail_layout);
		v3_other_pay_account = (RelativeLayout) findViewById(R.id.v5_other_pay_account);
		single_buy_layout = (LinearLayout) findViewById(R.id.single_buy_layout);
		single_buy_des = (TextView) findViewById(R.id.single_buy_des);
		mSingleBuyPrice = (TextView) findViewById(R.id.single_buy_price);
		v5_other_pay_token = (TextView) findViewById(R.id.v5_other_pay_token);
		v5_other_pay_token_desc = (TextView) findViewById(R.id.v5_other_pay_token_desc);
		v5_other_pay_token.setOnClickListener(this);
		v3_single_order_bt = (Button) findViewById(R.id.v3_single_order_bt);
		v3_single_order_bt.setOnClickListener(this);
		wobi_remain = (TextView) findViewById(R.id.wobi_remain);
		v3_pkgorder_layout = (LinearLayout) findViewById(R.id.v3_pkgorder_layout);
		v3_no_pkg = (TextView) findViewById(R.id.no_order_pkg);
		mWholeHintLlayout = (LinearLayout) findViewById(R.id.whole_hint_llayout);
		mWholeHintTv = (TextView) findViewById(R.id.whole_hint_tv);
		mChargeTv = (TextView) findViewById(R.id.charge_tv);
		v3_order_detail_other_layout = (LinearLayout) findViewById(R.id.v3_order_detail_other_layout);
		llout = (LinearLayout) findViewById(R.id.loading_layout);
		v3_order_prompt = (TextView) findViewById(R.id.v3_order_prompt);
		mActivitiesViewFlipper = (CustomViewFlipper) findViewById(R.id.activites_vf_container);
		mActivitiesRlayout = (RelativeLayout) findViewById(R.id.activites_rl_container);
		// The activities banner stays hidden until requestActivitiesCallBack delivers a non-empty
		// list.
		mActivitiesRlayout.setVisibility(View.GONE);
		mTimeLimitedPkgRl = (RelativeLayout) findViewById(R.id.time_limited_pkg_rl);
		/** 判断是否为联通手机用户 */
		mbIsUniPhone = UserPreferences.isNotMobileAccount();
		v3_order_prompt
				.setText("温馨提示：\n1、联通用户支持话费和T值购买包月产品，非联通用户支持阅点购买包月产品；\n2、登录个人中心-我的订购-我的包月，可退订相应包月业务。");
		// Uniphone users get the inline hint with an embedded recharge link; others get the
		// separate recharge link mChargeTv instead.
		if (mbIsUniPhone) {
			this.mOrderPageIndexForStatictis = "052";
			mWholeHintLlayout.setVisibility(View.VISIBLE);
			setWholeHintForUniPhone();
			v3_single_order_bt.setText("阅点订购");
		} else {
			this.mOrderPageIndexForStatictis = "053";
			mChargeTv.setVisibility(View.VISIBLE);
			mWholeHintLlayout.setVisibility(View.GONE);
			v3_single_order_bt.setText("订 购");
		}
	}

	// 设置控件的值
	private void initView() {
		Animation rInAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		Animation rOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		mActivitiesViewFlipper.setInAnimation(rInAnim);
		mActivitiesViewFlipper.setOutAnimation(rOutAnim);
		// Banner pages rotate every 4000 ms with the right-push animations.
		mActivitiesViewFlipper.setFlipInterval(4000);
		mActivitiesFlipperAdapter = new ActivitiesFlipperAdapter(this);

		// 初始化ServiceCtrl单例
		mServiceCtrl = ServiceCtrl.getOrCreateInstance();

		// fee_2g is a string count of reading points, and the yuan price is that count divided by
		// 100; for "300" the label reads 3.0元(300阅点). A non-numeric value throws here.
		fee2g = Float.parseFloat(cm.getFee_2g());
		single_buy_des.setText(Html.fromHtml(" 《" + cm.getCntname() + "》"));
		mSingleBuyPrice.setText(Html.fromHtml("价格:<font color=0xb61014> " + (fee2g / 100f) + "元(" + (int) fee2g
				+ "阅点)/本</font>"));

		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.tabwidget_back);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("订 购");

		// Layout choice by activetype: 0 requests the token list; positive with finishflag "3"
		// embeds the single-chapter purchase page; other positive values show only single
		// purchase; -1 shows the time-limited promotion card. Other negative values change
		// nothing.
		if (cm == null || cm.getActivetype() == 0) {
			callBack.bookTokenListReq();
		} else {
			if (cm.getActivetype() > 0) {
				if ("3".equals(cm.getFinishflag())) {
					single_buy_layout.setVisibility(View.VISIBLE);
					single_buy_layout.removeAllViews();
					try {
						// setCurrentActivity throws when the name is not registered in
						// ActivityRouter; the exception is logged so the rest of the page still
						// appears.
						this.setCurrentActivity("ZBookBuy_singlechaActivity");
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.e(TAG, "无法启动ZBookBuy_singlechaActivity");
					}
					llout.setVisibility(View.GONE);
					v3_pkgorder_layout.setVisibility(View.GONE);
					v3_order_detail_other_layout.setVisibility(View.GONE);
				} else {
					single_buy_layout.setVisibility(View.VISIBLE);
					llout.setVisibility(View.GONE);
					v3_pkgorder_layout.setVisibility(View.GONE);
					v3_order_detail_other_layout.setVisibility(View.GONE);
				}
			} else if (-1 == cm.getActivetype()) {
				single_buy_layout.setVisibility(View.VISIBLE);
				llout.setVisibility(View.GONE);
				v3_pkgorder_layout.setVisibility(View.GONE);
				v3_order_detail_other_layout.setVisibility(View.GONE);
				/** 显示促销限价包月 */
				mWholeOrderTitle.setText("促销订购");
				mWholeOrderRl.setVisibility(View.GONE);
				mTimeLimitedPkgRl.setVisibility(View.VISIBLE);
				TextView timeLimitedPkgNameTv = (TextView) findViewById(R.id.time_limited_pkg_container_title_tv);
				timeLimitedPkgNameTv.setText("名称: " + cm.getCntname());
				TextView timeLimitedPkgBriefTv = (TextView) findViewById(R.id.time_limited_pkg_container_brief_tv);
				timeLimitedPkgBriefTv.setText(cm.getShortdesc());
				TextView timeLimitedPkgDateTv = (TextView) findViewById(R.id.time_limited_pkg_container_time_tv);
				timeLimitedPkgDateTv.setText(cm.getStarttime() + " - " + cm.getEndtime());
				TextView timeLimitedPkgPriceTv = (TextView) findViewById(R.id.time_limited_pkg_container_price_tv);
				timeLimitedPkgPriceTv.setText(Html.fromHtml("价格:<font color=0xb61014> " + (fee2g / 100f) + "元("
						+ (int) fee2g + "阅点)</font>"));
				// Redirects the balance label into the promotion card so getWoBalanceNumber writes
				// the balance there.
				wobi_remain = (TextView) findViewById(R.id.time_limited_pkg_container_wobi);
			}
		}
	}

	/**
	 * Builds the activity-list request for position "10005"; requestActivitiesCallBack receives
	 * the result through the callback set here.
	 */
	private void requestActivities() {
		ActivityRequestByPageIndex info = new ActivityRequestByPageIndex("ActivityRequestByPageIndex", TAG);
		info.setClientType("1");
		info.setWithoutinvalid("yes");
		info.setActposindex("10005");
		mActivitiesBusiness = new ActivitiesBusiness(this, info);
		mActivitiesBusiness.setCallBack(this);
		mActivitiesBusiness.execute();
	}

	private float fee2g;

	/**
	 * Shows or hides the token row, then asks for packages: finishflag "2" queries independent
	 * packages through ServiceCtrl, anything else goes through callBack.productListReq.
	 */
	public void displayViewAfterGetBookTokenList(BookTokenListMessage message, int totalNum) {
		/** 没有书券时不显示书券选项 */
		if (message == null) {
			LogUtil.d("devtrace", "书券message为null");
			v3_other_pay_account.setVisibility(View.GONE);
			v3_order_detail_other_layout.setVisibility(View.VISIBLE);
		} else {
			LogUtil.d("devtrace", "书券message不为空:" + message.getBooktokennum());
			latest_BookToken = message;
			v3_other_pay_account.setVisibility(View.VISIBLE);
			String TextDesc = "  当前有" + totalNum + "张书券可兑换";
			v5_other_pay_token_desc.setText(TextDesc);
		}
		if (TextUtils.equals("2", cm.getFinishflag())) {
			/** 查询独立包期包月 */
			requestIndepPkgList();
		} else {
			callBack.productListReq(cm, productpkgindex);
		}
		if (!mbIsUniPhone) {
			/** 非联通用户不显示包月入口 */
			v3_pkgorder_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 网络请求独立包月包本订购产品列表
	 */
	private void requestIndepPkgList() {
		// Registers this activity as the UICallback, so the response is handled in call().
		mServiceCtrl.initWithCallback(getApplicationContext(), this);
		GetIndepPkgSpecialzoneListReq req = new GetIndepPkgSpecialzoneListReq("GetIndepPkgSpecialzoneListReq", TAG);
		/** 获取当前登录信息 */
		LoginMessage loginMsg = ServiceCtrl.loginRes.getMessage();
		req.setuserid(loginMsg.getAccountinfo().getUserid());
		req.settoken(loginMsg.getToken());
		req.setprovindex(loginMsg.getAccountinfo().getprovindex());
		req.setCntindex(cm.getCntindex());
		req.setShowNetErr(false);
		req.setCurCallBack(this, this);
		requestData(req, this);
	}

	/**
	 * Last filtered package list; kept so showPkgOrder can rebuild it when the balance, login or
	 * broadcast changes.
	 */
	List<ProductListMessage> mProductListMessage;

	/**
	 * Filters the server list through OrderHelper: source id 24 uses getChargeProducts, others
	 * getOrderableProducts with book_source and finishflag, then adjusts single purchase by
	 * orderIndex and finishflag and renders packages.
	 */
	public void displayOrderSort(List<ProductListMessage> message) {
		OrderHelper orderHelper = OrderHelper.getInstance();
		orderHelper.setCntDetail(cm);
		if (Correspond.sourceId == 24) {
			mProductListMessage = orderHelper.getChargeProducts(this, message, cm.getCntindex());

		} else {
			mProductListMessage = orderHelper.getOrderableProducts(this, message, book_source,
					cm.getCntindex(), cm.getFinishflag());
		}

		// orderIndex 1 shows packages only; when finishflag is "3" the balance is requested here
		// because onResume skips that request for finishflag "3".
		if (orderIndex == 1) {
			single_buy_layout.setVisibility(View.GONE);
			if ("3".equals(cm.getFinishflag())) {
				v3_single_order_bt.setText("正在查询阅点...");
				v3_single_order_bt.setPadding(1, 1, 1, 1);
				v3_single_order_bt.setTextColor(this.getResources().getColor(R.color.main_gray));
				v3_single_order_bt.setClickable(false);
				llout.setVisibility(View.VISIBLE);
				v5_zorderdetail_layout.setVisibility(View.GONE);
				/** 请求获取余额 */
				accountInfoBusiness.requestAccoutInfo(true);
				accountInfoBusiness.setImpl_getWoBalance(this);
			}
		} else if ("3".equals(cm.getFinishflag())) {
			single_buy_layout.setVisibility(View.VISIBLE);
			single_buy_layout.removeAllViews();
			v3_order_detail_other_layout.setVisibility(View.VISIBLE);
			try {
				this.setCurrentActivity("ZBookBuy_singlechaActivity");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, "无法启动ZBookBuy_singlechaActivity");
			}
		} else {
			single_buy_layout.setVisibility(View.VISIBLE);
		}
		showPkgOrder(mProductListMessage);

	}

	/**
	 * 显示包月
	 * 
	 * @param message
	 */
	final void showPkgOrder(List<ProductListMessage> message) {
		// An empty or null list shows the no-package text; otherwise the layout is rebuilt from
		// scratch with the current balance.
		if (message == null || message.size() < 1) {
			/** 没有可订购的包月 */
			v3_pkgorder_layout.setVisibility(View.VISIBLE);
			v3_no_pkg.setVisibility(View.VISIBLE);
		} else {
			/** 有可订购的包月 */
			v3_pkgorder_layout.setVisibility(View.VISIBLE);
			v3_no_pkg.setVisibility(View.GONE);
			v3_pkgorder_layout.removeAllViews();
			pkgAdapter = new V3OrderDetailPkgAdpater(this, message);
			int type = mbIsUniPhone ? 1 : 2;
			pkgAdapter.setPkgType(type);
			pkgAdapter.setReadPoints(miWoBalance);
			View footer = pkgAdapter.createFooterView();
			v3_pkgorder_layout.addView(footer);
			// Footer first, then packages separated by headers; for three packages the order is
			// footer, p0, header, p1, header, p2.
			for (int i = 0; i < message.size(); i++) {
				View v = pkgAdapter.buildPkgView(message.get(i));
				v3_pkgorder_layout.addView(v);
				if (i < (message.size() - 1)) {
					View header = pkgAdapter.createHeaderView();
					v3_pkgorder_layout.addView(header);
				}
			}
		}

		/** 适配订阅界面单本订购按钮隐藏 */
		if (book_source == 3 && message != null && message.size() == 1) {
			single_buy_layout.setVisibility(View.GONE);
		}
		llout.setVisibility(View.GONE);
		v3_order_detail_other_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Every resume requests the balance unless finishflag is "3"; the button stays unclickable
	 * with a querying label until getWoBalanceNumber answers.
	 */
	public void onResume() {
		if (!"3".equals(cm.getFinishflag())) {
			v3_single_order_bt.setText("正在查询阅点...");
			v3_single_order_bt.setPadding(1, 1, 1, 1);
			v3_single_order_bt.setTextColor(this.getResources().getColor(R.color.main_gray));
			v3_single_order_bt.setClickable(false);
			llout.setVisibility(View.VISIBLE);
			v5_zorderdetail_layout.setVisibility(View.GONE);
			/** 请求获取余额 */
			accountInfoBusiness.requestAccoutInfo(true);
			accountInfoBusiness.setImpl_getWoBalance(this);
		}
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows a toast matching where the user came from, moves orderIndex from 1 to 2, and finishes
	 * through successOrder.
	 */
	public void handleProcess4ThreePkg() {
		// download is "" when the extra is missing, so this comparison assumes the bundle was
		// present.
		if (download.equals("download")) {
			CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通包月套餐成功，正在下载中，请稍候...", Toast.LENGTH_SHORT);
		} else if (source != null && "ZWoReader".equals(source)) {
			CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通包月套餐成功，正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
		} else if ("offprints".equals(source))
		{
			CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通包月套餐成功，正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);

		}
		if (orderIndex == 1) {
			CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通包月套餐成功", Toast.LENGTH_SHORT);
			orderIndex = 2;
		}
		successOrder();
	}

	/**
	 * The package is open; the book is now added to it with pkgid, which must be a numeric string.
	 */
	public void handleProcess4NonThreePkg() {
		CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通包月套餐成功，正在将该书籍加入包月套餐中，请稍候...", Toast.LENGTH_SHORT);
		callBack.addToPkgReq(cm.getCntindex(), Integer.parseInt(pkgid));
	}

	// 处理订购成功后的操作
	public void successOrder() {
		ZLAndroidApplication ap = (ZLAndroidApplication) getApplication();
		// 已订购
		cm.setIsordered("1");
		cm.setProductpkg(productpkg(pkgtype));
		ap.setCntdetailMessage(cm);
		if (chaptersetitle != null && !"".equals(chaptersetitle)) {
			ap.setCachedStringA(chaptersetitle);
		}
		Intent intent = new Intent();
		Bundle b = new Bundle();// 创建Bundle对象
		b.putSerializable("cm", cm);
		b.putInt("orderIndex", orderIndex);
		intent.putExtras(b);// 装入数据
		if (download.equals("download")) {// 如果需要下载，则在订购成功后直接请求下载
			if (pkgname != null && pkgid != null) {
				// The download helper takes type 10 as "3"; other types pass through, e.g. 5 gives
				// "5".
				int productnum = pkgtype == 10 ? 3 : pkgtype ;
				BookDownloadHelper.tryStartDownload(cm.getCntname(), pkgname, 
						productnum+"", pkgid, cm.getCntindex(), this);
			}
			callBack.downloadBookReq(cntsource, book_source, cm.getCntindex(), productpkgindex,
					cm);
			this.setResult(100, intent);
		} else if (source != null && "ZWoReader".equals(source)) {// 如果是从阅读界面跳转过来的订阅界面，则直接进入阅读界面
			ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);

		} else if ("offprints".equals(source))
		{
			OffprintsReadCallBack.getInstance().orderCallBack();
		} else {
			this.setResult(100, intent);
		}

		// Lets the registered detail screen update itself with the ordered cm.
		if (ActionRegistry.getInstance().getDetailAction() != null) {
			ActionRegistry.getInstance().getDetailAction().complete(cm);
		}
		LogUtil.d(TAG, "successOrder() mbNeedAddShelf = " + mbNeedAddShelf);
		if (mbNeedAddShelf) {
			// 更新阅读时长记录表中的上架状态
			OnLineBookReadTimeDao.updateState(cm.getCntindex(), true);
			// 更新在线阅读书籍的状态
			BookDao.setOnlineBookShow(1, cm.getCntindex());
		}
		// super.finish skips this class's finish, which would overwrite result 100 with 10 and
		// cancel the offprints order.
		super.finish();
	}

	/**
	 * Back goes through the overridden finish, so leaving without buying returns result 10.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}	
	
	@Override
	public void onDestroy() {
		try {
			ActionRegistry.getInstance().setDetailAction(null);
			super.finish();
		} catch (Exception e) {
		}
		unregisterReceiver(yuediancallbackReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (1001 == requestCode && 100 == resultCode) {
			setResult(1001);
			super.finish();
		} else {
			switch (resultCode) {
			case 11:
				ActionRegistry.getInstance().setDetailAction(null);
				super.finish();

			default:
				break;
			}

			switch (requestCode) {

			case THREEOEDER:
			case 1000:
				// Result 66 means the package is open: mark cm ordered and download, reopen the
				// reader, or return 100.
				if (resultCode == THREEOEDER) {
					ZLAndroidApplication ap = (ZLAndroidApplication) getApplication();
					cm.setIsordered("1");
					cm.setProductpkg(productpkg(pkgtype));
					ap.setCntdetailMessage(cm);
					if (download.equals("download")) {
						BookDownloadHelper.tryStartDownload(cm.getCntname(), pkgname,
								pkgtype + "", pkgid, cm.getCntindex(), this);
						CustomToast.showToastCenter(ZOrderDetailActivity.this, "开通成功，正在下载中", Toast.LENGTH_SHORT);
						callBack.downloadBookReq(cntsource, book_source, cm.getCntindex(),
								productpkgindex, cm);

					} else if (source != null && "ZWoReader".equals(source)) {
						ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
					} else {
						this.setResult(100);
					}
					super.finish();
				}
				// Result 1000 shows a progress dialog while the book is added to the chosen
				// package.
				if (resultCode == 1000) {
					{
						dialog = new ProgressDialog(this);
						dialog.setTitle("加入包月提示:");
						dialog.setIcon(R.drawable.report_dialog_icon);
						dialog.setMessage("正在将该内容加入包月中...");
						dialog.show();
					}
					callBack.addToPkgReq(cm.getCntindex(), Integer.parseInt(pkgid));
				}
				break;
			}
			if (requestCode == 300 && resultCode == 300) {
				this.setResult(100, intent);
				super.finish();
			}
			if (requestCode == 200 && resultCode == 200) {
				this.setResult(100);
				super.finish();
			}

			// The package detail page returns the ordered package in the "pkg" extra; its fields
			// are copied so successOrder can build the package record.
			if (101 == requestCode) { // 包月返回
				if (resultCode == 100) {
					ProductListMessage plm = (ProductListMessage) intent.getSerializableExtra("pkg");
					pkgtype = userPkgType(plm);
					pkgname = plm.getChargename();
					pkgid = plm.getFeeindex();
					if (download.equals("download")) {
						CustomToast.showToastCenter(ZOrderDetailActivity.this, "正在下载中，请稍候", Toast.LENGTH_SHORT);
					} else {
						if (orderIndex == 0) {
							CustomToast.showToastCenter(ZOrderDetailActivity.this, "正在打开书籍，请稍候",
									Toast.LENGTH_SHORT);
						}
					}
					orderIndex = 2;
					successOrder();
				}
			}
		}

	}

	/**
	 * 根据packeType，返回包月的type
	 * 
	 * @param plm
	 * @return
	 */
	private int userPkgType(ProductListMessage plm) {
		int pkgtype = 0;
		if (plm != null) {
			if (plm.getPayproduct().equals("1")) {
				if (!"0".equals(plm.getProductnum())) {
					pkgtype = 3;
				} else if ("2".equals(plm.getsubproductnum())) {
					pkgtype = 2;
				} else if ("8".equals(plm.getsubproductnum())) {
					pkgtype = 5;
				}
			}
			if ("10".equals(plm.getpkgflag())) {
				pkgtype = 10;
			}
		}

		return pkgtype;
	}

	/**
	 * 根据订购信息，获得该书已订购的产品包
	 * 
	 * @param pkgtype
	 * @return
	 */
	public CntdetailProductpkg productpkg(int pkgtype) {
		CntdetailProductpkg cpp = new CntdetailProductpkg();
		switch (pkgtype) {
		case 2:
			cpp.setPayproduct(1);
			cpp.setProductnum(0);
			cpp.setSubproductnum(2);
			cpp.setProductpkgindex(pkgid);
			cpp.setProductpkgid(feeid);
			cpp.setProductpkgname(pkgname);
			cpp.setpkgflag("6");
			break;

		case 3:
			cpp.setPayproduct(1);
			cpp.setProductnum(1);
			cpp.setProductpkgindex(pkgid);
			cpp.setProductpkgid(feeid);
			cpp.setProductpkgname(pkgname);
			cpp.setpkgflag("1");
			break;
		case 5:
			cpp.setPayproduct(1);
			cpp.setProductnum(0);
			cpp.setSubproductnum(8);
			cpp.setProductpkgindex(pkgid);
			cpp.setProductpkgid(feeid);
			cpp.setProductpkgname(pkgname);
			cpp.setpkgflag("2");
			break;
		case 10:
			cpp.setPayproduct(0);
			cpp.setProductnum(0);
			cpp.setSubproductnum(0);
			cpp.setProductpkgindex(pkgid);
			cpp.setProductpkgid(feeid);
			cpp.setProductpkgname(pkgname);
			cpp.setpkgflag("10");
			break;
		default:
			cpp = null;
			break;
		}
		return cpp;
	}

	/**
	 * 无余额加入包月二次确认框
	 * 
	 * @param msg
	 */
	public void confirmDialog4AddToPkg(ProductListMessage msg, int position) {
		checkLoginSecond();
		addOrderStatistics("0080");
		mbNeedAddShelf = true;
		pkgid = msg.getFeeindex();
		pkgname = msg.getChargename();
		pkgtype = userPkgType(msg);
		feeid = msg.getFeeid();
		callBack.addToPkgReq(cm.getCntindex(), Integer.parseInt(msg.getFeeindex()));
	}

	/** 进入包月详情页 */
	public void enterPkgDetailActivity(ProductListMessage plm) {
		mbNeedAddShelf = true;
		Intent it = new Intent(this, ZPkgDetailActivity.class);
		it.putExtra("pkg", plm);
		it.putExtra("cm", cm);
		startActivityForResult(it, 101);
	}

	/**
	 * Latest balance in reading points, 0 until getWoBalanceNumber runs; passed to the package
	 * adapter and the recharge page.
	 */
	int miWoBalance;

	/**
	 * 开通包月
	 * 
	 * @param msg
	 */
	public void openPkg(ProductListMessage msg) {
		checkLoginSecond();
		mbClickOpenPkg = true;
		userPkgprice = Integer.parseInt(msg.getFee_2g());
		pkgid = msg.getFeeindex();
		pkgname = msg.getChargename();
		pkgtype = userPkgType(msg);
		if (2 == pkgtype || 5 == pkgtype) {
			mbNeedAddShelf = true;
			if (5 == pkgtype){
				addOrderStatistics("0077");
			}
		}else if(10 == pkgtype){
			addOrderStatistics("0078");
		}
		feeid = msg.getFeeid();
		int version = mbIsUniPhone?1:2;
		String ordertip = OrderHelper.getInstance().getProductDescription(msg.getpkgflag(), pkgname, msg.getFeeid(), this,version);
		Intent newIntent = new Intent(this, V3MonthlyOrderActivity.class);
		Bundle mbundle = new Bundle();
		mbundle.putSerializable("productListMessage", msg);
		mbundle.putSerializable("cntdetailMessage", cm);
		mbundle.putString("download", download);
		mbundle.putString("source", source);
		mbundle.putInt("orderIndex", this.orderIndex);
		mbundle.putInt("book_source", this.book_source);
		mbundle.putInt("cntsource", this.cntsource);
		mbundle.putString("chaptersetitle", this.chaptersetitle);
		mbundle.putString("productpkgindex", this.productpkgindex);
		mbundle.putString("chapterseno", this.chapterseno);
		mbundle.putString("chapterallindex", this.chapterallindex);
		mbundle.putString("ordertip", ordertip);
		mbundle.putInt("source_from", 0);
		monthlyOrderBusiness = V3MonthlyOrderBusiness.getInstance();
		monthlyOrderBusiness.init(ZOrderDetailActivity.this, (ZLAndroidApplication) getApplication(), mbundle);
		if(version==1){
			openMonthlyOrderByVacOrWoAccount(msg, 1);
		}else{
			openMonthlyOrderByWoBi(msg, mbundle);
		}
	}

	/**
	 * Embeds a registered activity inside single_buy_layout; it throws when the layout is unbound,
	 * the name is empty, or the name is unregistered. The previous embedded activity is destroyed
	 * first, and its decor view takes focus so it receives key events.
	 */
	public void setCurrentActivity(String name) throws Exception {
		if (single_buy_layout == null) {
			throw new Exception("内容VIEW尚未创建");
		}
		if (name == null || "".equals(name)) {
			throw new Exception("参数为空");
		}
		if (!ActivityRouter.getInstance().containsActivity(name)) {
			throw new Exception("尚未注册此Activity");
		}
		OrderHelper.getInstance().setContext(this);
		Intent intent = new Intent(this, ActivityRouter.getInstance().getActivityClass(name));
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", cm.getCntindex());
		bundle.putString("productid", cm.getProductid());
		bundle.putString("cntname", cm.getCntname());
		bundle.putString("chaptersetitle", chaptersetitle);
		bundle.putString("chapterseno", chapterseno);
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putString("source", source);
		bundle.putSerializable("data", cm);
		bundle.putBoolean("fromOrderActivity", true);
		intent.putExtras(bundle);
		if (preActivityName != null && preActivityName.trim().length() > 0) {
			getLocalActivityManager().destroyActivity(preActivityName, true);
		}
		preActivityName = name;
		final Window w = getLocalActivityManager().startActivity(name,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		final View v = w.getDecorView();
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		single_buy_layout.removeAllViews();
		single_buy_layout.addView(v);
		v3_pkgorder_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Static, so the last embedded name outlives this instance; "" means nothing to destroy.
	 */
	private static String preActivityName = "";

	/**
	 * The single-buy button's tag, set by getWoBalanceNumber, selects the path: "wobi" pays from
	 * reading points, "telephone" starts phone binding for a bill payment.
	 */
	public void onClick(View v) {
		checkLoginSecond();
		switch (v.getId()) {
		case R.id.v5_other_pay_token:
			mbNeedAddShelf = true;
			addOrderStatistics("0075");
			OrderByToken();
			break;

		case R.id.v3_single_order_bt:
			mbNeedAddShelf = true;
			addOrderStatistics("0074");
			if (v3_single_order_bt.getTag().equals("wobi")) {
				paytype = 2;
				payWoMoney();
			} else if (v3_single_order_bt.getTag().equals("telephone")) {
				paytype = 1;
				callBack.requestPhoneBind();
			}
			break;
		default:
			break;
		}
	}


	private void OrderByToken() {
		callBack.bookTokenOrderReq(latest_BookToken, cm);
	}


	private void payWoMoney() {
		OrderBusiness orderBusiness = new OrderBusiness(this, this);
		orderBusiness.virtualcoinPayForSingleRequest(cm);
	}

	public void onBackButtonClick() {
		finish();
	}

	/**
	 * Leaving without an order: clears the detail action, cancels the offprints order, re-enables
	 * BookUtil caching and sync, and returns result 10.
	 */
	@Override
	public void finish() {
		ActionRegistry.getInstance().setDetailAction(null);
		OffprintsReadCallBack.getInstance().cancelOrder();
		BookUtil.enableCache = true;
		BookUtil.enableSync = true;
		this.setResult(10);
		super.finish();
	}

	@Override
	public void requestFailed(int i, String msg) {
		CustomToast.showToastCenter(ZOrderDetailActivity.this, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * OrderBusiness success for reading-point payments ends the page through successOrder.
	 */
	@Override
	public void requestSuccessed(Object data) {
		successOrder();
	}

	@Override
	public void orderCallBack() {
		if (mbClickOpenPkg) {
			monthlyOrderBusiness.orderSuccess();
			mbClickOpenPkg = false;
		}
		successOrder();
	}

	@Override
	public void getWoBalanceNumber(int result) {
		if (pkgAdapter != null && mProductListMessage != null) {
			this.showPkgOrder(mProductListMessage);
		}
		v5_zorderdetail_layout.setVisibility(View.VISIBLE);
		llout.setVisibility(View.GONE);
		v3_single_order_bt.setClickable(true);
		miWoBalance = result;
		if (result >= fee2g) {
			wobi_remain.setText("余额: " + result + "阅点");
			if (mbIsUniPhone) {
				v3_single_order_bt.setText("阅点订购");
			} else {
				v3_single_order_bt.setText("订 购");
			}
			v3_single_order_bt.setTag("wobi");
			v3_single_order_bt.setEnabled(true);
			v3_single_order_bt.setPadding(1, 1, 1, 1);
			v3_single_order_bt.setBackgroundResource(R.drawable.button_selector);
		} else {
			String value = result + "阅点";
			Spannable spannable = new SpannableStringBuilder("余额: " + value);
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#b61014")), "余额: ".length(), ("余额: " + value)
					.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			if (mbIsUniPhone) {
				v3_single_order_bt.setTag("telephone");
				v3_single_order_bt.setText("话费订购");
				v3_single_order_bt.setEnabled(true);
				v3_single_order_bt.setPadding(1, 1, 1, 1);
				v3_single_order_bt.setBackgroundResource(R.drawable.button_selector);
				setWholeHintForUniPhone();
			} else {
				v3_single_order_bt.setText("订 购");
				v3_single_order_bt.setTag("wobi");
				v3_single_order_bt.setEnabled(false);
				v3_single_order_bt.setPadding(1, 1, 1, 1);
				v3_single_order_bt.setTextColor(this.getResources().getColor(R.color.main_gray_deep));
				v3_single_order_bt.setBackgroundResource(R.drawable.v3_half_circle_button_bg);
			}

			wobi_remain.setText(spannable);
			wobi_remain.setMovementMethod(LinkMovementMethod.getInstance());
		}
		//组装阅点充值信息
		SpannableStringBuilder chargeHint = new SpannableStringBuilder(STR_CHARGE);
		// The recharge link carries the order price as an int, e.g. 300 points.
		chargeHint.setSpan(new ChargeClickableSpan((int) fee2g), 0, chargeHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chargeHint.setSpan(new ForegroundColorSpan(Color.parseColor("#f06600")), 0, chargeHint.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mChargeTv.setText(chargeHint);
		mChargeTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Places the link span over exactly the STR_CHARGE characters between the two hint parts. The
	 * price comes from fee2g at call time: findId calls this before initView parses fee2g, and
	 * getWoBalanceNumber calls it again when a uniphone user's balance is short.
	 */
	private void setWholeHintForUniPhone() {
		SpannableStringBuilder holeHint = new SpannableStringBuilder(STR_HINT_FOR_WHOLE_UNIPHONE_1);
		int spanStart = holeHint.length();
		holeHint.append(STR_CHARGE);
		int spanEnd = holeHint.length();
		holeHint.append(STR_HINT_FOR_WHOLE_UNIPHONE_2);
		holeHint.setSpan(new ChargeClickableSpan((int) fee2g), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holeHint.setSpan(new ForegroundColorSpan(Color.parseColor("#f06600")), spanStart, spanEnd,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mWholeHintTv.setText(holeHint);
		mWholeHintTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void backClickById(int id, int requestType, int intentCode) {
	}


	/**
	 * Rebuilds the package list when the broadcast arrives, once the adapter and list exist, so it
	 * picks up the current miWoBalance.
	 */
	private BroadcastReceiver yuediancallbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "BroadcastReceiver autologinsucced");
			float fm = intent.getFloatExtra("index", 0);
			{
				if (pkgAdapter != null & mProductListMessage != null) {
					showPkgOrder(mProductListMessage);
				}
			}
		}
	};

	@Override
	public void loginSucceed(boolean isNew) {
		mbIsUniPhone = UserPreferences.isNotMobileAccount();
		if (mbIsUniPhone) {
			mOrderPageIndexForStatictis = "052";
		} else {
			mOrderPageIndexForStatictis = "053";
		}

		if (mProductListMessage != null) {
			this.showPkgOrder(mProductListMessage);
		}
	}

	/**
	 * Shows the confirmation dialog only when UserPreferences asks for a second check; this
	 * activity is its login listener.
	 */
	private void checkLoginSecond() {
		if (UserPreferences.isNeedSecondCheck(this)) {
			/** 弹出二次认证对话框 */
			ConformAccountDialog confDialog = new ConformAccountDialog(this, this);
			confDialog.setLoginSucceedListener(this);
			confDialog.show();
		}
	}

	/**
	 * 通过话费或沃账户开通包月
	 * 
	 * @param message
	 * @param payproduct
	 */
	private void openMonthlyOrderByVacOrWoAccount(ProductListMessage message, int payproduct) {
		monthlyOrderBusiness.openMonthlyOrderReq(message, payproduct,1);
	}

	/**
	 * Reading-point path: sets the order type on the monthly business, then requests payment by
	 * fee id; OrderBusiness answers through requestSuccessed or requestFailed.
	 */
	private void openMonthlyOrderByWoBi(ProductListMessage message, Bundle bundle) {
		monthlyOrderBusiness.initMorthlyOrderType(1, message);
		monthlyOrderByWoBi(message.getFeeid());
	}

	private void monthlyOrderByWoBi(String feeid) {
		OrderBusiness orderBusiness = new OrderBusiness(this, this);
		orderBusiness.virtualcoinPayForPKGRequest(feeid + "", "");
	}

	/**
	 * The banner appears only when the response holds at least one activity.
	 */
	@Override
	public void requestActivitiesCallBack(ActivelistRes res) {
		if (res != null) {
			List<ActivitylistMessage> actList = res.getMessage();
			if (actList != null && actList.size() > 0) {
				mActivitiesRlayout.setVisibility(View.VISIBLE);
				mActivitiesFlipperAdapter.setActivities(actList);
				mActivitiesViewFlipper.setAdapter(mActivitiesFlipperAdapter);
			}
		}
	}

	@Override
	public void call(short what) {
		switch (what) {
		case 1002:
			BaseRes baseRes = mServiceCtrl.getBaseRes();
			if (baseRes == null) {
				LogUtil.w(TAG, "baseRes is null");
				return;
			}

			if (baseRes instanceof IndepPkgSpecialzoneListRes) {
				LogUtil.d(TAG, "IndepPkgSpecialzoneListRes callback");
				/** 将独立包月数据转换为包月数据 */
				mProductListMessage = formatForProductListMsg((IndepPkgSpecialzoneListRes) baseRes);
				this.showPkgOrder(mProductListMessage);
			}
			break;
		}
	}

	/**
	 * 将查询独立包本包月数据转换为图书包月数据
	 * 
	 * @param res
	 * @return
	 */
	private List<ProductListMessage> formatForProductListMsg(IndepPkgSpecialzoneListRes res) {
		List<ProductListMessage> productListMessages = new ArrayList<ProductListMessage>();
		List<IndepPkgSpecialzoneMessage> indepPkgMsgs = res.getList();
		if (indepPkgMsgs != null) {
			int count = indepPkgMsgs.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					IndepPkgSpecialzoneMessage indepPkgMsg = indepPkgMsgs.get(i);
					ProductListMessage pm = new ProductListMessage();
					pm.setChargeIndex(indepPkgMsg.getpkgchargeindex());
					pm.setChargename(indepPkgMsg.getpkgname());
					pm.setFee_2g(indepPkgMsg.getpkgfee2g());
					pm.setFee_3g(indepPkgMsg.getpkgfee3g());
					pm.setFeeid(indepPkgMsg.getpkgid());
					pm.setFeeindex(indepPkgMsg.getpkgindex());
					// 1可订购，0已订购
					if(TextUtils.equals("1", indepPkgMsg.getisordered())){
						pm.setIsordered("0");
					}else{
						pm.setIsordered("1");
					}
					pm.setpkgflag(indepPkgMsg.getPkgflag());
					pm.setProductnum("0");
					pm.setsubproductnum("0");
					pm.setuserprdtnum("0");
					pm.setPayproduct("0");
					productListMessages.add(pm);
				}
			}
		}
		return productListMessages;
	}

	/**
	 * Pairs the current page code with a click code, e.g. "052" and "0074" for a uniphone single
	 * purchase.
	 */
	final void addOrderStatistics(String target) {
		StatisticsEntry entry = new StatisticsEntry(mOrderPageIndexForStatictis, target);
		StatisticsHelper.submit(entry);
	}

	/**
	 * 阅点充值点击事件
	 */
	public class ChargeClickableSpan extends ClickableSpan {

		int iOrderPrice;

		public ChargeClickableSpan(int iOrderPrice) {
			this.iOrderPrice = iOrderPrice;
		}

		@Override
		public void onClick(View v) {
			LogUtil.d(TAG, "getWoBalanceNumber");
			addOrderStatistics("0076");
			Intent intent = new Intent();
			Bundle mbundle = new Bundle();
			mbundle.putBoolean("is_order_recharge", true);
			mbundle.putString("money", miWoBalance + "");
			mbundle.putInt("orderprice", iOrderPrice);
			intent.putExtras(mbundle);
			intent.setClass(ZOrderDetailActivity.this, V3RechargeWebActivity.class);
			startActivity(intent);
		}

	}
}
