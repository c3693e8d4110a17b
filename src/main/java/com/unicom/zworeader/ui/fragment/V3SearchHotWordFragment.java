/*
 * Shows hot search words fetched through the shared ServiceCtrl, and lets the user page through
 * them or start a search from one of them. onActivityCreated registers this fragment as the
 * service callback, binds the views and sends the first hot-word request. The service answers
 * through call(128), which reads the words from the CallbackDispatcher singleton, trims them to
 * the screen width and feeds them into the KeywordsFlow. The change button asks the service for
 * the next batch, so the paging state is kept in the service and not here. The ShowSearch and
 * SetEditText callbacks declared here are supplied by the host and are also used by
 * V3SearchExpertFragment.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.SearchHotwordReq;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.KeywordsFlow;

import unnamed.CallbackDispatcher;
import unnamed.StatisticsEntry;
import unnamed.StoragePaths;

public class V3SearchHotWordFragment extends V3BaseChildrenFragment implements
		UICallback {

	String str;

	Button change;

	KeywordsFlow keywordsFlow;

	private RelativeLayout nullview;

	private TextView nulltext;

	ServiceCtrl service;

	private LinearLayout zbookcity_search_hotsearch;

	private TextView result;
	public View m_progress;
	private int type = 0;

	SetEditText mSetEditText;
	ShowSearch mShowSearch;
	public static int BEGIN_SEARCH = 0;
	public static int SHOW_SERARCHHOTWORD = 1;
	public static int SHOW_LISTVIEW = 2;
	public static int SHOW_NODATA = 3;
	/**
	 * Static and separate from the field with the same name in V3SearchExpertFragment; it is
	 * shared by every instance of this class.
	 */
	public static int now_show = SHOW_SERARCHHOTWORD;

	public interface ShowSearch {
		public void ShowSearchUI(String value, int mode);
	}

	public ShowSearch getmShowSearch() {
		return mShowSearch;
	}

	public void setmShowSearch(ShowSearch mShowSearch) {
		this.mShowSearch = mShowSearch;
	}

	public SetEditText getmSetEditText() {
		return mSetEditText;
	}

	public void setmSetEditText(SetEditText mSetEditText) {
		this.mSetEditText = mSetEditText;
	}

	public interface SetEditText {
		public void SetEditText(String value);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = ServiceCtrl.getOrCreateInstance();
		// The callback must be set before requestSearchHotword runs, because the reply arrives
		// through call.
		service.initWithCallback(getActivity(), this);
		findViews();
		LogUtil.d("wiki-V3SearchHotWord", "requestHotWord");
		requestSearchHotword(this);
	}

	private void findViews() {
		change = (Button) getView().findViewById(R.id.change_button);
		result = (TextView) getView().findViewById(R.id.result_text);
		m_progress = getView().findViewById(R.id.progressbar_loading);
		// Shown at once and hidden by the 128 reply.
		m_progress.setVisibility(View.VISIBLE);
		keywordsFlow = (KeywordsFlow) getView().findViewById(
				R.id.keywordsflow_flow);
		nullview = (RelativeLayout) getView().findViewById(
				R.id.zbookcity_search_hotsearch_null);
		zbookcity_search_hotsearch = (LinearLayout) getView().findViewById(
				R.id.zbookcity_search_hotsearch);
		keywordsFlow.setDuration(800L);
		nulltext = (TextView) getView().findViewById(
				R.id.zbookcity_search_hotsearch_null_tv);
		// 添加change按钮的点击事件
		change.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turned back on only in call(128), so repeated taps cannot stack next-batch
				// requests.
				change.setEnabled(false);
				keywordsFlow.removeAllViews();
				V3SearchHotWordFragment.this.changeHatWord();
			}
		});
		// A tap clears the service's search page and category result, and marks category 611462
		// for V3SearchFragment before the host shows search; mSetEditText and mShowSearch must be
		// set beforehand.
		keywordsFlow.setSil(new KeywordsFlow.OnItemClickListener() {
			@Override
			public void setOnItemClickListener(String keyword) {
				StatisticsHelper.submit(new StatisticsEntry("002", "0006"));
				str = keyword;
				service.setSearchPage2(new PageControlData());
				service.setCategoryRes1((CategorycntlistRes) null);
				mSetEditText.SetEditText(str);
				V3SearchFragment.catid = "611462";
				mShowSearch.ShowSearchUI(str, 0);
			}
		});
	}

	/**
	 * The request mark is put into the application-wide map under its own key before sendSearch,
	 * so it is already stored when the request goes out.
	 */
	private void requestSearch(final String condition, final int mode) {
		SearchReq searchReq = new SearchReq("SearchReq",
				"V3SearchHotWordFragment");
		searchReq.setSearchType(mode);
		searchReq.setCondition(condition);
		String jsonString = searchReq.getRequestMark().getKey();
		RequestMark requestMark = searchReq.getRequestMark();
		((ZLAndroidApplication) this.getActivity().getApplication()).getRequestMarkMap()
				.put(jsonString, requestMark);
		service.sendSearch(searchReq);
	}

	/**
	 * No page number is tracked here; loadNextSearchHotword in the service picks the next batch
	 * and replies through call.
	 */
	final void changeHatWord() {
		SearchHotwordReq req = new SearchHotwordReq();
		req.setSource(Correspond.sourceId);
		LogUtil.d("wiki-V3SearchHotWord", "requestHotWordPAGEDOWN-请求下一页");
		service.loadNextSearchHotword(req, this);
	}

	/**
	 * 进入搜索状态并刷新视图
	 */
	private void flushDate(final String string, final int mode) {
		// BEGIN_SEARCH makes flushView hide the flow, button, null view and result text.
		now_show = BEGIN_SEARCH;
		flushView();
	}

	private void requestSearchHotword(UICallback uiCallback) {
		// 发送请求
		SearchHotwordReq req = new SearchHotwordReq();
		req.setSource(Correspond.sourceId);
		LogUtil.d("callback-send", uiCallback.toString());
		service.sendSearchHotword(req, uiCallback);

	}

	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow,
			String[] arr) {
		keywordsFlow.init();
		KeywordsFlow.MAX = arr.length;

		for (int i = 0; i < KeywordsFlow.MAX; i++) {
			keywordsFlow.feedKeyword(arr[i]);
		}
	}

	/*
	 * 按照分辨率过滤关键字
	 */
	private String[] filterHotWordByScreen(final String[] arr) {
		// The caps are 4, 6 and 8 by width, as in the expert fragment, but a null input here gives
		// an empty array, which call treats as having no words.
		int width = StoragePaths.screenWidth;
		String[] filterStrings = null;
		int size = 0;
		if (width < 320) {
			filterStrings = new String[4];
			size = 4;
		} else if (width >= 320 && width < 480) {
			filterStrings = new String[6];
			size = 6;
		} else {
			filterStrings = new String[8];
			size = 8;
		}

		if (null != arr) {
			if (arr.length > size) {
				System.arraycopy(arr, 0, filterStrings, 0, size);
			} else {
				// 如果关键字过滤出来的结果比屏幕小 就直接取 arr的值
				filterStrings = arr;
			}

		} else {
			filterStrings = new String[0];
		}

		return filterStrings;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * SHOW_NODATA is the case reached from call when no words arrive; it shows only the null view.
	 */
	public boolean flushView() {
		if (SHOW_SERARCHHOTWORD == now_show) {
			result.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.VISIBLE);
			change.setVisibility(View.VISIBLE);
			keywordsFlow.go2Show(2);
			nullview.setVisibility(View.GONE);
		} else if (SHOW_LISTVIEW == now_show) {
			keywordsFlow.setVisibility(View.GONE);
			change.setVisibility(View.GONE);
			nullview.setVisibility(View.GONE);
		} else if (SHOW_NODATA == now_show) {
			keywordsFlow.setVisibility(View.GONE);
			change.setVisibility(View.GONE);
			result.setVisibility(View.GONE);
			if (StoragePaths.screenWidth < 320) {
				nullview.setVisibility(View.VISIBLE);
			} else {
				nullview.setVisibility(View.VISIBLE);
			}
		} else {
			keywordsFlow.setVisibility(View.GONE);
			change.setVisibility(View.GONE);
			nullview.setVisibility(View.GONE);
			result.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void call(short eventCode) {
		// Only event 128, the hot-word reply, is handled.
		switch (eventCode) {
		case 128:
			zbookcity_search_hotsearch.setVisibility(View.VISIBLE);
			m_progress.setVisibility(View.GONE);
			now_show = SHOW_SERARCHHOTWORD;
			LogUtil.d("wiki-V3SearchHotWord", "数据回调成功");

			now_show = SHOW_SERARCHHOTWORD;// 展示显示热词页面
			CallbackDispatcher callbackDispatcher = CallbackDispatcher.getInstance();
			// 把请求回来的热词放到arr中
			String[] arr = callbackDispatcher.getHotwords();
			String[] filterWords = this.filterHotWordByScreen(arr);
			// With no words, now_show becomes SHOW_NODATA, so the flushView call below keeps the
			// null view and hides the flow and button.
			if (null == filterWords || 0 == filterWords.length) {
				LogUtil.d("wiki-V3SearchHotWordFragment", "成功判空");
				now_show = SHOW_NODATA;
				nullview.setVisibility(View.VISIBLE);
				change.setVisibility(View.GONE);
			} else {
				nullview.setVisibility(View.GONE);
				change.setVisibility(View.VISIBLE);
			}
			// The flow is fed even when the array is empty, which sets KeywordsFlow.MAX to 0.
			feedKeywordsFlow(keywordsFlow, filterWords);// 放热词进去
			flushView();
			// Turns the button back on after the click handler turned it off, even when it stays
			// hidden for empty data.
			change.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
