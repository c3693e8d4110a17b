/*
 * Shows a ranked list of hot books in a ListView. It uses a response cached on the application
 * when one exists and otherwise fetches a single page from the server. onActivityCreated registers
 * the fragment as the ServiceCtrl callback, binds the views, then either fills the adapter from
 * the cache or sends a request whose answer comes back through call with action 1002. A
 * RequestMark stored in the application's map under the request's key lets call tell its own
 * response from others delivered to the same callback. A non-empty response is written back to the
 * application cache, so a later instance can skip the request.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.V3SearchTopTen_ListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.HotBooksSearchReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.HotBooksSearchRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewUtil;

/**
 * 搜索排行榜子页面
 */
public class V3SearchTopTenFragment extends V3BaseChildrenFragment implements UICallback {

	private ServiceCtrl service;
	private RelativeLayout nullview;
	private ListView mlvewHotsearch;
	private LinearLayout progressbar_ll;
	private List<CategorycntlistMessage> ctgrycntlstmsgHotBooksSearch;// 热搜书籍数据
	private V3SearchTopTen_ListViewAdapter hotBooksSearchLvewAdapter;
	private int type = 0;
	public static int BEGIN_SEARCH=0;
	public static int SHOW_SERARCHHOTWORD=1;
	public static int SHOW_LISTVIEW=2;
	public static int SHOW_NODATA=3;
	public static int now_show=SHOW_SERARCHHOTWORD;
	
	
	
	// 用于接受回调
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = ServiceCtrl.getOrCreateInstance();
		// Must run before requestHotBooksSearch, because the response is delivered to the callback
		// held by the shared ServiceCtrl.
		service.initWithCallback(getActivity(), this);
		this.findViews();
		this.initUIDatas();
		LogUtil.d("V3SearchHotWord", "requestHotWord");
	}
	
	
	
	private void findViews() {
		mlvewHotsearch = (ListView) getView()
				.findViewById(R.id.listview_searchHot);
		progressbar_ll = (LinearLayout) getView()
				.findViewById(R.id.linlayout_progressbar_layout);
		// The loading indicator starts visible and is hidden either when cached data is shown or
		// when call receives action 1002.
		progressbar_ll.setVisibility(View.VISIBLE);
		nullview = (RelativeLayout) getView().findViewById(R.id.rl_notice_null);
	}
	
	private void initUIDatas() {
		hotBooksSearchLvewAdapter = new V3SearchTopTen_ListViewAdapter(
				getActivity());
		ctgrycntlstmsgHotBooksSearch = new ArrayList<CategorycntlistMessage>();
		mlvewHotsearch.setAdapter(hotBooksSearchLvewAdapter);
		// A cached response with a non-empty message list fills the adapter at once; a null
		// response or an empty list falls through to a network request.
		HotBooksSearchRes res = mApplication.getHotBooksSearch();
		if (res != null) {
			ctgrycntlstmsgHotBooksSearch = res.getMessage();
		}
		// 无缓存数据时才发起请求
		if (ctgrycntlstmsgHotBooksSearch == null
				|| ctgrycntlstmsgHotBooksSearch.size() <= 0) {
			requestHotBooksSearch();
		} else {
			((ZLAndroidApplication) getActivity().getApplication())
					.setAdapterN((BaseAdapter) hotBooksSearchLvewAdapter);
			hotBooksSearchLvewAdapter
					.setItems(ctgrycntlstmsgHotBooksSearch);
			ListViewUtil.resetListViewSize(mlvewHotsearch);
			progressbar_ll.setVisibility(View.GONE);
		}
	}
	
	private void requestHotBooksSearch() {
		HotBooksSearchReq req = new HotBooksSearchReq("hotBooksSearchReq","V3SearchTopTenFragment");
		req.setUserid(Correspond.getUserId());
		req.setSource("" + Correspond.sourceId);
		// Board, time and content type are fixed filter values sent as strings; only page 1 of
		// defaultPageSize items is fetched, because this list has no paging.
		req.setBoardtype("1");
		req.setTimetype("3");
		req.setCnttype("7");
		req.setPagenum(1);
		req.setShowNetErr(false);
		req.setPagecount(ServiceCtrl.defaultPageSize);

		// 添加RequestMark
		((ZLAndroidApplication) getActivity().getApplication())
				.getRequestMarks().put(req.getRequestMark().getKey(),
						req.getRequestMark());
		// The mark must already be in the map when this is sent, because call drops any response
		// whose mark is missing or differs.
		service.sendCommon(req);
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public void call(short actionType) {
		switch (actionType) {
		case 1002: // 热搜书籍请求回调
			// Hidden before any check, so the indicator disappears even when the response is
			// ignored.
			progressbar_ll.setVisibility(View.GONE);
			BaseRes res = service.getBaseRes();
			// Responses of another type, and a null result, leave the views untouched.
			if (res != null && res instanceof HotBooksSearchRes) {
				RequestMark requestMark = res.getRequestMark();
				RequestMark mRequestMark = ((ZLAndroidApplication) getActivity().getApplication())
						.getRequestMarks().get(requestMark.getKey());
				// 只处理本页面发出的请求
				if (mRequestMark == null || !requestMark.equals(mRequestMark)) {
					return;
				}
				HotBooksSearchRes res1 = (HotBooksSearchRes) res;
				ctgrycntlstmsgHotBooksSearch = res1.getMessage();
				LogUtil.d("devuser-topten", String.valueOf(ctgrycntlstmsgHotBooksSearch));
				if (ctgrycntlstmsgHotBooksSearch == null
						|| ctgrycntlstmsgHotBooksSearch.size() <= 0){ 
					// An empty or null list shows the notice view and leaves the cache as it was,
					// so the next instance requests again.
					nullview.setVisibility(View.VISIBLE);
					
				}else {
					// Caching only non-empty results is what lets initUIDatas skip the request
					// next time.
					mApplication.setHotBooksSearch(res1);
					((ZLAndroidApplication) getActivity().getApplication())
							.setAdapterN((BaseAdapter) hotBooksSearchLvewAdapter);
					hotBooksSearchLvewAdapter
							.setItems(ctgrycntlstmsgHotBooksSearch);
					ListViewUtil.resetListViewSize(mlvewHotsearch);
					nullview.setVisibility(View.GONE);
				}
			}
			break;
		}

	}

}
