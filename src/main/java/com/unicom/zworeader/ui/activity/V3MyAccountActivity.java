/*
 * Shows the user's account screen: balance, book ticket totals, member level with progress toward
 * the next score threshold, and links to recharge, ticket detail, ticket exchange, member rights
 * and score rules. The first figures come from the launching intent's extras. init then asks
 * ServiceCtrl for the book token list, and call() replaces the ticket total and the 30-day
 * expiring count when reply 186 arrives. The ticket count is also refreshed when the exchange
 * screen returns result 101 for request 100, or when ExchangeBookTokenBusiness reports a
 * successful exchange through the callback registered in init. AccountInfoBusiness holds the
 * balance, credits and ticket count that onClick passes on to other screens.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness$IExchangeBookTokenCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZMyBookTokenDetailActivity;
import com.unicom.zworeader.ui.ZMyBookTokenExChangeActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

import unnamed.StatisticsEntry;
import unnamed.DbDateUtil;
import unnamed.StringUtil;

/**
 * 我的账户
 */
public class V3MyAccountActivity extends SwipeBackActivity implements
		View.OnClickListener, ExchangeBookTokenBusiness$IExchangeBookTokenCallBack,UICallback,IBackClickListener {
	private static final String TAG = V3MyAccountActivity.class
			.getSimpleName();

	/**
	 * Request code used to open the ticket exchange screen; onActivityResult updates the ticket
	 * count only when this code comes back paired with result code 101.
	 */
	public static final int INT_REQUESTCODE_FOR_BOOK_TICKETS = 100;
	public static final int INT_RESULTCODE_FOR_BOOK_TICKETS = 101;

	/** 标题布局 */
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/** 沃币余额 */
	private TextView mtvewWoBalanceNum;
	/** 近30天到期沃币 */
	private TextView mtvewWoBalanceWillExpireNum;

	/** 书券 */
	private TextView mtvewBookTicketsNum;
	/** 会员等级 */
	private TextView mMemberLevel;
	/** 当前积分 */
	private TextView mCurrentMemberScore;
	/** 近30天到期*/
	private TextView mtvTicketsWillExpireNum;
	/** 积分进度条 */
	private ProgressBar mMemberLevelProgress;

	/** 等级的列表分数 */
	private String[] mScoreLevel = { "50", "500", "5000", "10000", "25000",
			"50000", "100000", "100000" };

	/** 兑换电子书券按钮 */
	private TextView mtvewCreditsExchange;
	/** 充值记录 */
	private TextView mtvewChargeRecord;
	/** 电子书券明细 */
	private TextView mtvewBookTicketsDetail;

	/** 供充值使用的沃币余额 **/
	private String mstrWoBalance;
	/** 充值 */
	private TextView mbtnCharge;

	/**
	 * Ticket count, first taken from the intent extra and later overwritten with the total summed
	 * in call(); it is forwarded to the member rights screen.
	 */
	private int miBookTicketsNum;
	/**
	 * Member score from the intent; it picks the VIP level and the progress shown, and is
	 * forwarded to the member rights screen.
	 */
	private int miCreditsNum;
	/** 会员权益 */
	private TextView mMemberRights;

	/** 会员积分细则 */
	private TextView mMemberScoreRules;

	private AccountInfoBusiness mAccountInfoBusiness;
	
	private ExchangeBookTokenBusiness mExchangeBookTokenBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so the views already exist when the
		// superclass's creation runs.
		setContentView(R.layout.v3_myaccount_activity);
		super.onCreate(savedInstanceState);
	};

	@Override
	protected void onResume() {
		super.onResume();
		WoConfiguration.clientPage = "040";
		// Hands the balance views to AccountInfoBusiness on every resume so it can fill them;
		// mAccountInfoBusiness is the instance taken in init.
		mAccountInfoBusiness.setWoBalanceTv(mtvewWoBalanceNum);
		mAccountInfoBusiness.setWoBalanceWillExpireTv(mtvewWoBalanceWillExpireNum);
	}

	@Override
	protected void findViewById() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3myaccount_titlebar);
		mtvewWoBalanceNum = (TextView) findViewById(R.id.tv_wobalance_num);
		mtvewWoBalanceWillExpireNum = (TextView) findViewById(R.id.tv_wobalance_willexpire_num);
		
		mtvewChargeRecord = (TextView) findViewById(R.id.tv_viewchargerecord);
		mtvewBookTicketsNum = (TextView) findViewById(R.id.v3_tv_bookticketsnum);
		mtvTicketsWillExpireNum = (TextView) findViewById(R.id.v3_tv_tickets_willexpire_num);
		mtvewBookTicketsDetail = (TextView) findViewById(R.id.tv_viewbookticketsdetail);
		mtvewCreditsExchange = (TextView) findViewById(R.id.tv_viewcreditsexchangebookticket);
		mbtnCharge = (TextView) findViewById(R.id.v3_tv_btn_charge);
		mMemberLevel = (TextView) findViewById(R.id.v3_member_level_tv);

		mCurrentMemberScore = (TextView) findViewById(R.id.v3_member_score_tv);
		mMemberRights = (TextView) findViewById(R.id.v3_member_rights_tv);
		mMemberScoreRules = (TextView) findViewById(R.id.v3_member_score_rules_tv);

		mMemberLevelProgress = (ProgressBar) findViewById(R.id.v3_progressbar);
	}

	@Override
	protected void setListener() {
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mtvewChargeRecord.setOnClickListener(this);
		mtvewBookTicketsDetail.setOnClickListener(this);
		mtvewCreditsExchange.setOnClickListener(this);
		mbtnCharge.setOnClickListener(this);
		mMemberRights.setOnClickListener(this);
		mMemberScoreRules.setOnClickListener(this);

	}
	
	/**
	 * Builds a book token list request tagged with a RequestMark and stores the mark in the
	 * application's mark map under its key. It then points the shared ServiceCtrl at this activity
	 * as both context and callback, resets its stored list to null and sends the request; the
	 * reply arrives through call().
	 */
	public void requestBookTokenListDown() {
		BookTokenListReq mReq = new BookTokenListReq(this);
		RequestMark mMark = new RequestMark("BookTokenNoUse", "V3MyAccountFragment");
		mReq.setSource(Correspond.sourceId);
		mReq.setuICallback(this);
		mReq.setRequestMark(mMark);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(mMark.getKey(), mMark);
		
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback((V3MyAccountActivity) this,
				(UICallback) this);
		service.setBookTokenList((BookTokenListRes) null);
		// call() reads the reply of code 186, which the Alt form sends.
		service.sendBookTokenListAlt(mReq, mMark);
	}
	/**
	 * Shared ServiceCtrl instance, set when the request is sent and read again in call() to fetch
	 * the reply.
	 */
	private ServiceCtrl service;
	@Override
	protected void init() {
		requestBookTokenListDown();
		// Must be fetched before getDataFromIntent runs, because that method writes the intent's
		// ticket and credit figures into it.
		mAccountInfoBusiness = AccountInfoBusiness
				.getInstance(getApplicationContext());
		getDataFromIntent();
		mBackTitleBarRelativeLayout.setTitle(getString(R.string.myaccount_title));
		
		// Shows the intent's ticket count, or 0 without extras, until call() replaces it with the
		// server total.
		mtvewBookTicketsNum.setText(String.valueOf(miBookTicketsNum));
		
		mExchangeBookTokenBusiness = ExchangeBookTokenBusiness
				.getInstance(getApplicationContext());
		// Registered here and removed again in onKeyDown, onBackButtonClick and onDestroy.
		mExchangeBookTokenBusiness.addCallBack(this);
	}

	/**
	 * 从intent中获取当前账户的相关信息
	 */
	private void getDataFromIntent() {
		Bundle bundle = getIntent().getExtras();
		// With no extras nothing is copied, and only the progress bar is reset to zero.
		if (bundle != null) {
			miBookTicketsNum = bundle.getInt("bookticketsnum");
			miCreditsNum = bundle.getInt("creditsnum");
			mstrWoBalance = bundle.getString("money");
			mAccountInfoBusiness.setBookTicketsNum(miBookTicketsNum);
			mAccountInfoBusiness.setCreditsNum(String.valueOf(miCreditsNum));
		
			// TODO 账户不足的时候会不会显示异常
			if (!StringUtil.isEmpty(mstrWoBalance)) {
				// An empty or absent balance leaves the balance view as it is.
				mtvewWoBalanceNum.setText(mstrWoBalance);
			}
			// The level runs from 0 to 7 by getCurrentMemberLevel; for example, 320 points gives
			// VIP1.
			mMemberLevel.setText("会员等级: VIP" + getCurrentMemberLevel(miCreditsNum));
			// From 100000 points the top level is reached, so the score is shown as full instead
			// of against a next threshold.
			if (miCreditsNum >= 100000) {
				mCurrentMemberScore.setText("当前积分: 100000/100000");
			} else {
				// mScoreLevel[level] is the score needed to leave the current level: 320 points is
				// level 1, shown as 320/500.
				mCurrentMemberScore.setText("当前积分: " + miCreditsNum
						+ "/" + mScoreLevel[getCurrentMemberLevel(miCreditsNum)]);
			}

			mMemberLevelProgress.setMax(100);
			// Progress is the percent of that threshold, e.g. 320 * 100 / 500 = 64; the repeated
			// last entry of mScoreLevel gives level 7 a divisor of 100000.
			mMemberLevelProgress.setProgress(miCreditsNum * 100
					/ Integer.parseInt(mScoreLevel[getCurrentMemberLevel(miCreditsNum)]));
		} else {
			mMemberLevelProgress.setMax(100);
			mMemberLevelProgress.setProgress(0);
		}

	}

	/**
	 * Maps a score to a level by the same thresholds as mScoreLevel: level n holds scores below
	 * mScoreLevel[n]. So 49 gives 0, 5000 gives 3, and anything from 100000 up gives 7.
	 */
	public static int  getCurrentMemberLevel(int score) {

		if (score < 50) {
			return 0;
		} else if (score < 500) {
			return 1;
		} else if (score < 5000) {
			return 2;
		} else if (score < 10000) {
			return 3;
		} else if (score < 25000) {

			return 4;
		} else if (score < 50000) {
			return 5;
		} else if (score < 100000) {
			return 6;
		} else {
			return 7;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_viewchargerecord:
				Bundle mbundle = new Bundle();
				// The recharge record and recharge screens both receive the current balance from
				// AccountInfoBusiness under "money".
				mbundle.putString("money", mAccountInfoBusiness.getWoBalance());
				startActivity(V3RechargeRecordActivity.class, mbundle);
				break;
			case R.id.tv_viewbookticketsdetail:
				Intent intent = new Intent();
				StatisticsHelper.submit(new StatisticsEntry("042", "9999"));
				intent.setClass(V3MyAccountActivity.this,
						ZMyBookTokenDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_viewcreditsexchangebookticket:
				Bundle mBundle = new Bundle();
				mBundle.putString("totalscores",
						mAccountInfoBusiness.getCreditsNum());
				mBundle.putInt("imBookTicketsNum",
						mAccountInfoBusiness.getBookTicketsNum());
				StatisticsHelper.submit(new StatisticsEntry("042", "9999"));
				// Started for a result so that onActivityResult can show the new ticket count that
				// the exchange screen sends back.
				startActivityForResult(ZMyBookTokenExChangeActivity.class,
						mBundle,INT_REQUESTCODE_FOR_BOOK_TICKETS);
				break;
			case R.id.v3_tv_btn_charge:
				Bundle mBundlecharge = new Bundle();
				mBundlecharge.putString("money", mAccountInfoBusiness.getWoBalance());
				
				startActivity(V3RechargeWebActivity.class, mBundlecharge);
				break;
			case R.id.v3_member_rights_tv:
				// 会员权益
				Intent mintent = new Intent();
				Bundle mMemberBundle = new Bundle();
				// Member rights gets this activity's own fields rather than the values held by
				// AccountInfoBusiness.
				mMemberBundle.putInt("bookticketsnum",
						miBookTicketsNum);
				mMemberBundle.putInt("creditsnum", miCreditsNum);
				mintent.putExtras(mMemberBundle);
				StatisticsHelper.submit(new StatisticsEntry("041", "9999"));
				mintent.setClass(V3MyAccountActivity.this,
						V3MemberBenifitActivity.class);
				startActivity(mintent);
				break;
			case R.id.v3_member_score_rules_tv:
				// 会员的积分规则
				Intent intes = new Intent();
				intes.setClass(V3MyAccountActivity.this,
						IntegralRuleActivity.class);
				startActivity(intes);
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Drops the exchange callback before finishing. False is returned for every key, back
			// included, and no key reaches super.onKeyDown.
			mExchangeBookTokenBusiness.removeCallBack(this);
			finish();
		}
		return false;
	}

	@Override
	public void onBackButtonClick() {
		mExchangeBookTokenBusiness.removeCallBack(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		mExchangeBookTokenBusiness.removeCallBack(this);
		super.onDestroy();
	}
	@Override
	public void exchangeBookTokenBack(boolean flag,int icredits) {
		// After a successful exchange AccountInfoBusiness fills the ticket count view; a failed
		// one leaves the view as it is.
		if(flag){
			mAccountInfoBusiness.setBookTicketsNumTv(mtvewBookTicketsNum);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(INT_REQUESTCODE_FOR_BOOK_TICKETS == requestCode && INT_RESULTCODE_FOR_BOOK_TICKETS == resultCode){
			// Reads the count under the same key "imBookTicketsNum" that onClick sent out, with 0
			// as the default.
			mtvewBookTicketsNum.setText(String.valueOf(data.getIntExtra("imBookTicketsNum", 0)));
		}
	}
	@Override
	public void call(short serviceId) {
		// 186: 书券列表的返回
		if(serviceId == 186){
			// The reply is read through getBookTokenListAux, and only status 0 updates anything.
			BookTokenListRes mRes = service.getBookTokenListAux();
			LogUtil.d("ZMyBookTokenNoUse", "BookTokenList:" + mRes);
			if (mRes != null && mRes.getStatus() == 0) {
				List<BookTokenListMessage> mMsgList = mRes.getMessage();
				
				// Sums every token's count, and separately those that expire in under 30 days. For
				// example, 3 tokens ending in 10 days plus 5 ending in 60 days give 8 in total and
				// 3 expiring.
				int allBookTicketsNum = 0;  //总的券
				int prewillextbookticksnum = 0; //将到期的券
				if (mMsgList != null) {
					for (BookTokenListMessage mMsg : mMsgList) {
						int bookTokenNum = Integer.valueOf(mMsg.getBooktokennum());
						String  expiredate = mMsg.getToken_endtime();
						if (DbDateUtil.daysUntil(DbDateUtil.parseDate(expiredate)) < 30L) {
							prewillextbookticksnum = prewillextbookticksnum + bookTokenNum;
						}
						allBookTicketsNum = allBookTicketsNum + bookTokenNum;
					}
				}
				miBookTicketsNum = allBookTicketsNum;
				// The total goes into the field, into AccountInfoBusiness for later screens, and
				// into both views; a null message list yields 0 and 0.
				AccountInfoBusiness.getInstance(this).setBookTicketsNum(allBookTicketsNum);
				mtvewBookTicketsNum.setText(String.valueOf(allBookTicketsNum));
				mtvTicketsWillExpireNum.setText(String.valueOf(prewillextbookticksnum));
			
			}
			
		}
		
	}
}
