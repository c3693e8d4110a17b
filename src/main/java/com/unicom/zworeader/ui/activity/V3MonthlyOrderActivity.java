/*
 * Shows a monthly-package order screen. On each resume it reads the package, fee data and entry
 * source from the launching intent's extras, shows the price and picks a payment route. When
 * UserPreferences.isNotMobileAccount() is false, the order button stays disabled while the point
 * balance is queried. getWoBalanceNumber then shows the balance and a recharge link, and enables
 * the button if the balance covers the price; otherwise phone-bill or T-value ordering is offered.
 * onClick sends the order either as a point payment through OrderBusiness or through
 * V3MonthlyOrderBusiness, whose result comes back in orderCallBack.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ActivitiesBusiness;
import com.unicom.zworeader.business.ActivitiesBusiness$IActivitiesCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ActivityRequestByPageIndex;
import com.unicom.zworeader.model.response.ActivelistRes;
import com.unicom.zworeader.model.response.ActivitylistMessage;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.ui.adapter.ActivitiesFlipperAdapter;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.ui.business.V3MonthlyOrderBusiness;
import com.unicom.zworeader.widget.CustomViewFlipper;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

import unnamed.UserPreferences;
import unnamed.BookMarkUtil;

public class V3MonthlyOrderActivity extends SwipeBackActivity implements
		OnClickListener, ActivitiesBusiness$IActivitiesCallBack, OrderBusiness$IOrderCallBack,
		AccountInfoBusiness$getWoBalanceNumberImpl, IBackClickListener {
	private static final String TAG = "V3MonthlyOrderActivity";
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/**
	 * Values of source_from; they choose which request openMonthlyOrderByWoBi and
	 * openMonthlyOrderByVacOrWoAccount build, and whether orderCallBack simply finishes.
	 */
	public static final int SINGLE_ORDER_PAGE = 0;
	public static final int DETAIL_PAGE = 1;
	public static final int OPEN_MONTHLY_PAGE = 2;
	public static final String ORDER_TIP = "ordertip";
	/**
	 * 阅点余额
	 * */
	 int miWoBalance;

	/**
	 * 非空表示单笔订购页面
	 */
	private ProductListMessage productListMessage;

	private Button firstOrderBt;
	private TextView warmTipsTv;

	/**
	 * 订购提示语
	 */
	private String orderTip;
	private TextView monthlyOrderTipTv;
	private TextView mPkgNameTv;
	private String mstrPkgName;
	private TextView mPkgPriceTv;
	/**
	 * Read from the SOURCE extra; bundle.getInt yields 0 (SINGLE_ORDER_PAGE) when the extra is
	 * absent.
	 */
	private int source_from;

	private UserFeeMessage userFeeMessage;
	public static final String SOURCE = "source_from";
	private V3MonthlyOrderBusiness monthlyOrderBusiness;
	private TextView curWobalanceNumber;
	private TextView woBalanceCharge;
	/**
	 * From the STR_ENTER_ZONE extra; when true, an order made from OPEN_MONTHLY_PAGE goes on to
	 * orderSuccess instead of just closing.
	 */
	private boolean mbNeedEnterZone = false;

	private RelativeLayout woBalanceRlayout;
	/**
	 * 阅点充值提示
	 */
	public static String STR_CHARGE = "阅点充值>";
	public static final String STR_ENTER_ZONE = "enterzone";

	/** 用户余额 */
	private AccountInfoBusiness accountInfoBusiness;


	private CustomViewFlipper mActivitiesViewFlipper;
	private RelativeLayout mActivitiesRlayout;

	private ActivitiesBusiness mActivitiesBusiness;

	private ActivitiesFlipperAdapter mActivitiesFlipperAdapter;

	/**
	 * Chosen in initui and possibly changed in getWoBalanceNumber; onClick maps 3 to point
	 * payment, 0 to payType 1 and 2 to payType 3.
	 */
	private int defaultPayType;
	public static final String PKG_NAME = "pkgname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.v3_monthly_order_activity);
		super.onCreate(savedInstanceState);
		accountInfoBusiness = AccountInfoBusiness.getInstance(this);
	}

	@Override
	protected void findViewById() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.commontitle);
		firstOrderBt = (Button) findViewById(R.id.v3_monthly_order_bt_order);
		monthlyOrderTipTv = (TextView) findViewById(R.id.v3_monthly_order_tips);
		warmTipsTv = (TextView) findViewById(R.id.warm_tips);

		mPkgNameTv = (TextView) findViewById(R.id.v3_monthly_order_pkgname);
		mPkgPriceTv = (TextView) findViewById(R.id.v3_monthly_order_pkgprice);
		// The promotions area is hidden here and only shown once requestActivitiesCallBack
		// receives a non-empty list.
		mActivitiesViewFlipper = ((CustomViewFlipper) findViewById(R.id.activities_viewflipper));
		mActivitiesRlayout = (RelativeLayout) findViewById(R.id.activities_rlayout);

		mActivitiesRlayout.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		firstOrderBt.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Animation localAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.tip_in);
		Animation localAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.tip_out);
		mActivitiesViewFlipper.setInAnimation(localAnimation1);
		mActivitiesViewFlipper.setOutAnimation(localAnimation2);
		// Flips to the next promotion every 4000 ms, using the tip_in and tip_out animations set
		// just above.
		mActivitiesViewFlipper.setFlipInterval(4000);

		mActivitiesFlipperAdapter = new ActivitiesFlipperAdapter(this);
	}

	/**
	 * Asks ActivitiesBusiness for promotions at position index "10005", excluding invalid ones;
	 * the result arrives in requestActivitiesCallBack because this activity is registered as the
	 * callback before execute.
	 */
	private void requestActivities() {
		ActivityRequestByPageIndex req = new ActivityRequestByPageIndex(
				"ActivityRequestByPageIndex",TAG);
		req.setClientType("1");
		req.setWithoutinvalid("yes");
		req.setActposindex("10005");
		mActivitiesBusiness = new ActivitiesBusiness(this, req);
		mActivitiesBusiness.setCallBack(this);// 收集回调信息到接口实现者
		mActivitiesBusiness.execute();
	}

	@Override
	protected void onResume() {
		// The screen is rebuilt from the intent on every resume, so returning from the recharge
		// page re-queries the balance and resets the button.
		initui();
		super.onResume();
	}

	protected void initui() {

		Bundle bundle = this.getIntent().getExtras();
		// getExtras is dereferenced directly, so the activity must be started with extras; either
		// productListMessage or userFeeMessage has to be present for getPrice to work.
		productListMessage = (ProductListMessage) bundle
				.getSerializable("productListMessage");
		orderTip = bundle.getString(ORDER_TIP);
		source_from = bundle.getInt(SOURCE);
		mbNeedEnterZone = bundle.getBoolean(STR_ENTER_ZONE);
		userFeeMessage = (UserFeeMessage) bundle.getSerializable("userFeeMessage");
		mstrPkgName = bundle.getString(PKG_NAME);
		accountInfoBusiness = AccountInfoBusiness.getInstance(this);
		monthlyOrderBusiness = V3MonthlyOrderBusiness.getInstance();
		// The business helper is a shared instance and is re-initialised with this activity and
		// the current extras on every resume.
		monthlyOrderBusiness.init(this, mApplication, bundle);
		firstOrderBt.setTextColor(getResources().getColor(R.color.black));

		if(userFeeMessage!=null)
			monthlyOrderBusiness.setUserFeeMessage(userFeeMessage);

		mBackTitleBarRelativeLayout.setTitle(getResources().getString(
				R.string.monthly_order));

		monthlyOrderTipTv.setText(Html.fromHtml(BookMarkUtil
				.format(orderTip)));

		mPkgNameTv.setText("名称: " + getPkgName());

		float price = getPrice();
		// Balance path: the button is disabled with a "querying" label until getWoBalanceNumber
		// answers the request sent just below.
		if (!UserPreferences.isNotMobileAccount()) {//移动用户

			defaultPayType = 3;
			firstOrderBt.setBackgroundResource(R.drawable.v3_selector_btn1);
			firstOrderBt.setText("正在查询阅点...");
			firstOrderBt.setTag("wobi");
			firstOrderBt.setClickable(false);
			accountInfoBusiness.requestAccoutInfo(true);
			accountInfoBusiness.setImpl_getWoBalance(this);
			// price is a float, so dividing by 100 gives yuan with a fraction; a fee of 500 shows
			// as "5.0元(500阅点)/月".
			mPkgPriceTv.setText(Html.fromHtml("价格:<font color=0xb61014> " + price
					/ 100 + "元(" + (int) price + "阅点)/月" + "</font>"));

			warmTipsTv
					.setText("温馨提示：\n1、非联通用户仅能使用阅点订购包月；\n2、用户可以在“个人中心-我的订购-我的包月”中退订包月。");
		} else {//非移动用户
			defaultPayType = 0;
			firstOrderBt.setBackgroundResource(R.drawable.v3_selector_btn1);
			// 此处判断为T值用户，且2G包月价格为空或为0
			if (userFeeMessage != null
					&& !TextUtils.isEmpty(userFeeMessage.getPkgflag())
					&& Integer.valueOf(userFeeMessage.getPkgflag()) >= 10  && (TextUtils
					.isEmpty(userFeeMessage.getpkgfee2g())
					|| TextUtils.equals("0", userFeeMessage.getpkgfee2g()))) {
				mPkgPriceTv.setText(Html.fromHtml("价格:<font color=0xb61014> "
						+ userFeeMessage.getpkgfee3g() + "T/月" + "</font>"));
				firstOrderBt.setText("T值开通");
				warmTipsTv
						.setText("温馨提示：\n1、T值专区包月仅面向联通3G用户；\n2、仅能使用T值进行订购包月；\n3、用户可以在“个人中心-我的订购-我的包月”中退订包月。");
			} else {
				mPkgPriceTv.setText(Html.fromHtml("价格:<font color=0xb61014> "
						+ price / 100 + "元/月" + "</font>"));
				firstOrderBt.setText("话费开通");
				warmTipsTv
						.setText("温馨提示：\n1、联通用户仅能使用话费订购包月；\n2、用户可以在“个人中心-我的订购-我的包月”中退订包月。");
			}

		}

	}

	/**
	 * Uses the single product's 2G fee when productListMessage is set, else a fee derived from
	 * userFeeMessage; the chosen string must be a decimal integer for parseInt.
	 */
	private int getPrice() {
		return Integer
				.parseInt(productListMessage != null ? productListMessage
						.getFee_2g() : getPriceByPkgFlag(userFeeMessage));
	}

	/**
	 * Falls back to the package name in userFeeMessage only when the PKG_NAME extra was empty, and
	 * caches it in mstrPkgName.
	 */
	private String getPkgName() {
		if (TextUtils.isEmpty(mstrPkgName) && userFeeMessage != null) {
			mstrPkgName = userFeeMessage.getProductpkgname();
		}
		return mstrPkgName;
	}

	/**
	 * Maps pkgflag to a fee string: 1 and 8 give "300", 2 to 5 give "500", 6 and 7 give "200", 10
	 * uses the message's own fees, and an empty flag, 9 or any other value gives "0".
	 * userFeeMessage must be non-null here.
	 */
	private String getPriceByPkgFlag(UserFeeMessage userFeeMessage) {
		String pkgflag = userFeeMessage.pkgflag;
		if (TextUtils.isEmpty(pkgflag)) {
			return "0";
		} else {
			switch (Integer.parseInt(pkgflag)) {
			case 1:
				return "300";
			case 2:
			case 3:
			case 4:
			case 5:
				return "500";
			case 6:
			case 7:
				return "200";
			case 8:
				return "300";
			case 10:
				// For pkgflag 10 this returns the 2G fee unless it is empty or "0", then the 3G fee
				// unless that is empty or "0", else "0". Example: 2G "0" and 3G "800" gives "800".
				return !TextUtils.isEmpty(userFeeMessage.getpkgfee2g())
						&& !"0".equals(userFeeMessage.getpkgfee2g()) ? userFeeMessage.getpkgfee2g()
						: !TextUtils.isEmpty(userFeeMessage.getpkgfee3g())
								&& !"0".equals(userFeeMessage.getpkgfee3g()) ? userFeeMessage.getpkgfee3g() : "0";
			default:
				return "0";
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v3_monthly_order_bt_order:
		// Accounts for which isNotMobileAccount() is false always pay with points, whatever
		// defaultPayType holds.
		if(!UserPreferences.isNotMobileAccount()){
			openMonthlyOrderByWoBi();
		}else{
			switch (defaultPayType) {
			case 3:openMonthlyOrderByWoBi();
				break;
			case 0:openMonthlyOrderByVacOrWoAccount(1);
				break;
			case 2:openMonthlyOrderByVacOrWoAccount(3);
				break;
			}
			}
			break;
		}
	}

	/**
	 * Only a pkgflag of exactly "10" uses pkgid; every other flag, including other values of 10 or
	 * more, uses productpkgid.
	 */
	private void orderMonth(UserFeeMessage msg,int payType) {
		if ("10".equals(msg.getPkgflag())) {
			monthlyOrderBusiness.openMonthlyOrderReq(msg.getCntindex(),
					msg.getpkgid(), payType, 3);
		} else {
			monthlyOrderBusiness.openMonthlyOrderReq(msg.getCntindex(),
					msg.getProductpkgid(), payType, 3);
		}
	}

	/**
	 * Pays for the package with points using the given code; results return through this
	 * activity's IOrderCallBack.
	 */
	private void monthlyOrderByWoBi(String payCode) {
		OrderBusiness orderBusiness = new OrderBusiness(this, this);
		orderBusiness
				.virtualcoinPayForPKGRequest("" + payCode, "");
	}

	private void monthlyOrderByWoBi(UserFeeMessage msg) {
		OrderBusiness orderBusiness = new OrderBusiness(this, this);
		if ("10".equals(msg.getPkgflag())) {
			orderBusiness
					.virtualcoinPayForPKGRequest(msg.getpkgid(), "");
		} else {
			orderBusiness
					.virtualcoinPayForPKGRequest(msg.getProductpkgid(), "");
		}
	}

	/***
	 * 话费等方式订购包月，payType为支付方式
	 */
	private void openMonthlyOrderByVacOrWoAccount(int payType) {
		// A DETAIL_PAGE source matches neither branch, so no request is sent for it.
		if (source_from == SINGLE_ORDER_PAGE)// 单笔订购页面进来
			monthlyOrderBusiness.openMonthlyOrderReq(productListMessage,
					payType, 1);
		else if (source_from == OPEN_MONTHLY_PAGE) {
			orderMonth(userFeeMessage, payType);
		}
	}

	private void openMonthlyOrderByWoBi() {
		if (source_from == SINGLE_ORDER_PAGE) {
			// The order type is set on the shared business object before the point payment is
			// sent.
			monthlyOrderBusiness.initMorthlyOrderType(1, productListMessage);
			monthlyOrderByWoBi(productListMessage.getFeeid());
		} else {
			monthlyOrderBusiness.setOrderReqType(3);
			monthlyOrderByWoBi(userFeeMessage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onBackButtonClick() {
		this.finish();
	}

	@Override
	public void orderCallBack() {
		LogUtil.d(TAG, "orderCallBack start");
		// Orders started from OPEN_MONTHLY_PAGE without the enter-zone flag just close the screen;
		// every other case goes to orderSuccess.
		if (source_from == OPEN_MONTHLY_PAGE && !mbNeedEnterZone) {
			this.finish();
		} else {
			monthlyOrderBusiness.orderSuccess();
		}
	}

	@Override
	public void getWoBalanceNumber(int wobalanceNumber) {
		miWoBalance = wobalanceNumber;
		// Views are looked up on each call, so the balance fields become visible only after the
		// first balance answer.
		curWobalanceNumber = (TextView) findViewById(R.id.wobalance_number);
		curWobalanceNumber.setVisibility(View.VISIBLE);
		woBalanceCharge = (TextView) findViewById(R.id.wobalance_charge);
		woBalanceCharge.setVisibility(View.VISIBLE);

		SpannableStringBuilder ss = new SpannableStringBuilder(STR_CHARGE);

		// The clickable span covers the whole "阅点充值>" text and captures the current price;
		// LinkMovementMethod below is what makes it react to taps.
		ss.setSpan(
				new ChargeClickableSpan(V3MonthlyOrderActivity.this, getPrice()), 0,
				ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置需要点击的文字

		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#f06600"));
		ss.setSpan(span, 0, ss.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		woBalanceCharge.setText(ss);
		woBalanceCharge.setMovementMethod(LinkMovementMethod.getInstance());

		firstOrderBt.setText("开 通");

		// The balance is too low when it is 0 or below the price; with a balance of 300 and a
		// price of 500 this branch runs, and a zero balance counts as too low even when the price
		// is 0.
		if (wobalanceNumber == 0 || wobalanceNumber < getPrice()) {// 沃币不够
			String strBalance = "余额: <font color=0xb61014>" + wobalanceNumber + "阅点</font>";
			curWobalanceNumber.setText(Html.fromHtml(strBalance));
			// Accounts where isNotMobileAccount() is true switch to phone-bill ordering (payType 1
			// via defaultPayType 0); the others keep the button disabled and orange so the
			// recharge link is the next step.
			if (UserPreferences.isNotMobileAccount()) {
				firstOrderBt.setTag("telephone");
				firstOrderBt.setClickable(true);
				defaultPayType = 0;
				firstOrderBt.setText("话费开通");
				firstOrderBt.setTextColor(getResources().getColor(R.color.black));
				firstOrderBt.setBackgroundResource(R.drawable.v3_selector_btn1);
			} else {
				firstOrderBt.setTag("chongwobi");
				firstOrderBt.setClickable(false);
				defaultPayType = 3;
				firstOrderBt.setTextColor(getResources().getColor(R.color.orange));
				firstOrderBt.setBackgroundResource(R.drawable.v3_selector_btn);
			}

		} else {// 沃币足够用于订购
			curWobalanceNumber.setText("余额: " + wobalanceNumber + "阅点");
			firstOrderBt.setClickable(true);
			firstOrderBt.setTag("wobi");
		}
	}

	/**
	 * Static nested span that keeps its own activity reference; the price is fixed when the span
	 * is built, while the balance is read at click time.
	 */
	static class ChargeClickableSpan extends ClickableSpan {
		final V3MonthlyOrderActivity activity;

		int iOrderPrice;

		ChargeClickableSpan(V3MonthlyOrderActivity activity, int price) {
			this.activity = activity;
			this.iOrderPrice = price;
		}

		@Override
		public void onClick(View widget) {
			LogUtil.d(TAG, "getWoBalanceNumber");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Opens V3RechargeWebActivity in order-recharge mode with the current balance as a
			// string and the package price as an int.
			bundle.putBoolean("is_order_recharge", true);
			bundle.putString("money", "" + activity.miWoBalance);
			bundle.putInt("orderprice", iOrderPrice);
			intent.putExtras(bundle);
			intent.setClass(activity, V3RechargeWebActivity.class);
			activity.startActivity(intent);

		}
	}

	@Override
	public void requestActivitiesCallBack(ActivelistRes response) {
		// A null response or an empty or null list leaves the promotions area hidden as set in
		// findViewById.
		if (response != null) {
			List<ActivitylistMessage> activitylist = response.getMessage();
			if (activitylist != null && activitylist.size() > 0) {
				mActivitiesRlayout.setVisibility(View.VISIBLE);
				mActivitiesFlipperAdapter.setActivities(activitylist);
				mActivitiesViewFlipper.setAdapter(mActivitiesFlipperAdapter);
				
			}
		}

	}

}
