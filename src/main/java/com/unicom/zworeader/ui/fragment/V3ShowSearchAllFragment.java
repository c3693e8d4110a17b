/*
 * Runs a search for the all-content results tab and shows the results in a paging list. The caller
 * sets searchStr and searchType through the setters before onActivityCreated, which registers the
 * fragment with ServiceCtrl and sends the first page. Each later page is requested by
 * onPageChanging when the list asks for more and canLoadData allows it. Responses come back
 * through call with action 162 and are read from ServiceCtrl's categoryRes2, while the page
 * counter searchPage3 decides whether the adapter is attached afresh or reused. A RequestMark
 * stored in the application's map under each request's key lets call ignore results meant for
 * other screens.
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

/**
 * 搜索结果页面-全部Fragment
 *
 */
public class V3ShowSearchAllFragment extends V3BaseChildrenFragment implements UICallback,OnPageLoadListener{

	/**
	 * Empty until setSearchStr is called; sent unchanged as the condition for every page.
	 */
	private String searchStr = "";
	private int searchType;
	private boolean isBookName = false;
	private boolean isAll = true;
	private boolean isAuthor = false;
	private LinearLayout progressbar_ll;
	private ListPageView mlpv_ShowSearchAll;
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
		// Uses whatever searchStr and searchType hold at this moment, so the setters must be
		// called before the fragment reaches this point.
		requestSearch(searchStr, searchType);
	}
	
	private void findViews() {
		mlpv_ShowSearchAll = (ListPageView) getView().findViewById(R.id.listView_searchInfo);
		mlpv_ShowSearchAll.setDivider(this.getResources().getDrawable(R.drawable.v3item_devvide_line));
		mlpv_ShowSearchAll.setPageSize(ServiceCtrl.defaultPageSize);
        mlpv_ShowSearchAll.setOnPageLoadListener(this);
        mlpv_ShowSearchAll.setLoadMessage("数据加载中...");
		progressbar_ll = (LinearLayout) getView().findViewById(R.id.linlayout_progressbar_layout);
		progressbar_ll.setVisibility(View.VISIBLE);
		adapter =new V3ShowSearch_ListViewAdapter(getActivity(), this);
		nullview = (RelativeLayout) getView().findViewById(R.id.rl_notice_null);
	}

	private void initUIDatas() {
	}
	
	private void requestSearch(String searchStr,int type) {
		// Scrolls back to the first row so a new first page is not shown at an old scroll offset.
		mlpv_ShowSearchAll.setSelection(0);
		SearchReq req = new SearchReq("SearchReq","V3ShowSearchAllFragment");
		req.setSearchType(type);
		req.setCondition(searchStr);
		
		String key = req.getRequestMark().getKey();
		RequestMark value = req.getRequestMark();
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().put(key,value);
		// setCallbackA, categoryRes2 and searchPage3 are the slots this tab uses on the shared
		// ServiceCtrl; the other result tabs use different slots, so these three must stay paired.
		service.setCallbackA(this);
		// Clearing the old result makes call skip its body until the new response is stored.
		// Resetting the page to 1 makes call attach the adapter to the list again.
		service.setCategoryRes2((CategorycntlistRes) null);
		service.getSearchPage3().setCurrentPage(1);
		service.sendSearchByType(req);
		
	}
	
	@Override
	public void onResume() {
		// Hides the paging progress that onPageChanging shows whenever the fragment resumes.
		mlpv_ShowSearchAll.setProggressBarVisible(false);
		super.onResume();
	}
	
	@Override
	public void call(short actionType) {
		
		switch (actionType) {
		case 162:
			progressbar_ll.setVisibility(View.GONE);
			// Stops here if the response arrives after the fragment has left its activity, because
			// the application is reached through getActivity.
			if(getActivity()==null){
				break;
			}
			if(service.getCategoryRes2()!=null){
				RequestMark requestMark = service.getCategoryRes2().getRequestMark();
				RequestMark mRequestMark = ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().get(requestMark.getKey());
				// 只处理本页面发出的请求
				if(mRequestMark!=null&&requestMark.equals(mRequestMark)){
					mlpv_ShowSearchAll.setProggressBarVisible(false);
					message = new ArrayList<CategorycntlistMessage>();
					message=service.getCategoryRes2().getMessage();
					if(message.size()>0){
						mlpv_ShowSearchAll.setVisibility(View.VISIBLE);
						LogUtil.d("devuser-V3SHOWSEARCHALL", "数据成功回调");
						((ZLAndroidApplication) getActivity().getApplication()).setZBaseAdapter(adapter);
						// On page 1 the adapter is attached to the list and then given the
						// messages; on later pages it is already attached, so only the messages
						// are passed in.
						if(service.getSearchPage3().getCurrentPage()==1){
							LogUtil.d("devuser-V3SHOWSEARCHALL", "数据成功回调1");
							mlpv_ShowSearchAll.setAdapter(adapter);
							adapter.setMessagesByCatId(message);
						}else {
							adapter.setMessagesByCatId(message);
						}
						nullview.setVisibility(View.GONE);
					}else {
						// With no messages the notice view is shown, and the list keeps its
						// earlier content.
						nullview.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onPageChanging(int newvalue, int totalItemCount) {
		mlpv_ShowSearchAll.setProggressBarVisible(true);
		SearchReq req = new SearchReq("SearchReq","V3ShowSearchAllFragment");
		req.setCondition(searchStr);
		req.setSearchType(searchType);
		// The condition and type repeat the first request so that every page belongs to one
		// search.
		req.setUserid("");
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().put(req.getRequestMark().getKey(),
				req.getRequestMark());
		// The response returns through call with action 162, like the first page.
		service.loadNextSearchByType(req);
		
	}

	@Override
	public boolean canLoadData() {
		// Reads the page state that ServiceCtrl keeps and requestSearch resets to page 1; a next
		// page of -1 means no further pages.
		if (service.getSearchPage3().getNextPage() != -1) {
			return true;
		} else {
			return false;
		}
	}
	
	

}
