/*
 * Shows the three-yuan package zone: a collapsible description block, an order button, a list of
 * recommended catalog items and a footer grid of sort categories. Catalog and sort data come
 * either from caches on the application object or from requests whose responses reach backCall.
 * backCall tells them apart by request page name, caches them and posts handler messages that fill
 * the list and footer on the handler's thread. onResume asks UserFeePkgService for the user's
 * package status, and the success callback flips the order button. dispatchTouchEvent slides the
 * description block by changing its top margin; after release, a timer keeps sliding it in 8-pixel
 * steps until it is fully shown or fully hidden.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.RecommendFragmentListAdapter;
import com.unicom.zworeader.framework.adapter.ZBookCity_Changdu_Category_Adapter;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.server.UserFeePkgService;
import com.unicom.zworeader.readercore.server.UserFeePkgService.Do4UserFeePkgService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CatalogListItemViewBase;
import com.unicom.zworeader.widget.CatalogListItemViewBaseManager;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StatisticsEntry;
import unnamed.OrderHelper;
import unnamed.PriceFormatter;
import unnamed.UserPreferences;

/**
 * 三元包专区
 */
public class V3AllReadThreeThousandActivity extends SwipeBackActivity implements View.OnClickListener, BackCallback, Do4UserFeePkgService,
		IBackClickListener, LoginSucceedListener {
	private static final String TAG = "V3AllReadThreeThousandActivity";

	private static final String BRAND_ZONE = "三元包专区";
	private ListView mListView;
	View progressBar;
	private UserFeeMessage userFeeMessage;
	private V3CommonBackTitleBarRelativeLayout mBackButton;
	private TextView mZoneLongdesc;
	private TextView mAddVip;

	private LinearLayout llUpdate;
	private TextView tvUpdateNum;
	private TextView tvUpdateTime;
	private TextView tvFee;
	private TextView tvPaperPrice;
	private LinearLayout llPaperPrice;
	private LinearLayout mLlDesc;
	private RelativeLayout mRlOrder;

	private UserFeePkgService mUserFeePkgService;
	/**
	 * Distance in pixels that the description block is pushed up; slide keeps it between 0 and the
	 * block's height.
	 */
	private int mDis = 0;
	/**
	 * Position of the previous touch event, so each move is measured as a step from the last one.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private int mTouchSlop;
	/**
	 * Captured on ACTION_DOWN: whether the list was scrolled to its very top when the gesture
	 * began.
	 */
	private boolean isStartWithListTop = true;
	/**
	 * Captured on ACTION_DOWN: whether the description block was already fully hidden when the
	 * gesture began.
	 */
	private boolean isStartWithDescHide = false;
	/**
	 * Direction of the last vertical move; the release timer keeps sliding in this direction.
	 */
	boolean isSlidDown = true;

	Timer mTimer;
	private TimerTask mTimerTask;
	private RecommendFragmentListAdapter m_adapter;
	private BackServiceCtrl service;
	List<CatalogAndContentMessage> messages;
	ZLAndroidApplication application;
	private GridView gridView;
	private static final int MSG_ID_SET_SORT_LIST = 0;
	private static final int MSG_ID_SET_SORT_REQ = 1;
	private static final int MSG_ID_LOAD_OK = 2;

	private static final int MSG_ID_SLID_START = 3;
	private static final int MSG_ID_SLID_END = 4;
	/**
	 * Created with the activity, so messages posted from the Timer thread or from backCall are
	 * handled on the creating thread, where views may be changed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ID_SET_SORT_LIST:
				CatalogAndContentRes res = (CatalogAndContentRes) msg.obj;

				if (res != null) {
					setSortListData(res);
				}

				break;
			case MSG_ID_SET_SORT_REQ:
				// messages was assigned by initViews or backCall before this message was posted.
				getRecommendCatalogView(messages);
				// The sort response is cached on the application, so it is requested only when no
				// earlier response was stored.
				CatalogAndContentRes requestres = application.getThreeThousandSortRes();
				if (requestres == null) {
					// This page name is what backCall matches to route the response to
					// MSG_ID_SET_SORT_LIST.
					requestCatalogAndContentt("3", "V3AllReadThreeThousandActivitySort");
				} else {
					setSortListData(requestres);
				}
				progressBar.setVisibility(View.GONE);
				break;
			case MSG_ID_LOAD_OK:
				progressBar.setVisibility(View.GONE);
				break;
			case MSG_ID_SLID_START:
				// Each timer tick moves the block 8 pixels further in the last gesture direction.
				slide(isSlidDown, 8);
				break;
			case MSG_ID_SLID_END:
				// Posted once the block is fully shown or fully hidden, which stops the ticks.
				if (null != mTimer)
					mTimer.cancel();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreate start");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_book_city_recommend_activity);
		application = ZLAndroidApplication.getInstance();
		StatisticsHelper.submit(new StatisticsEntry("033", "9999"));
		super.onCreate(savedInstanceState);
		// On the cached path this only posts a message, so the list is filled in a later pass of
		// the message loop rather than inside onCreate.
		initViews();

	}

	private void initViews() {
		CatalogAndContentRes res = application.getCatalogT();
		LogUtil.d(TAG, "CatalogAndContentRes:" + res);
		// No cached catalog: request it; backCall stores the response and continues the same flow.
		if (null == res) {
			requestCatalogAndContent();
		} else { // 有数据时取缓存
			messages = res.getMessage();
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_ID_SET_SORT_REQ;
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void findViewById() {
		mBackButton = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.bookcity_recommend_backbtn);
		mZoneLongdesc = (TextView) findViewById(R.id.tv_zone_desc);
		mAddVip = (TextView) findViewById(R.id.pkg_purchase);
		tvUpdateNum = (TextView) findViewById(R.id.tv_update_num);
		tvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
		tvFee = (TextView) findViewById(R.id.tv_fee);
		tvPaperPrice = (TextView) findViewById(R.id.tv_paper_price);
		llUpdate = (LinearLayout) findViewById(R.id.ll_update);
		llPaperPrice = (LinearLayout) findViewById(R.id.ll_paper_price);
		progressBar = (View) findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setVisibility(View.GONE);
		mLlDesc = (LinearLayout) findViewById(R.id.ll_top);
		mRlOrder = (RelativeLayout) findViewById(R.id.rl_order);
	}

	@Override
	protected void setListener() {
		mBackButton.setBackClickListener(this);
		mAddVip.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Package status is queried only for a logged-in user; the button stays disabled until the
		// service callback re-enables it.
		if (ServiceCtrl.loginRes != null) {
			mAddVip.setEnabled(false);
			mUserFeePkgService = UserFeePkgService.getInstance();
			mUserFeePkgService.initWithActivity(this, this);
			mUserFeePkgService.requestUserFeePkgInfo(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void requestCatalogAndContent() {
		String pageName = "V3AllReadThreeThousandActivity";
		// The page name "V3AllReadThreeThousandActivity" is what backCall uses to recognise this
		// response as the catalog list. Each catalog is asked to include up to 6 books.
		CatalogAndContenttReq catalogreq = new CatalogAndContenttReq("catalogAndContenttReq", pageName);
		catalogreq.setPageindex("2");
		catalogreq.setLimitnum(ServiceCtrl.defaultRetryCount);
		catalogreq.setContainbook(1);
		catalogreq.setCnttype(0);
		catalogreq.setContainbooknum(6);

		requestData(this, catalogreq);
	}

	@Override
	protected void init() {
		service = BackServiceCtrl.getInstance();
		service.init(this, this);
		m_adapter = new RecommendFragmentListAdapter(this);
		mListView.setAdapter(m_adapter);
		if (getIntent().getExtras() != null) {
			// A message passed in the extras takes priority; success4UserFeePkgService replaces it
			// only when there were no extras.
			userFeeMessage = (UserFeeMessage) getIntent().getExtras().getSerializable("userFeeMessage");
		}

		mBackButton.setTitle(BRAND_ZONE);
		mZoneLongdesc.setText(R.string.package_3y_desc);
		llUpdate.setVisibility(View.GONE);
		tvFee.setText(PriceFormatter.formatPrice(300, 0, UserPreferences.isNotMobileAccount()));
		llPaperPrice.setVisibility(View.GONE);

		// The button starts in the not-ordered state until the package service reports otherwise.
		setOrderBtn(false);
		mTouchSlop = 8;
	}

	/**
	 * Expands every catalog message into list items through a manager set to book source 3 with
	 * the open-zone view hidden, then makes the list visible.
	 */
	protected void getRecommendCatalogView(List<CatalogAndContentMessage> messages) {
		CatalogListItemViewBaseManager catalogListItemViewBaseManager = new CatalogListItemViewBaseManager();
		catalogListItemViewBaseManager.setShowOpenZoneView(false);
		catalogListItemViewBaseManager.setBook_source(3);

		mListView.setVisibility(View.VISIBLE);
		List<CatalogListItemViewBase> items = new ArrayList<CatalogListItemViewBase>();
		for (CatalogAndContentMessage message : messages) {
			items.addAll(catalogListItemViewBaseManager.getItems(message, 1));
		}
		m_adapter.setItems(items);
	}

	final void setSortListData(CatalogAndContentRes res) {

		final List<CatalogAndContentMessage> catalogMessages = res.getMessage();
		View view = LayoutInflater.from(this).inflate(R.layout.v3_layout_changdu_catalog, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText("分类推荐");
		ZBookCity_Changdu_Category_Adapter catalogAdapter = new ZBookCity_Changdu_Category_Adapter(this);
		gridView = (GridView) view.findViewById(R.id.gv_catalog);
		gridView.setAdapter(catalogAdapter);
		catalogAdapter.loadCatalogs(catalogMessages);

		// 以下控制gridView的高度
		int totalHeight = 0;
		// One item is measured per row, assuming 3 columns. A partly filled last row still
		// counts as a row.
		for (int i = 0; i < (catalogAdapter.getCount() + 2) / 3; i++) {
			// For example, 7 categories give (7 + 2) / 3 = 3 rows, measured from items 0 to 2.
			// measure(0, 0) passes unspecified specs, so each item reports its natural height.
			View catalogItem = catalogAdapter.getView(i, null, gridView);
			catalogItem.measure(0, 0);
			totalHeight += catalogItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// The grid is fixed to the summed row heights so that all its rows are laid out inside the
		// list footer.
		params.height = totalHeight;
		gridView.setLayoutParams(params);
		mListView.addFooterView(view);
	}

	/*****************************************************************************
	 * 接口回调：
	 * 
	 ****************************************************************************/
	@Override
	public void onBackButtonClick() {
		finish();

	}

	/**
	 * Unlike the catalog request, this asks for up to 36 entries and sets no per-catalog book
	 * count.
	 */
	public void requestCatalogAndContentt(String classIndex, String pageName) {
		CatalogAndContenttReq catalogreq = new CatalogAndContenttReq("CatalogAndContenttReq", pageName);
		catalogreq.setPageindex(classIndex);
		catalogreq.setLimitnum(36);

		catalogreq.setContainbook(1);
		catalogreq.setCnttype(0);

		requestData(this, catalogreq);
	}

	@Override
	public void backCall(short mission) {
		LogUtil.d(TAG, " backCall MISSION=" + mission);
		// The response is read from the shared service object and routed by the page name set on
		// its request.
		BaseRes baseRes = service.getBaseRes();

		if ((null != baseRes) && (baseRes instanceof CatalogAndContentRes)
				&& ((baseRes.getRequestMark().getRequestPageName()).equals("V3AllReadThreeThousandActivitySort"))) {

			LogUtil.d(TAG, "CatalogAndContentRes =V3AllReadThreeThousandActivitySort");

			// Cached so that later visits take the cached branch of MSG_ID_SET_SORT_REQ.
			application.setThreeThousandSortRes((CatalogAndContentRes) baseRes);

			Message msg = new Message();
			msg.what = MSG_ID_SET_SORT_LIST;
			msg.obj = (CatalogAndContentRes) baseRes;
			mHandler.sendMessage(msg);

		} else if ((null != baseRes) && (baseRes instanceof CatalogAndContentRes)
				&& ((baseRes.getRequestMark().getRequestPageName()).equals("V3AllReadThreeThousandActivity"))) {

			LogUtil.d(TAG, "CatalogAndContentRes =V3AllReadThreeThousandActivity");
			// The catalog is cached and messages is set before posting, because the handler reads
			// messages.
			application.setCatalogT((CatalogAndContentRes) baseRes);

			messages = ((CatalogAndContentRes) baseRes).getMessage();

			Message msg = mHandler.obtainMessage();
			msg.what = MSG_ID_SET_SORT_REQ;
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false even after finishing, so the key is reported as not handled.
		return false;
	}

	/*********************************************************************************************
	 * 接口回调 三元包
	 **********************************************************************************************/

	@Override
	public void success4UserFeePkgService(Object result) {
		// Re-enables the button that onResume disabled before querying.
		mAddVip.setEnabled(true);
		// An Integer result selects which status check runs; a UserFeeMessage is kept only when
		// the activity was not started with one.
		int type = 0;
		if (result instanceof Integer) {
			type = (Integer) result;
		} else if (result instanceof UserFeeMessage) {
			if (getIntent().getExtras() == null) {
				userFeeMessage = (UserFeeMessage) result;
				setOrderBtn(false);
			}
		}

		// The two checks use opposite codes: for type 2, isOrder "0" means ordered; for type 3,
		// orderType "1" means ordered. Either match sets the global isPkgOrdered flag.
		if (type == 2) {// 是否包月
			String isOrder = mUserFeePkgService.getIsOrder();
			if (isOrder.equals("0")) { // 是包括
				ZLAndroidApplication.getInstance();
				ZLAndroidApplication.isPkgOrdered = true;
				setOrderBtn(true);
			} else if (isOrder.equals("1")) {// 不是包月用户
				setOrderBtn(false);
			}
		} else if (type == 3) {// 判断是否开通未来包月
			String orderType = mUserFeePkgService.getOrderType();
			if (orderType.equals("0")) { // 不是
				setOrderBtn(false);
			} else if (orderType.equals("1")) { // 是包括
				ZLAndroidApplication.getInstance();
				ZLAndroidApplication.isPkgOrdered = true;
				setOrderBtn(true);
			}

		}

	}

	@Override
	public void loginSucceed(boolean flag) {
	}

	/**
	 * Ordered shows a non-clickable "already subscribed" button; not ordered shows a clickable
	 * subscribe button.
	 */
	private void setOrderBtn(boolean hasOrdered) {
		if (hasOrdered) {
			mAddVip.setText("已开通包月");
			mAddVip.setClickable(false);
			mAddVip.setBackgroundResource(R.drawable.all_read_three_thousand_btn_enable);
		} else {
			mAddVip.setText("开通包月");
			mAddVip.setClickable(true);
			mAddVip.setBackgroundResource(R.drawable.v3_btn_subscribe_single_new);
		}
	}

	/**
	 * Whether the current gesture has been claimed by the swipe-back layout; reset on each
	 * ACTION_DOWN.
	 */
	private boolean isSwipeEvent = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		boolean ret = false;

		// 0 is ACTION_DOWN, so each new gesture starts unclaimed.
		if (0 == action) {
			isSwipeEvent = false;

		}
		// Once the swipe-back layout intercepts, the gesture stays claimed until up or cancel.
		if (!isSwipeEvent) {
			isSwipeEvent = getSwipeBackLayout().onInterceptTouchEvent(ev);
		}

		float y = ev.getY();
		float xDis = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			lastX = xDis;
			// 当前ListView 滑动到了listView第一条
			if (mListView.getChildAt(0) != null) {
				// The list counts as at its top only when item 0 is the first visible item and its
				// top edge is not scrolled above the list.
				isStartWithListTop = (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0);
			} else {
				isStartWithListTop = true;

			}
			// ***当前的描述块被隐藏
			isStartWithDescHide = (((mLlDesc.getBottom()) > 0) ? false : true);

			// At the list top with the block showing, the list is disabled so that vertical moves
			// slide the block instead of scrolling the list.
			if (isStartWithListTop && !isStartWithDescHide) {
				mListView.setEnabled(false);
			} else {
				mListView.setEnabled(true);

			}

			// DOWN is always passed on so that child views see the start of the gesture.
			super.dispatchTouchEvent(ev);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ***判断是不是 swipe事件
			if (isSwipeEvent) {
				isSwipeEvent = false;
				getSwipeBackLayout().onTouchEvent(ev);
				break;
			}
			/*
			 * 如果两个块没有全部滑出来的情况下
			 */
			if (((mLlDesc.getBottom()) > 0) && (mRlOrder.getTop()) > 0) {
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						// 向handler发消息
						Message msg = mHandler.obtainMessage();
						// The task keeps sliding while the block is neither fully shown nor fully
						// hidden, and asks for the timer to stop otherwise.
						if (!isFullDisplay()) {
							if (!isFullHide()) {
								msg.what = MSG_ID_SLID_START;
							} else {
								msg.what = MSG_ID_SLID_END;
							}
						} else {
							msg.what = MSG_ID_SLID_END;
						}
						mHandler.sendMessage(msg);
					}
				};

				// Any earlier timer is cancelled first, so only one settle animation runs at a
				// time.
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				// Runs at once and then every 4 ms, which with 8-pixel steps moves the block at
				// about 2 pixels per millisecond.
				mTimer.schedule(mTimerTask, 0, 4);

				super.dispatchTouchEvent(ev);

			} else {
				super.dispatchTouchEvent(ev);
			}

			break;
		case MotionEvent.ACTION_MOVE: {
			float dy = Math.abs(y - lastY);
			float dx = Math.abs(xDis - lastX);
			boolean isSlidDownTmp = (y > lastY) ? true : false;
			lastY = y;
			lastX = xDis;
			// Moves in a claimed swipe go only to the swipe-back layout.
			if (isSwipeEvent) {
				getSwipeBackLayout().onTouchEvent(ev);
				break;
			}
			// Only a mostly vertical step counts.
			if (dx <= dy) {

				isSlidDown = isSlidDownTmp ? true : false;

				// Slides when the gesture began at the list top with the block showing and not yet
				// fully hidden, or began with the block hidden and is now pulling down to reveal
				// it.
				if ((!isStartWithDescHide && isStartWithListTop && !isFullHide())
						|| (isStartWithDescHide && isStartWithListTop && isSlidDown)) {
					this.slide(isSlidDownTmp, (int) dy);
					// Returning true marks this move as consumed by the slide.
					ret = true;
					break;
				} else {
					// Other moves reach the children only while the list is enabled, so moves are
					// dropped when DOWN disabled the list.
					if (mListView.isEnabled()) {
						super.dispatchTouchEvent(ev);
					}
					break;
				}
			} else {

				if (mListView.isEnabled()) {
					super.dispatchTouchEvent(ev);
				}
				break;
			}
		}

		default:
			super.dispatchTouchEvent(ev);
			break;

		}
		// true only for moves that slid the block.
		return ret;
	}

	/**
	 * A downward move lowers mDis and reveals the block; an upward move raises it. For example,
	 * with a block height of 120 and mDis at 110, an upward step of 20 gives 130, clamped to 120,
	 * and sets a top margin of -120.
	 */
	final void slide(boolean isDown, int stap) {

		if (isDown) {
            mDis -= stap;
		} else {
            mDis += stap;
		}
		if (mDis > mLlDesc.getHeight()) {
            mDis = mLlDesc.getHeight();
        } else if (mDis < 0) {
            mDis = 0;
        }
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlDesc.getLayoutParams(); // 取描述块当前的布局参数
		linearParams.setMargins(0, -mDis, 0, 0);
		mLlDesc.setLayoutParams(linearParams);

	}

	/**
	 * 判读当前的描述块是不是已经全部展示出来
	 */
	final boolean isFullDisplay() {
		// Compared in the parent's coordinates; a top at or below 0 means no part is cut off
		// above.
		return ((mLlDesc.getTop()) >= 0);
	}

	/**
	 * 判读当前的描述块是不是全部被隐藏
	 */
	final boolean isFullHide() {

		return ((mLlDesc.getBottom()) <= 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pkg_purchase: {
			// A user who is not logged in is sent to the login screen instead of the order page.
			if (ServiceCtrl.loginRes == null) {
				Intent intent = new Intent(this, ZLoginActivity.class);
				startActivity(intent);
			} else {
				// Pay type is 1 for a non-mobile account and 2 otherwise; it selects the order tip
				// text.
				int payType = UserPreferences.isNotMobileAccount() ? 1 : 2;
				String orderTip = OrderHelper.getInstance().getShortDescription("1", payType);
				Bundle orderextra = new Bundle();
				orderextra.putInt("source_from", 2);

				orderextra.putSerializable("userFeeMessage", userFeeMessage);

				orderextra.putString("ordertip", orderTip);
				startActivityForResult(PkgOrderActivity.class, orderextra, 1000);
			}
			break;
		}
		}
	}

}
