/*
 * Lists the topics of one month, given by the "year" and "month" extras, in pages of
 * DEFAULT_REQUEST_COUNT. onCreate requests page 1. Each matching response appends its items,
 * advances mCurrentPage and recomputes mTotalPage from the reported total. The ListPageView asks
 * canLoadData and then calls onPageChanging to fetch the next page.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.TopicInMonthReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.TopicInMonthRes;
import com.unicom.zworeader.ui.adapter.V3BookCityTopicAdapter;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

public class ZBookCityTopicInMonthActivity extends ZBaseActivity implements
		UICallback, OnPageLoadListener, IBackClickListener {
	private static final String TAG = "ZBookCityTopicInMonthActivity";
	private static final int DEFAULT_REQUEST_COUNT = 10;
	private String mStrYear;
	private String mStrMonth;
	private ListPageView mListView;
	private V3BookCityTopicAdapter mAdapter;
	private View mProgressView;
	private int mCurrentPage = 1;
	private int mTotalPage = 1;
	/**
	 * 13 survives only when there are no extras. If a bundle exists without "pageindex",
	 * Bundle.getInt sets this field to 0.
	 */
	private int mPageIndex = 13;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.v3_book_city_topic_in_month_activity);

		initData();
		initView();
		requestTopicInMonth(1);
	}

	private void initView() {
		mProgressView = findViewById(R.id.req_progress_bookcity);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this
				.findViewById(R.id.v3_common_back_title);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		// Concatenation turns a null year or month into the text "null" in the title.
		mBackTitleBarRelativeLayout.setTitle(mStrYear + "年" + mStrMonth + "月专题");
		mListView = (ListPageView) findViewById(R.id.list_topic_in_month);
		mListView.setOnPageLoadListener(this);
		mAdapter = new V3BookCityTopicAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            this.finish();
            break;
        default:
            break;
        }
		return false;
	}

	/**
	 * 初始化传递过来的数据
	 */
	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mStrYear = extras.getString("year");
			mStrMonth = extras.getString("month");
			mPageIndex = extras.getInt("pageindex");
		}
	}

	private void requestTopicInMonth(int i) {
		TopicInMonthReq req = new TopicInMonthReq("TopicInMonthReq", TAG,mPageIndex);
		// Year and month are joined with no separator, so any zero padding of the month must
		// already be in the extra.
		req.setDatetime(mStrYear + mStrMonth);
		req.setPagecount(DEFAULT_REQUEST_COUNT);
		req.setPagenum(i);
		this.requestData(req, this);
	}

	@Override
	public void call(short requestType) {
		LogUtil.d(TAG, "call");
		// The footer spinner is hidden for any response, including ones this page then ignores.
		mListView.setProggressBarVisible(false);
		BaseRes baseRes = ServiceCtrl.getOrCreateInstance().getBaseRes();
		// The shared ServiceCtrl holds the latest response. Only a TopicInMonthRes whose request
		// mark names this page is used, and all others are dropped.
		if (baseRes instanceof TopicInMonthRes && baseRes.getRequestMark().getRequestPageName().equals(TAG)) {
			TopicInMonthRes res = (TopicInMonthRes) baseRes;
			mAdapter.getContents().addAll(res.getMessage());
			mAdapter.notifyDataSetChanged();
			mAdapter.setTotalIssues(res.getTotal());
			mCurrentPage++;
			// For example, a total of 25 gives ceil(2.5) = 3 pages, and loading continues until
			// mCurrentPage reaches 4. A total of 0 gives 0 pages, so paging stops after the first
			// response.
			mTotalPage = (int) Math.ceil(res.getTotal() * 1.0f
					/ DEFAULT_REQUEST_COUNT);
			mProgressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageChanging(int pageSize, int currentPageIndex) {
		mListView.setProggressBarVisible(true);
		// Both arguments are ignored. The page requested is mCurrentPage, which advances only when
		// a response arrives.
		requestTopicInMonth(mCurrentPage);
	}

	@Override
	public boolean canLoadData() {
		// Before the first response both values are 1, so a load is allowed.
		return mCurrentPage <= mTotalPage;
	}

	@Override
	public void onBackButtonClick() {
		this.finish();
	}
}
