/*
 * Shows one time-limited promotional package: its price, period, description and book list, plus a
 * button to order it. getIntentData parses the intent extras, including splitting the "start to
 * end" period, before super.onCreate. init fills the header and requests up to 100 books.
 * Responses come back through call(), which fills the list or sets the button state. The button
 * opens PkgOrderActivity with a CntdetailMessage built here, using request 1000. Either a result
 * of 100 or an order-status query run in onResume can switch the button to its ordered state.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.adpter.H515BookListCommonStyleAdapter;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.FavorBookRequest;
import com.unicom.zworeader.model.request.PkgOrderStatusRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookMessage;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FavorBooksRes;
import com.unicom.zworeader.model.response.PkgMessage;
import com.unicom.zworeader.model.response.PkgOrderStatusRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

import unnamed.DateFormatHelper;

/**
 * 限时活动包子页面
 */
public class TimeLimitedPkgDetailActivity extends SwipeBackActivity implements
		View.OnClickListener, UICallback,IBackClickListener,LoginSucceedListener {
	private ServiceCtrl service;
	private ListView mFragmentView;
	private V3CommonBackTitleBarRelativeLayout mBackButton;
	private TextView mFee;
	private TextView mZoneLongdesc;
	private TextView mPeriodTv;
	private TextView mAddVip;
	private String title;
	private String longdesc;
	private String pkgdesc;
	private String isorder;
	private String pkgindex;
	private String mstrStartTime;
	private String mstrEndTime;
	private String pkgflag;
	private String pkgid;
	private View mProgressBar;

	private String pkgfee2g;
	private static final String TAG = "TimeLimitedPkgDetailFragment";
	private H515BookListCommonStyleAdapter m_adapter;
	private List<BookMessage> messages;
	private UserFeeMessage userFeeMessage;
	/**
	 * onResume compares the button text with this value to decide whether the order status still
	 * needs checking.
	 */
	private static String STR_ORDER = "订  购";// 包月订购的按钮
	private static String STR_ORDERED = "已订购"; // 已经订购按钮文字
	private String mstrActivityType ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android needs window features requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_h515_activity_time_limited_pkg_detail);
		getIntentData();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Queries only with a known package index, a button still offering to order, and a
		// logged-in user.
		if (!TextUtils.isEmpty(pkgindex) && mAddVip.getText().equals(STR_ORDER)&& ServiceCtrl.loginRes != null){
			
			queryPkgOrderStatus(pkgindex);
		}
	}

	/**
	 * 得到传递进来的参数
	 */
	private void getIntentData() {
		Intent mIntent = getIntent();
		title = mIntent.getStringExtra("indepname");
		longdesc = mIntent.getStringExtra("indepdesc");
		pkgdesc = mIntent.getStringExtra("pkgdesc");
		// The text "undefined" from the H5 side counts as missing.
		if (TextUtils.isEmpty(longdesc) || longdesc.equals("undefined")) {
			longdesc = "暂无介绍";
		}
		if (TextUtils.isEmpty(pkgdesc) || pkgdesc.equals("undefined")) {
			pkgdesc = "暂无介绍";
		}
		pkgindex = mIntent.getStringExtra("indepindex");
		pkgflag = mIntent.getStringExtra("pkgflag");
		pkgid = mIntent.getStringExtra("pkgid");
		pkgfee2g = mIntent.getStringExtra("pkgfee2g");
		mstrActivityType = mIntent.getStringExtra("isordered");
		// Replaces any passed name with a fixed title.
		title = "限时促销包";
		longdesc = getResources().getString(R.string.h515_limtime_zone_desc, longdesc);
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if(!TextUtils.isEmpty(pkgdesc)){
			// Expects pkgdesc as "start to end". Each part goes to DateFormatHelper.format and the
			// results are joined with " - ". Without "to", or with only one part, the period is
			// empty and both times stay null.
			if(pkgdesc.contains("to")){
				String[] timestamps = pkgdesc.split("to");
				if(timestamps.length>1){
					
					mstrStartTime = DateFormatHelper.format(timestamps[0], "M月d日 HH:mm");
					mstrEndTime = DateFormatHelper.format(timestamps[1], "M月d日 HH:mm");
					ssb.append(mstrStartTime).append(" - ").append(mstrEndTime);
				}
			}
		}
		pkgdesc = ssb.toString();
	}

	/**
	 * 设置事件监听
	 */
	@Override
	protected void setListener() {
		mBackButton.setBackClickListener(this);
		mAddVip.setOnClickListener(this);
	}

	/**
	 * 请求网络数据
	 */
	@Override
	protected void init() {
		m_adapter = new H515BookListCommonStyleAdapter(1, this,0);
		mFragmentView.setAdapter(m_adapter);
		userFeeMessage = (UserFeeMessage)this.getIntent().getExtras().getSerializable("userFeeMessage");
		
		
		mBackButton.setTitle(title);
		mZoneLongdesc.setText(longdesc);
		mFee.setText(Html
				.fromHtml("促销价格: " + getPkgflagFee(pkgfee2g)));
		mPeriodTv.setText(pkgdesc);
		mAddVip.setText(STR_ORDER);
		requestFavorBooks(pkgindex);
	}

	/**
	 * 请求书籍列表
	 */
	private void requestFavorBooks(String pkgindex2) {
		FavorBookRequest mFavorBookRequest = new FavorBookRequest(
				"FavorBookRequest", TAG);
		mFavorBookRequest.setSource(Correspond.sourceId);
		mFavorBookRequest.setProductpkgindex(pkgindex2);
		// Asks for one page of up to 100 books.
		mFavorBookRequest.setPagecount(100);
		mFavorBookRequest.setPagenum(1);
		// An isordered value of "9" adds pkgflag 13 to the book request.
		if(TextUtils.equals("9", mstrActivityType)){
			mFavorBookRequest.setPkgflag(13);
		}
		super.requestData(mFavorBookRequest, this);
	}
	
	
	 /**
     * 查询包月和限时活动包的订单状态
     */
    private void queryPkgOrderStatus(String productpkgindex) {
         PkgOrderStatusRequest request = new PkgOrderStatusRequest(
         "PkgOrderStatusRequest", TAG);
         // Uses the field pkgindex; the only caller passes that same value.
         request.setProductpkgindex(pkgindex);
         super.requestData(request, this);
    }

	/**
	 * 初始化view
	 */
	@Override
	protected void findViewById() {
		mBackButton = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3commonbacktitle_view);
		// The header scrolls with the book list. The list stays hidden and the progress bar shows
		// until the book response arrives.
		View convertView = LayoutInflater.from(this).inflate(R.layout.v3_h515_time_limited_pkg_head_view, null);
		mZoneLongdesc = (TextView) convertView
				.findViewById(R.id.h515_detail_zone_longdesc);
		mPeriodTv = (TextView) convertView.findViewById(R.id.h515_detail_zone_period);
		mFee = (TextView) convertView.findViewById(R.id.h515_detail_zone_fee);
		mAddVip = (TextView) convertView.findViewById(R.id.h515_detail_pkg_add_vip);
		mFragmentView = (ListView) findViewById(R.id.fragment_zone_detail_lv);
		findViewById(R.id.zone_detail_bottom_tip_div).setVisibility(View.GONE);
		mFragmentView.setVisibility(View.GONE);
		mFragmentView.addHeaderView(convertView);
		mProgressBar = (View) findViewById(R.id.zone_detail_progressbar);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			// 开通包月
			case R.id.h515_detail_pkg_add_vip:
				// Users who are not logged in are sent to login. Otherwise the non-null "data"
				// object makes PkgOrderActivity take its time-limited (type 4) branch.
				if(ServiceCtrl.loginRes==null){
	    			this.startActivity(new Intent(this, ZLoginActivity.class));
	    		}else{
					CntdetailMessage cntDetail = new CntdetailMessage();
					cntDetail.setActivetype(-1);
					cntDetail.setProductpkgindex("-1");
					// pkgflag must be numeric text, or Integer.valueOf throws.
					cntDetail.setPkgFlag(Integer.valueOf(pkgflag));
					cntDetail.setProductid(pkgindex);
					cntDetail.setCntid(" ");
					cntDetail.setCntindex(" ");
					cntDetail.setCntname(title);
					cntDetail.setFee_2g(pkgfee2g);
					cntDetail.setShortdesc(longdesc);
					cntDetail.setStarttime(mstrStartTime);
					cntDetail.setEndtime(mstrEndTime);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", cntDetail);
					bundle.putString("productpkgindex",	pkgindex);
					bundle.putString("source",TAG);

					Intent it = new Intent();
					it.putExtras(bundle);
					it.setClass(this, PkgOrderActivity.class);
					// Request code 1000 is matched in onActivityResult.
					this.startActivityForResult(PkgOrderActivity.class, bundle,1000);
	    		}
				break;
			default:
				break;
		}
	}

	/**
	 * 数据请求成功回调的方法
	 */
	@Override
	public void call(short result) {
		
		LogUtil.d(TAG, "MISSION ="+result);
		service = ServiceCtrl.getOrCreateInstance();
		// The shared ServiceCtrl holds only the latest response. Each branch checks both its type
		// and this page's TAG, so responses for other pages are ignored.
		BaseRes baseRes = service.getBaseRes();
		if (baseRes == null) {
			return;
		}
		if (baseRes instanceof FavorBooksRes&& baseRes.getRequestMark().getRequestPageName().equals(TAG)) {
			LogUtil.d(TAG, "FavorBooksRes =" + TAG);
			FavorBooksRes favorBooksRes = (FavorBooksRes) baseRes;
			messages = favorBooksRes.getMessage();
			m_adapter.setData(messages, pkgid,pkgindex);
			mFragmentView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}else if(baseRes instanceof PkgOrderStatusRes&& baseRes.getRequestMark().getRequestPageName().equals(TAG)){
			LogUtil.d(TAG, "PkgOrderStatusRes =" + TAG);
			PkgOrderStatusRes res = (PkgOrderStatusRes) baseRes;
			PkgMessage message = res.getMessage();
			
			// An isorder of "0" means ordered here; a missing message counts as not ordered.
			boolean  isOrdered = message != null&&TextUtils.equals("0", message.getIsorder());
			refreshOrderBtn(isOrdered);
		}


	}

	/**
	 * 设置按钮状态
	 */
	private void refreshOrderBtn(boolean isOrdered) {
		
		// Not ordered gives a red, clickable "订  购" button. Ordered gives a grey, unclickable
		// "已订购" button.
		if (!isOrdered) {
			mAddVip.setText(STR_ORDER);
			mAddVip.setClickable(true);
			mAddVip.setBackgroundResource(R.drawable.v3_h515_button_red_selector);
			mAddVip.setPadding(1, 1, 1, 1);
		} else {
			mAddVip.setText(STR_ORDERED);
			mAddVip.setClickable(false);
			mAddVip.setBackgroundResource(R.drawable.v3_h515_button_stroker_grey_selector);
			mAddVip.setPadding(1, 1, 1, 1);

		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closes on back, then still passes the key to the base class.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public void loginSucceed(boolean isAutoCheck) {
		
			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 comes from PkgOrderActivity when the order succeeded.
		if(1000 ==requestCode && 100 == resultCode ){
			refreshOrderBtn(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	
	/**
	 * 处理价格
	 */
	private String getPkgflagFee(String pkgfee2g) {
		// The fee is in 阅点, and integer division by 100 gives whole yuan. For example, "199"
		// becomes "1元(199阅点)". An empty fee shows "0元", and non-numeric text throws
		// NumberFormatException.
		StringBuilder priceInfo =new StringBuilder();
		if (!TextUtils.isEmpty(pkgfee2g)) {
			int pkgPrice = Integer.parseInt(pkgfee2g);			
			String mstrPrice = (pkgPrice / 100) + "元";
			String mstrPriceReadPoint = pkgfee2g + "阅点";
			priceInfo.append(mstrPrice).append("(").append(mstrPriceReadPoint).append(")");
		}else{
			priceInfo.append("0元");

		}
		return priceInfo.toString();
	}

}
