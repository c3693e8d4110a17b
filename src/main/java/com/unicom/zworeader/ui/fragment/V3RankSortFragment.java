/*
 * Shows one paged ranking list and keeps the loaded rows and page position in application-level
 * caches, so a recreated fragment can resume without a request. onCreate reads the board, catalog,
 * time type and mode from its arguments. init builds REQ_TAG, then either restores the cached rows
 * plus their "curnum#totalPage" string or sends a request for page curnum. call handles responses
 * with mission 1002: it appends the new rows, writes both caches under a tag rebuilt from the
 * request, and posts the whole list to MyHandler, which hands it to the adapter. onPageChanging
 * asks for curnum + 1 while canLoadData holds.
 */
package com.unicom.zworeader.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.H5BookCityRankListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.V3RankSort2Req;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.model.response.V3RankSort2Res;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.util.ArrayList;
import java.util.List;

//分类榜词页面框架 
public class V3RankSortFragment extends V3BaseChildrenFragment implements UICallback,OnPageLoadListener {
	/** 控制层实例 */
	private ServiceCtrl serviceCtrl;
	/**
	 * Cache key and request page name: "V3RankSortFragment#", then booksource in main-first mode
	 * or catalogindex otherwise, then "*" and the time type. For example, catalogindex 7 with time
	 * type 3 gives "V3RankSortFragment#7*3".
	 */
	private String REQ_TAG;
	private static final String TAG = "V3RankSortFragment";
	ListPageView rank_sort_listview;
	H5BookCityRankListViewAdapter rankAdapter;
	TextView no_data;
	LinearLayout progress_bar;
	/**
	 * Starts empty when nothing is cached and grows by addAll on each successful page.
	 */
	private List<V3RankSort2Message> v3rankSort2messagemap = null;
	/**
	 * Total page count from the server or the cache. canLoadData compares curnum against it, and
	 * its default of 0 blocks page-down until a page has arrived.
	 */
	private int totalPage;
	private int booksource;
	private int catalogindex;
	private V3RankSortFragment.MyHandler mHandler = null;
	private int timerank_type = 3;
	/**
	 * Page last loaded, starting at 1. Page-down requests the page after it.
	 */
	private int curnum = 1;
	boolean isFirstRequested = true;
	private int  boardtype;
	/**
	 * When true, the request carries boardtype instead of catalogindex, and REQ_TAG uses
	 * booksource.
	 */
	private boolean isMainFirstRankUrl = false;

	public V3RankSortFragment(int catalogindex, int booksource) {
	}

	public V3RankSortFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base-class values are only defaults; arguments override them. Bundle.getInt yields 0
		// for an absent key, so any missing key becomes 0, timerank_type included. Without
		// arguments, boardtype stays 0.
		booksource = mBooksource;
		catalogindex = mBoardtype;
		if (getArguments() != null) {
			booksource = getArguments().getInt("bookType");
			boardtype = getArguments().getInt("bookBoardType");
			catalogindex = getArguments().getInt("bookcatalogindex");
			timerank_type = getArguments().getInt("timerank_type");
			isMainFirstRankUrl = getArguments().getBoolean("isMainFirstRankUrl");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		LogUtil.d(TAG, "onActivityCreated");
		findViewById();
		setOnListener();
		init();
		super.onActivityCreated(arg0);
	}

	private void findViewById() {
		rank_sort_listview = (ListPageView) getView().findViewById(R.id.rank_listview);
		no_data = (TextView) getView().findViewById(R.id.no_data);
		progress_bar = (LinearLayout) getView().findViewById(R.id.progress_bar);
		progress_bar.setVisibility(View.VISIBLE);
	}

	private void init() {
		if(isMainFirstRankUrl){
			 REQ_TAG = "V3RankSortFragment#" + booksource+"*"+timerank_type;
		}else{
			 REQ_TAG = "V3RankSortFragment#" + catalogindex+"*"+timerank_type;	
		}
		LogUtil.d(TAG, "init");
		mHandler = new V3RankSortFragment.MyHandler(this);
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		// booksource 1, 3 and 5 read the plain, B and C caches. Other values leave the list null,
		// so a request is sent.
		switch (booksource) {
		case 1:
			v3rankSort2messagemap = mApplication.getRankList(REQ_TAG);
			break;
		case 3:
			v3rankSort2messagemap = mApplication.getRankListB(REQ_TAG);
			break;
		case 5:
			v3rankSort2messagemap = mApplication.getRankListC(REQ_TAG);
			break;
		default:
			break;
		}
		// An empty cached list counts as missing. A fresh request then starts at curnum 1 with a
		// new empty list for call to append to.
		if (v3rankSort2messagemap == null||v3rankSort2messagemap.size()<1) {
			v3rankSort2messagemap = new ArrayList<V3RankSort2Message>();
			requestCategoryList_ranksort_1();
		} else {
			switch (booksource) {
			case 1:
				String total = mApplication.getRankString(REQ_TAG);
				// The cached position has the form "curnum#totalPage" and is written by call. For
				// example, "2#5" restores curnum 2 and totalPage 5, so canLoadData is true and the
				// next page requested is 3.
				String[] split = total.split("#");
				curnum = Integer.parseInt(split[0]);
				totalPage = Integer.parseInt(split[1]);
				break;
			case 3:
				String total2 = mApplication.getRankStringB(REQ_TAG);
				String[] split2 = total2.split("#");
				curnum = Integer.parseInt(split2[0]);
				totalPage = Integer.parseInt(split2[1]);
				break;
			case 5:
				String total3 = mApplication.getRankStringC(REQ_TAG);
				String[] split3 = total3.split("#");
				curnum = Integer.parseInt(split3[0]);
				totalPage = Integer.parseInt(split3[1]);
				break;
			default:
				break;
			}
			Message msg = mHandler.obtainMessage();
			msg.what = 0x00;
			msg.obj = v3rankSort2messagemap;
			mHandler.sendMessage(msg);
		}
	}

	private void requestCategoryList_ranksort_1() {
		V3RankSort2Req message1 = new V3RankSort2Req("BOOKCITYRANKSORT_REQUEST",
				REQ_TAG);
		// Board type is "2" for booksource 5 and "4" otherwise; in main-first mode the boardtype
		// field replaces it below. The page size sent is 10 rows.
		if(booksource == 5){
			message1.setBoardtype("2");   
		}else{
			message1.setBoardtype("4");   
		}
		message1.setisMainFirstRankUrl(isMainFirstRankUrl);
		message1.setTimetype("" + timerank_type);
		message1.setCnttype("" + booksource);
		if(!isMainFirstRankUrl){
			message1.setCatalogIndex("" + catalogindex);
		}else{
			message1.setBoardtype("" + boardtype);
		}
		message1.setCurPage("" + curnum);
		message1.setLimit("" + "10");
		message1.setCallBack(this);
		LogUtil.d(TAG, "catalogindex:" + catalogindex);
		// Registers this fragment as the service callback before sending, so the response reaches
		// call.
		serviceCtrl.initWithCallback(activity, this);
		mApplication.requestMarks.put(message1.getRequestMark().getKey(),
				message1.getRequestMark());
		serviceCtrl.sendCommon(message1);
	}

	/** 给一些控件设置监听 */
	private void setOnListener() {
		rankAdapter = new H5BookCityRankListViewAdapter(activity);
		rank_sort_listview.setAdapter(rankAdapter);
		rank_sort_listview.setLoadMessage("数据加载中...");
		rank_sort_listview.setPageSize(ServiceCtrl.defaultPageSize);
		rank_sort_listview.setOnPageLoadListener(this);
	
	}

	@Override
	public void onPageChanging(int oldPageIndex, int newPageIndex) {
		rank_sort_listview.setProggressBarVisible(true);
		requestCategoryList_ranksort_1Down();
	}

	private void requestCategoryList_ranksort_1Down() {
		// From here on, failed or empty responses keep the rows already shown instead of switching
		// to the no-data view.
		isFirstRequested = false;
		V3RankSort2Req message1 = new V3RankSort2Req(
				"BOOKCITYRANKSORT_REQUEST", REQ_TAG);
		if(booksource == 5){
			message1.setBoardtype("2");    
		}else{
			message1.setBoardtype("4");   
		}
		message1.setisMainFirstRankUrl(isMainFirstRankUrl);
		message1.setTimetype("" + timerank_type);
		message1.setCnttype("" + booksource);
		if(!isMainFirstRankUrl){
			message1.setCatalogIndex("" + catalogindex);
		}else{
			message1.setBoardtype("" + boardtype);
		}
		// Asks for the next page. On success, call() overwrites curnum with the server's curnum.
		message1.setCurPage("" + (curnum + 1));
		message1.setLimit("" + "10");
		message1.setCallBack(this);
		serviceCtrl.initWithCallback(activity, this);
		mApplication.requestMarks.put(message1.getRequestMark().getKey(),
				message1.getRequestMark());
		serviceCtrl.sendCommon(message1);
	}

	@Override
	public boolean canLoadData() {
		// With curnum 3 and totalPage 3 this is false, and the list stops asking for pages.
		return curnum < totalPage;
	}

	@Override
	public void call(short requestmissionid) {
		LogUtil.d(TAG, "catalogindex----->  call:" + catalogindex
				+ requestmissionid);
		switch (requestmissionid) {
		// Only mission 1002 is handled. The list's progress bar is hidden before the response is
		// inspected.
		case 1002:
			rank_sort_listview.setProggressBarVisible(false);
			BaseRes baseres=serviceCtrl.getBaseRes();
			String reString = "";
		// The tag is rebuilt from the request that produced the response, in the same format as
		// REQ_TAG. Rows are therefore cached under the key init later reads for that catalog or
		// source and time type.
		if(baseres!=null&&baseres instanceof V3RankSort2Res){
			if(!isMainFirstRankUrl){
			     reString =  "V3RankSortFragment#"+((V3RankSort2Req)baseres.getCommonReq()).getCatalogIndex()+"*"+((V3RankSort2Req)baseres.getCommonReq()).getTimetype();
			}else {
			     reString =  "V3RankSortFragment#"+((V3RankSort2Req)baseres.getCommonReq()).getCnttype()+"*"+((V3RankSort2Req)baseres.getCommonReq()).getTimetype();
			}
		}
		// A response whose request-mark page name differs from the rebuilt tag is passed over,
		// leaving the views as they are.
		if(baseres!=null&&baseres instanceof V3RankSort2Res&&((V3RankSort2Res) baseres).getRequestMark().getRequestPageName().equals(reString)){
			V3RankSort2Res message = (V3RankSort2Res)baseres;
			if (message != null) {
				// Status 0 means success. The server's curnum and totalPage replace the local
				// values, and the page's rows are appended, so the posted list holds every page
				// loaded so far.
				if (message.getStatus() == 0x0000) {
					// 初始化该分页控制对象
					curnum = message.getCurnum();
					totalPage = message.getTotalPage();
					String catalogindex_;
					catalogindex_ = ((V3RankSort2Req) message
							.getCommonReq()).getCatalogIndex();
					LogUtil.d(TAG, "curnum----->  call:" + curnum
							+ "   totalPage--->" + totalPage);
					LogUtil.d(TAG, "call_catalogindex----->  call:"
							+ catalogindex_);
							List<V3RankSort2Message> messagemap = message.getMessage();
							v3rankSort2messagemap.addAll(messagemap);
							switch (booksource) {
							case 1:
								mApplication.putRankList(reString,
										v3rankSort2messagemap);
								// Stored as "curnum#totalPage" so init can split it on "#".
								mApplication.putRankString(reString, curnum + "#"
										+ totalPage);
								break;
							case 3:
								mApplication.putRankListB(reString,
										v3rankSort2messagemap);
								mApplication.putRankStringB(reString, curnum + "#"
										+ totalPage);
								break;
							case 5:
								mApplication.putRankListC(reString,
										v3rankSort2messagemap);
								mApplication.putRankStringC(reString, curnum + "#"
										+ totalPage);
								break;
							default:
								break;
							}
							Message msg = mHandler.obtainMessage();
							msg.what = 0x00;
							msg.obj = v3rankSort2messagemap;
							mHandler.sendMessage(msg);
						}else{
                            if(isFirstRequested){
								no_data.setVisibility(View.VISIBLE);
								no_data.setText("暂无数据");
								rank_sort_listview.setVisibility(View.GONE);
								progress_bar.setVisibility(View.GONE);
                            }
						}
					} else {
                        if(isFirstRequested){
							no_data.setVisibility(View.VISIBLE);
							no_data.setText("暂无数据");
							rank_sort_listview.setVisibility(View.GONE);
							progress_bar.setVisibility(View.GONE);
                        }
				}
			} else if (!(baseres instanceof V3RankSort2Res)) {
                if(isFirstRequested){
					no_data.setVisibility(View.VISIBLE);
					no_data.setText("暂无数据");
					rank_sort_listview.setVisibility(View.GONE);
					progress_bar.setVisibility(View.GONE);
                }
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	static class MyHandler extends Handler {
		final V3RankSortFragment fragment;

		MyHandler(V3RankSortFragment fragment) {
			this.fragment = fragment;
		}
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			LogUtil.d(TAG, "handmessage msg:");
			switch (msg.what) {
			case 0:
			try {
				// The adapter receives the whole accumulated list each time, not just the latest
				// page.
				fragment.rankAdapter.setRankList((List<V3RankSort2Message>) msg.obj);
				fragment.rank_sort_listview.setVisibility(View.VISIBLE);
				fragment.progress_bar.setVisibility(View.GONE);
				LogUtil.d("V3RankBookFragment", "onView");
				// The null check comes after the list is made visible, so a null payload on the
				// first load ends with only the no-data text shown.
				if (msg.obj==null&&fragment.isFirstRequested) {
					fragment.no_data.setVisibility(View.VISIBLE);
					fragment.progress_bar.setVisibility(View.GONE);
					fragment.no_data.setText("暂无数据");
					fragment.rank_sort_listview.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "Don't worry, RankBookFragment HandleMessage getView is null");
			}
				break;
			default:
				break;
			}
		}

	}


}
