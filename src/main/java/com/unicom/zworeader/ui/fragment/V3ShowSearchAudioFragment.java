/*
 * Runs a search for the audio-book results tab and shows the results in a paging list. The caller
 * sets searchStr and searchType before onActivityCreated, which registers the fragment with
 * ServiceCtrl and sends the first page with content type 5. onPageChanging asks for later pages
 * while canLoadData allows it. Every response returns through call with action 168 and is read
 * from categoryRes5, while searchPage6 tells the first page from later ones. A RequestMark stored
 * in the application's map under the request key filters out results meant for other screens.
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
 * 搜索结果页面-听书Fragment
 *
 */
public class V3ShowSearchAudioFragment extends V3BaseChildrenFragment implements UICallback,OnPageLoadListener{
	/**
	 * Empty until setSearchStr is called; it is the condition for the first page and for every
	 * later page.
	 */
	private String searchStr = "";

	private int searchType;

	private LinearLayout progressbar_ll;
	private ListPageView mlpv_ShowSearchAudio;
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
		// The setters must have run by now, because the first request is built from the current
		// field values.
		requestSearch(searchStr, searchType);
	}
	
	private void findViews() {
		mlpv_ShowSearchAudio = (ListPageView) getView().findViewById(R.id.listView_searchInfo);
		mlpv_ShowSearchAudio.setDivider(this.getResources().getDrawable(R.drawable.v3item_devvide_line));
		mlpv_ShowSearchAudio.setPageSize(ServiceCtrl.defaultPageSize);
		mlpv_ShowSearchAudio.setOnPageLoadListener(this);
		mlpv_ShowSearchAudio.setLoadMessage("数据加载中...");
		progressbar_ll = (LinearLayout) getView().findViewById(R.id.linlayout_progressbar_layout);
		progressbar_ll.setVisibility(View.VISIBLE);
		adapter =new V3ShowSearch_ListViewAdapter(getActivity(), this);
		nullview = (RelativeLayout) getView().findViewById(R.id.rl_notice_null);
	}

	private void initUIDatas() {
	}
	
	private void requestSearch(String searchStr,int type) {
		// Returns to the first row before the new results arrive.
		mlpv_ShowSearchAudio.setSelection(0);
		SearchReq req = new SearchReq("SearchReq","V3ShowSearchAudioFragment");
		req.setSearchType(type);
		req.setCondition(searchStr);
		// Content type 5 limits this search to audio; onPageChanging sets the same value so that
		// later pages stay in that category.
		req.setSearchcnttype(5);
		String key = req.getRequestMark().getKey();
		RequestMark value = req.getRequestMark();
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().put(key,value);
		// setCallbackD, searchPage6 and categoryRes5 are this tab's slots on the shared
		// ServiceCtrl and must stay paired with action 168 in call.
		service.setCallbackD(this);
		service.getSearchPage6().setCurrentPage(1);
		// Clearing the old result means call does nothing until the new response is stored, and
		// page 1 makes call attach the adapter again.
		service.setCategoryRes5((CategorycntlistRes) null);
		service.sendSearchExtra(req);
		
	}
	
	@Override
	public void onResume() {
		// Hides the paging progress shown by onPageChanging whenever the fragment resumes.
		mlpv_ShowSearchAudio.setProggressBarVisible(false);
		super.onResume();
	}
	
	@Override
	public void call(short actionType) {
		
		switch (actionType) {
		case 168:
			progressbar_ll.setVisibility(View.GONE);
			// A response arriving after the fragment has left its activity is dropped, since the
			// application map is reached through getActivity.
			if(getActivity()==null){
				break;
			}
			if(service.getCategoryRes5()!=null){
				RequestMark requestMark = service.getCategoryRes5().getRequestMark();
				RequestMark mRequestMark = ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().get(requestMark.getKey());
				// 只处理本页面发出的请求
				if(mRequestMark!=null&&requestMark.equals(mRequestMark)){
					mlpv_ShowSearchAudio.setProggressBarVisible(false);
					message = new ArrayList<CategorycntlistMessage>();
					message=service.getCategoryRes5().getMessage();
					if(message.size()>0){
						mlpv_ShowSearchAudio.setVisibility(View.VISIBLE);
						((ZLAndroidApplication) getActivity().getApplication()).setZBaseAdapter(adapter);
						// Page 1 attaches the adapter to the list before giving it the messages;
						// later pages only pass the messages to the already attached adapter.
						if(service.getSearchPage6().getCurrentPage()==1){
							mlpv_ShowSearchAudio.setAdapter(adapter);
							adapter.setMessagesByCatId(message);
						}else {
							adapter.setMessagesByCatId(message);
						}
						nullview.setVisibility(View.GONE);
					}else {
						// No messages shows the notice view, and the list keeps what it had.
						nullview.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onPageChanging(int newvalue, int totalItemCount) {
		mlpv_ShowSearchAudio.setProggressBarVisible(true);
		SearchReq req = new SearchReq("SearchReq","V3ShowSearchAudioFragment");
		req.setCondition(searchStr);
		req.setSearchType(searchType);
		req.setUserid("");
		// Must match the content type of requestSearch so that paging continues the same audio
		// search.
		req.setSearchcnttype(5);
		((ZLAndroidApplication) getActivity().getApplication()).getRequestMarks().put(req.getRequestMark().getKey(),
				req.getRequestMark());
		// The next page returns through call with action 168.
		service.loadNextSearchExtra(req);
		
	}

	@Override
	public boolean canLoadData() {
		// ServiceCtrl reports a next page of -1 when no pages remain; requestSearch resets this
		// state to page 1.
		if (service.getSearchPage6().getNextPage() != -1) {
			return true;
		} else {
			return false;
		}
	}
}
