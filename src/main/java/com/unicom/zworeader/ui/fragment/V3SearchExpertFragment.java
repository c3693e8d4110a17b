/*
 * Shows a page of author-name keywords fetched through the shared ServiceCtrl, lets the user step
 * through pages, and starts a search from a tapped keyword. onActivityCreated registers this
 * fragment as the service callback, binds the views and requests page 1. The service answers
 * through call(129), which reads the reply held by the service, works out the page count from the
 * total on the first reply, trims the names to what the screen width allows and feeds them into
 * the KeywordsFlow. The change button moves the page number stored in the service's expert page
 * control, wrapping to the start, or redraws cached names when there is only one page. The static
 * now_show is set before each flushView call and decides which views are visible.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.unicom.zworeader.model.request.SearchHotwordExpertReq;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.SearchHotwordExpertMessage;
import com.unicom.zworeader.ui.fragment.V3SearchHotWordFragment.SetEditText;
import com.unicom.zworeader.ui.fragment.V3SearchHotWordFragment.ShowSearch;
import com.unicom.zworeader.widget.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsEntry;
import unnamed.StoragePaths;

public class V3SearchExpertFragment extends V3BaseChildrenFragment implements UICallback {
	KeywordsFlow keywordsFlow;
	public View m_progress;
	private LinearLayout zbookcity_search_hotsearch;

	public static int BEGIN_SEARCH = 0;
	public static int SHOW_SERARCHHOTWORD = 1;
	public static int SHOW_LISTVIEW = 2;
	public static int SHOW_NODATA = 3;
	/**
	 * Static, so one value is shared by every instance of this class and outlives the fragment;
	 * flushDate and call write it before flushView reads it.
	 */
	public static int now_show = SHOW_SERARCHHOTWORD;

	Button change;
	private RelativeLayout nullview;
	private TextView nulltext;
	private ServiceCtrl service;
	String str;
	int type = 0;
	private TextView result;

	SetExpertCheckBox mSetExpertCheckBox;
	ShowSearch mShowSearch;
	SetEditText mSetEditText;

	public interface SetExpertCheckBox {
		public void SetExpertCheckBox();
	}

	public SetExpertCheckBox getmSetExpertCheckBox() {
		return mSetExpertCheckBox;
	}

	public void setmSetExpertCheckBox(SetExpertCheckBox mSetExpertCheckBox) {
		this.mSetExpertCheckBox = mSetExpertCheckBox;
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
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The service must hold this callback before any request is sent, because replies reach
		// the fragment only through call.
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(getActivity(), this);
		findViews();
		LogUtil.d("V3SearchHotWordExpert", "requestHotWordExpert");
		requestSearchHotwordExpert();
	}

	private void findViews() {
		change = (Button) getView().findViewById(R.id.change_button);
		result = (TextView) getView().findViewById(R.id.result_text);
		keywordsFlow = (KeywordsFlow) getView().findViewById(
				R.id.keywordsflow_flow);
		nullview = (RelativeLayout) getView().findViewById(
				R.id.zbookcity_search_hotsearch_null);
		keywordsFlow.setDuration(800L);
		nulltext = (TextView) getView().findViewById(
				R.id.zbookcity_search_hotsearch_null_tv);
		// 添加change按钮的点击事件
		change.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays disabled until the next 129 response, or the single-page refill,
				// re-enables it, so repeated taps do not stack page requests.
				change.setEnabled(false);
				keywordsFlow.removeAllViews();
				V3SearchExpertFragment.this.changeHatWord();
			}
		});
		// A tap clears the service's search paging, sets the category id that V3SearchFragment
		// reads, and passes the keyword to the three host callbacks, so all three setters must
		// have been called before a keyword can be tapped.
		keywordsFlow.setSil(new KeywordsFlow.OnItemClickListener() {
			@Override
			public void setOnItemClickListener(String keyword) {
				StatisticsHelper.submit(new StatisticsEntry("002", "0007"));
				str = keyword;
				flushDate(keyword, type);
				V3SearchFragment.catid = "611463";
				mSetEditText.SetEditText(str);
				mSetExpertCheckBox.SetExpertCheckBox();
				mShowSearch.ShowSearchUI(str, 0);
			}
		});
		zbookcity_search_hotsearch = (LinearLayout) getView().findViewById(
				R.id.zbookcity_search_hotsearch);

		m_progress = getView().findViewById(R.id.progressbar_loading);
		// Stays visible until the first 129 reply hides it.
		m_progress.setVisibility(View.VISIBLE);
	}

	/**
	 * 热词翻页
	 */
	private int hotWordCount = -1;// 总记录数
	/**
	 * Set once in call from the total at 8 names per page; while it is still 0, changeHatWord
	 * sends a request without moving the page.
	 */
	private int hotWordPageCount = 0;// 总页数
	/**
	 * Filled only when there is exactly one page, so the change button can redraw the names
	 * without a new request.
	 */
	private String[] keywordsAtCaseOnlyOnePage;

	/**
	 * With more than one page, the page advances and wraps: for 3 pages, page 2 becomes 3, and
	 * page 3 becomes (3+1)%3 = 1.
	 */
	final void changeHatWord() {
		if (1 != hotWordPageCount) {
			SearchHotwordExpertReq req = new SearchHotwordExpertReq();
			req.setSource(Correspond.sourceId);
			int curPage = service.getSearchExpertPage().getCurrentPage();
			if (0 != hotWordPageCount) {
				LogUtil.d("wiki-v3searchexpertfragment", "hotwordpagecount is"
						+ Integer.toString(hotWordPageCount) + "curPage is"
						+ curPage);
				LogUtil.d("wiki-v3searchexpertfragment", "nextPage is"
						+ Integer
								.toString(((curPage + 1) % hotWordPageCount == 0) ? hotWordPageCount
										: (curPage + 1)));
				if ((curPage + 1) <= hotWordPageCount) {
					service.getSearchExpertPage()
							.setCurrentPage(curPage + 1);
				} else {
					service.getSearchExpertPage().setCurrentPage(
							(curPage + 1) % hotWordPageCount);
				}
			}
			service.sendSearchHotwordExpert(req, this);
		}else{
			// The trimmed array is stored back, so later taps reuse the already cut list.
			this.keywordsAtCaseOnlyOnePage = filterHotWordByScreen(this.keywordsAtCaseOnlyOnePage);
			feedKeywordsFlow(keywordsFlow, this.keywordsAtCaseOnlyOnePage);
			flushView();
			change.setEnabled(true);
		}
	
	}

	/**
	 * 进入搜索状态，刷新视图并重置搜索分页数据
	 */
	final void flushDate(final String string, final int mode) {
		// BEGIN_SEARCH reaches the last branch of flushView, which hides the flow, button, null
		// view and result text; the service's search page and category result are then reset, so
		// the coming search starts from empty paging.
		now_show = BEGIN_SEARCH;
		flushView();
		service.setSearchPage2(new PageControlData());
		service.setCategoryRes1((CategorycntlistRes) null);
	}

	private void requestSearchHotwordExpert() {
		SearchHotwordExpertReq req = new SearchHotwordExpertReq();
		req.setSource(Correspond.sourceId);
		service.getSearchExpertPage().setCurrentPage(1);// 初次查询要赋初值为1
		service.sendSearchHotwordExpert(req, this);
	}

	/**
	 * KeywordsFlow.MAX is static, so the cap follows the last array fed by any caller; every slot
	 * of arr is passed to the flow, including null ones.
	 */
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
		// The cap depends on screen width: below 320 keeps 4, 320 to 479 keeps 6, and 480 or more
		// keeps 8. For example, width 400 with 10 names returns the first 6, while 5 names return
		// the input array itself.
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

		}

		return filterStrings;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only SHOW_SERARCHHOTWORD starts the flow's display through go2Show; SHOW_LISTVIEW leaves the
	 * result text as it is, and any other value, BEGIN_SEARCH included, hides all four views. The
	 * method always returns true.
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
		switch (eventCode) {
		// 成功向服务器请求热词
		case 129:
			now_show = SHOW_SERARCHHOTWORD;
			zbookcity_search_hotsearch.setVisibility(View.VISIBLE);
			m_progress.setVisibility(View.GONE);
			LogUtil.d("wikiwang-v3searchexpertfragment-call", "数据回调call");
			List<SearchHotwordExpertMessage> searchHotwordExpertMessage = service
					.getSearchHotwordExpertRes().getMessage();
			// The total is parsed only on the first reply, so later pages reuse the page count. A
			// total of 20 gives 20/8 = 2 with a remainder, so 3 pages, while 16 gives exactly 2. A
			// total that is not a number makes parseInt throw NumberFormatException.
			if (-1 == hotWordCount) {
				String strCount = service.getSearchHotwordExpertRes()
						.getTotal();
				LogUtil.d("wikiwang-v3searchexpertfragment-call", "strCount is"
						+ strCount);
				hotWordCount = Integer.parseInt(strCount);
				LogUtil.d("wiki-v3searchexpert-call", "hotwordcount is"
						+ Integer.toString(hotWordCount));
				if (hotWordCount % 8 == 0) {
					hotWordPageCount = hotWordCount / 8;
				} else {
					hotWordPageCount = (hotWordCount / 8) + 1;
				}
			}

			List<String> keywordsList = null;
			String[] arr = null;

			Log.d("wikiwang-v3searchexpertfragment-call",
					Integer.toString(searchHotwordExpertMessage.size()));
			// Each message adds its author name, in the order of the reply.
			int hotwordcount = searchHotwordExpertMessage.size();
			if (hotwordcount > 0) {
				keywordsList = new ArrayList<String>();
				for (int i = 0; i < searchHotwordExpertMessage.size(); i++) {
					keywordsList.add(searchHotwordExpertMessage.get(i)
							.getAuthorname());
				}
				arr = keywordsList.toArray(new String[keywordsList.size()]);

				String[] filterWord = filterHotWordByScreen(arr);
				feedKeywordsFlow(keywordsFlow, filterWord);
				flushView();
				// Turns the button back on after the click handler turned it off.
				change.setEnabled(true);
				change.setVisibility(View.VISIBLE);
				nullview.setVisibility(View.GONE);
				// The cache keeps the full list, and the change button trims it again before
				// drawing.
				if (1 == hotWordPageCount) {
					this.keywordsAtCaseOnlyOnePage = keywordsList
							.toArray(new String[keywordsList.size()]);// 只存放一页数据的时候，用来点击切换的时候使用
				}
			} else {
				// An empty reply shows the null view and hides the button, leaving the keyword
				// flow as it was.
				change.setVisibility(View.GONE);
				nullview.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

}
