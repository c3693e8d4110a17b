/*
 * Runs a search for the book results tab and shows the results in a paging list. The caller sets
 * searchStr and searchType, and onActivityCreated then registers the fragment with ServiceCtrl and
 * sends the first page with content type 1. onPageChanging requests further pages while
 * canLoadData allows it. Responses return through call with action 163 and are read from
 * categoryRes3, while searchPage4 tells the first page from later ones. Each request stores its
 * RequestMark in the application's map so that call handles only responses this screen asked for.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.V3ShowSearch_ListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索结果页面-图书Fragment类
*/
public class V3ShowSearchBookFragment extends V3BaseChildrenFragment
		implements UICallback, OnPageLoadListener {

	/**
	 * Unlike the other result tabs this field has no default, so the condition stays null until
	 * setSearchStr is called.
	 */
	private String searchStr;
	private int searchType;
	private LinearLayout progressbar_ll;
	private ListPageView mlpv_ShowSearchBook;
	private V3ShowSearch_ListViewAdapter adapter;
	private RelativeLayout nullview;
	private List<CategorycntlistMessage> message;
	private ServiceCtrl service;

	public String getSearchStr() {
		return searchStr;
	}

	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(getActivity(), this);
		this.findViews();
		this.initUIDatas();
		// Built from the current field values, so setSearchStr and setSearchType must run before
		// the fragment is attached.
		requestSearch(searchStr, searchType);
	}

	private void findViews() {
		mlpv_ShowSearchBook = (ListPageView) getView()
				.findViewById(R.id.listView_searchInfo);
		mlpv_ShowSearchBook.setDivider(
				this.getResources().getDrawable(R.drawable.v3item_devvide_line));
		mlpv_ShowSearchBook.setPageSize(ServiceCtrl.defaultPageSize);
		mlpv_ShowSearchBook.setOnPageLoadListener(this);
		mlpv_ShowSearchBook.setLoadMessage("数据加载中...");
		progressbar_ll = (LinearLayout) getView()
				.findViewById(R.id.linlayout_progressbar_layout);
		progressbar_ll.setVisibility(View.VISIBLE);
		adapter = new V3ShowSearch_ListViewAdapter(getActivity(), this);
		nullview = (RelativeLayout) getView().findViewById(R.id.rl_notice_null);
	}

	private void initUIDatas() {
	}

	private void requestSearch(String searchStr, int type) {
		// Moves the list back to the first row before a new search.
		mlpv_ShowSearchBook.setSelection(0);
		SearchReq req = new SearchReq("SearchReq", "V3ShowSearchBookFragment");
		req.setSearchType(type);
		req.setCondition(searchStr);
		// Content type 1 limits the search to books; onPageChanging repeats the same value for
		// later pages.
		req.setSearchcnttype(1);
		String key = req.getRequestMark().getKey();
		RequestMark value = req.getRequestMark();
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks()
				.put(key, value);
		// setCallbackB, searchPage4 and categoryRes3 are this tab's slots on the shared
		// ServiceCtrl, paired with action 163 in call.
		service.setCallbackB(this);
		service.getSearchPage4().setCurrentPage(1);
		// With the old result cleared, call skips its body until the new response is stored, and
		// page 1 makes it attach the adapter again.
		service.setCategoryRes3((CategorycntlistRes) null);
		service.sendSearchFirstPage(req);
	}

	@Override
	public void onResume() {
		// Clears the paging progress from onPageChanging whenever the fragment resumes.
		mlpv_ShowSearchBook.setProggressBarVisible(false);
		super.onResume();
	}

	@Override
	public void call(short actionType) {

		switch (actionType) {
		case 163:
			progressbar_ll.setVisibility(View.GONE);
			// Drops a response that arrives once the fragment has no activity, because the
			// application map is reached through it.
			if (getActivity() == null) {
				break;
			}
			if (service.getCategoryRes3() != null) {
				RequestMark requestMark = service.getCategoryRes3().getRequestMark();
				RequestMark mRequestMark = ((ZLAndroidApplication) getActivity()
						.getApplication()).getRequestMarks()
								.get(requestMark.getKey());
				// 只处理本页面发出的请求
				if (mRequestMark != null && requestMark.equals(mRequestMark)) {
					mlpv_ShowSearchBook.setProggressBarVisible(false);
					message = new ArrayList<CategorycntlistMessage>();
					message = service.getCategoryRes3().getMessage();
					if (message.size() > 0) {
						mlpv_ShowSearchBook.setVisibility(View.VISIBLE);
						LogUtil.d("devuser-V3SHOWSEARBOOK", "数据成功回调");
						((ZLAndroidApplication) getActivity().getApplication())
								.setZBaseAdapter(adapter);
						// Page 1 attaches the adapter before filling it; later pages pass messages
						// to the adapter that is already attached.
						if (service.getSearchPage4().getCurrentPage() == 1) {
							LogUtil.d("devuser-V3SHOWSEARCHALL", "数据成功回调1");
							mlpv_ShowSearchBook.setAdapter(adapter);
							adapter.setMessagesByCatId(message);
						} else {
							adapter.setMessagesByCatId(message);
						}
						nullview.setVisibility(View.GONE);
					} else {
						// An empty result shows the notice view and leaves the list as it was.
						nullview.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onPageChanging(int newvalue, int totalItemCount) {
		mlpv_ShowSearchBook.setProggressBarVisible(true);
		SearchReq req = new SearchReq("SearchReq", "V3ShowSearchBookFragment");
		req.setCondition(searchStr);
		// Same content type as requestSearch, so later pages continue the book search.
		req.setSearchcnttype(1);
		req.setSearchType(searchType);
		req.setUserid("");
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks()
				.put(req.getRequestMark().getKey(), req.getRequestMark());
		// The response returns through call with action 163, like the first page.
		service.loadNextSearchFromPage(req);

	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 from ServiceCtrl means no pages remain; requestSearch resets this
		// state to page 1.
		if (service.getSearchPage4().getNextPage() != -1) {
			return true;
		} else {
			return false;
		}
	}
}
