/*
 * Shows a paged list of messages for one vote, identified by the "voteindex" extra. init builds
 * the adapter and business object and asks for page 1. After that, the list view's page-load
 * callback asks for the next page whenever canLoadData allows it. Each GetVoteMsgListRes that
 * comes back through onUpdateActivityInfo appends its messages, advances mCurrentPage and
 * recomputes mTotalPage from the reported total.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.DiscountActivitiesBusiness;
import com.unicom.zworeader.business.DiscountActivitiesBusiness$IUpdateActivity;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GetVoteMsgListRes;
import com.unicom.zworeader.ui.adapter.V3ActivityDetailCommentListAdapter;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;

public class V3ActivityCommentActivity  extends V3BaseActivity implements DiscountActivitiesBusiness$IUpdateActivity,ListPageView.OnPageLoadListener,
		V3CommonBackTitleBarRelativeLayout.IBackClickListener {
	private static final String TAG = "ZBookCityTopicInMonthActivity";

	/**
	 * Page size used both for each request and for turning the reported total into a page count.
	 */
	private static final int DEFAULT_REQUEST_COUNT = 15;
	private View mProgressView;
	private ListPageView mListView;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private String mVoteIndexString;
	private V3ActivityDetailCommentListAdapter mCommentAdapter;
	private DiscountActivitiesBusiness mBusiness;
	/**
	 * Number of the next page to request; it advances only when a response arrives, not when a
	 * request is sent.
	 */
	private int mCurrentPage = 1;
	/**
	 * Starts at 1 so that canLoadData holds before any total is known.
	 */
	private int mTotalPage = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android rejects requestWindowFeature once content has been set, so it must come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_activity_comment);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		mProgressView = findViewById(R.id.progress);
		mListView = (ListPageView) findViewById(R.id.listpageview);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.backtitlebar);
		mBackTitleBarRelativeLayout.setTitle("活动留言");
	}

	@Override
	protected void setListener() {
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mListView.setOnPageLoadListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false even after finishing, so the key is reported as not handled.
		return false;
	}

	@Override
	protected void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mVoteIndexString = bundle.getString("voteindex");
		}
		// With no extras or an empty vote index, nothing is created or requested.
		if (!TextUtils.isEmpty(mVoteIndexString)) {
			mCommentAdapter = new V3ActivityDetailCommentListAdapter(this);
			mListView.setAdapter(mCommentAdapter);
			mBusiness = new DiscountActivitiesBusiness(this);
			mBusiness.setUpdateListener(this);
			mBusiness.loadVoteMessagesPage(mVoteIndexString, mCurrentPage, DEFAULT_REQUEST_COUNT);
		}

	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public void onPageChanging(int currentIndex, int pageSize) {
		mListView.setProggressBarVisible(true);
		// The page index the list passes in is ignored; mCurrentPage, advanced by
		// updateVoteMsgList, decides which page is fetched.
		mBusiness.loadVoteMessagesPage(mVoteIndexString, mCurrentPage,DEFAULT_REQUEST_COUNT);
	}

	@Override
	public boolean canLoadData() {
		// For example, a total of 31 gives 3 pages; after the third response mCurrentPage is 4 and
		// loading stops.
		return mCurrentPage <= mTotalPage;
	}

	@Override
	public void onUpdateActivityInfo(BaseRes baseRes) {
		// Responses of any other type are ignored.
		if (baseRes instanceof GetVoteMsgListRes) {
			updateVoteMsgList((GetVoteMsgListRes) baseRes);
		}
	}
	
	private void updateVoteMsgList(GetVoteMsgListRes res) {
		mListView.setProggressBarVisible(false);
		LogUtil.d(TAG, "updateVoteMsgList, size:" + res.getMessage().size()+", total:"+res.getTotal());
		mCommentAdapter.getComments().addAll(res.getMessage());
		mCommentAdapter.notifyDataSetChanged();
		mCurrentPage ++;
		// The 1.0f forces floating-point division before rounding up, so a total of 30 gives 2 and
		// 31 gives 3. A total of 0 gives 0 pages, which stops further loads.
		mTotalPage = (int) Math.ceil(1.0f * res.getTotal() / DEFAULT_REQUEST_COUNT);
		// Hides the full-screen progress view once the first page has arrived.
		mProgressView.setVisibility(View.GONE);
	}
}
