/*
 * Runs a paged magazine search and shows the results in a ListPageView. onActivityCreated
 * registers this fragment as the ServiceCtrl callback, finds the views and sends the first-page
 * request built from searchStr and searchType, so both setters must be called before then. Each
 * request's RequestMark is stored in the application's map under its key. call accepts a response
 * only when its mark matches that entry, and then fills the shared adapter. onPageChanging asks
 * for further pages, and canLoadData stops paging once the service's page tracker has no next
 * page.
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

public class V3ShowSearchMagazineFragment extends V3BaseChildrenFragment implements
		UICallback,OnPageLoadListener{

	private ListPageView mlpv_ShowSearchMagazine;
	private LinearLayout progressbar_ll;
	private ServiceCtrl service;
	private  List<CategorycntlistMessage> message;
	private  V3ShowSearch_ListViewAdapter adapter;
	private RelativeLayout nullview;
	/**
	 * Read once in onActivityCreated and again on every page load, so a value set later only
	 * affects subsequent pages.
	 */
	private String searchStr = "";
	private int searchType;
	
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
	
	/**
	 * The order matters: service must exist and findViews must have run before requestSearch,
	 * which uses both the service and the list view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(getActivity(), this);
		findViews();
		initUIDatas();
		requestSearch(searchStr,searchType);
	}
	
	/**
	 * The progress overlay is shown at once and the adapter is created here. The adapter is only
	 * attached to the list when the first page of results arrives in call.
	 */
	private void findViews() {
		mlpv_ShowSearchMagazine = (ListPageView) getView().findViewById(R.id.mlpv_ShowSearchMagazine);
		mlpv_ShowSearchMagazine.setDivider(getResources().getDrawable(R.drawable.v3_draw_line));
		mlpv_ShowSearchMagazine.setPageSize(ServiceCtrl.defaultPageSize);
		mlpv_ShowSearchMagazine.setOnPageLoadListener(this);
		mlpv_ShowSearchMagazine.setLoadMessage("数据加载中...");
		progressbar_ll = (LinearLayout) getView().findViewById(R.id.progressbar_ll);
		progressbar_ll.setVisibility(View.VISIBLE);
		adapter = new V3ShowSearch_ListViewAdapter(getActivity(), this);
		nullview = (RelativeLayout) getView().findViewById(R.id.nullview);
	}
	private void initUIDatas() {
	}
	
	/**
	 * Resets the service's current page to 1 and clears its held result before sending. This lets
	 * call treat the answer as a first page and attach the adapter. The mark is registered first
	 * so that call can recognise the response.
	 */
	private void requestSearch(String searchStr,int searchType){
		mlpv_ShowSearchMagazine.setSelection(0);
		SearchReq searchReq = new SearchReq("SearchReq","V3ShowSearchMagazineFragment");
		searchReq.setSearchType(searchType);
		searchReq.setCondition(searchStr);
		searchReq.setSearchcnttype(3);
		String key = searchReq.getRequestMark().getKey();
		RequestMark ee=searchReq.getRequestMark();
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().put(key, ee);
		service.setCallbackC(this);
		service.getSearchPage5().setCurrentPage(1);
		service.setCategoryRes4((CategorycntlistRes) null);
		service.sendSearchNamed(searchReq);
		
	}

	@Override
	public void onResume() {
		mlpv_ShowSearchMagazine.setProggressBarVisible(false);
		super.onResume();
	}
	@Override
	public void call(short messageId) {
		
		switch (messageId) {
		// Only this message id is handled. The overlay is hidden even when the fragment is
		// detached or the response is later rejected.
		case 167:
			LogUtil.d("wiki-v3showsearch-call", "call");
			progressbar_ll.setVisibility(View.GONE);
			// The fragment is detached, and the code below needs the activity's application, so
			// handling stops here.
			if (getActivity() == null) {
				break;
			}
			CategorycntlistRes res = service.getCategoryRes4();
			if (res != null) {
				RequestMark ff=res.getRequestMark();
				RequestMark ee=((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().get(ff.getKey());
				// A response is used only when the map holds a mark under its key and that mark
				// equals the response's own. Any other response is dropped without changing the
				// list or the empty view.
				if (ee!=null&&ff.equals(ee))
				{
					mlpv_ShowSearchMagazine.setProggressBarVisible(false);
					
					message = new ArrayList<CategorycntlistMessage>();
					message = service.getCategoryRes4().getMessage();
					LogUtil.d("wiki-v3showsearch-call2", Integer.toString(message.size()));
					
					if (message.size() > 0) {
						mlpv_ShowSearchMagazine.setVisibility(View.VISIBLE);
						((ZLAndroidApplication) getActivity().getApplication()).setZBaseAdapter(adapter);
						// On the first page the adapter is attached to the list before it gets
						// data. Later pages only hand their messages to the same adapter.
						if (service.getSearchPage5().getCurrentPage()== 1) {
							mlpv_ShowSearchMagazine.setAdapter(adapter);
							adapter.setMessagesByCatId(message);
						} else {
							adapter.setMessagesByCatId(message);
						}
						nullview.setVisibility(View.GONE);
					} else {
						// An empty result shows the empty view and leaves the list's visibility
						// unchanged.
						nullview.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
			default:break;
		}
	}

	@Override
	public void onPageChanging(int pageNo, int oldType) {
		// The footer progress bar shown here is hidden again when call accepts the next response.
		mlpv_ShowSearchMagazine.setProggressBarVisible(true);
		// Built like the first request but with an empty user id, and without resetting the page
		// counter. pageNo and oldType are not passed on.
		SearchReq searchReq = new SearchReq("SearchReq","V3ShowSearchMagazineFragment");
		searchReq.setCondition(searchStr);
		searchReq.setSearchcnttype(3);
		searchReq.setSearchType(searchType);
		searchReq.setUserid("");
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().put(searchReq.getRequestMark().getKey(),searchReq.getRequestMark());
		service.loadNextSearchNamed(searchReq);
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 means the last page was reached, so the list requests no more.
		return service.getSearchPage5().getNextPage() != -1;
	}
	
}
