/*
 * Shows one ranking board as a paged book list, keeping loaded pages in the application object so
 * a recreated fragment can show them without a new request. onCreate reads the board parameters
 * from the arguments. onActivityCreated binds the views, attaches the adapter and page listener,
 * and then init builds the cache key REQ_TAG. init then either restores the cached list with its
 * page counters or requests the first page. call handles each response under code 1002: it appends
 * the books, writes list and counters back under the same key and posts the list to MyHandler,
 * whose handleMessage pushes it into the adapter.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.adpter.H515BookListCommonStyleAdapter;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.V3RankSort2Req;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.model.response.V3RankSort2Res;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.H5RankListFragment;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表页面
 */
public class H5RankSortFragment extends Fragment implements ServiceCtrl.UICallback,ListPageView.OnPageLoadListener{
	private ZLAndroidApplication mApplication;
	/**
	 * Books of every page loaded so far; this is the list handed to the adapter and stored in the
	 * application cache.
	 */
	private List<V3RankSort2Message> v3rankSort2messagemap = null;
	/**
	 * 封装请求成功数据
	 */
	H515BookListCommonStyleAdapter rankAdapter;
	private MyHandler mHandler =null;
	private String REQ_TAG;
	private int booksource;
	private int boardtype;
	/**
	 * Defaults to 3, but onCreate overwrites it whenever arguments exist, and Bundle.getInt gives
	 * 0 for a missing key.
	 */
	private int timerank_type =3;
	/**
	 * Last loaded page, starting at 1; canLoadData compares it with totalPage to decide whether
	 * another page may be fetched.
	 */
	private int curnum=1;
	private int totalPage;
	private ServiceCtrl serviceCtrl;
	ListPageView rank_sort_listview;
	LinearLayout progress_bar;
	TextView no_data;
	/**
	 * Stays true until the first next-page request, so only a failing first load replaces the list
	 * with the "no data" text.
	 */
	boolean isFirstRequested = true;
	private String catalogindex;
	private static final String TAG = "V3RankSortFragment";
	/**
	 * True when a usable catalog index was passed; it switches the cache key format and adds the
	 * index to every request.
	 */
	private boolean isMainFirstRankUrl = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d("ZBaseFragment","onCreateView");

		return inflater.inflate(R.layout.h5_rank_sort, container , false);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mApplication = ZLAndroidApplication.getInstance();
        Bundle args = getArguments();
		if(null!=args){
			// booksource picks which of the three application caches (sources 1, 3 or 5) holds
			// this board's pages.
			booksource = getArguments().getInt("bookType");
			boardtype = getArguments().getInt("bookBoardType");
			catalogindex = getArguments().getString("catalogIndex");
			timerank_type = getArguments().getInt("timerank_type");
			// The literal string "null" is treated like an empty index.
			if(!TextUtils.isEmpty(catalogindex)&&!catalogindex.equals("null")){
				isMainFirstRankUrl = true;
			}
		}
	    super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onActivityCreated");
		// findViewById must run first, because setOnListener configures the list view and init may
		// post a message whose handling touches the adapter and views.
		findViewById();
		setOnListener();
		init();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 绑定界面标签
	 */
	private void findViewById() {
		rank_sort_listview = (ListPageView) getView().findViewById(R.id.rank_sort_listview);
		no_data = (TextView) getView().findViewById(R.id.no_data);
		progress_bar = (LinearLayout) getView().findViewById(R.id.progress_bar);
		progress_bar.setVisibility(View.VISIBLE);
	}
	/**
	 * 初始化操作.
	 */
	private void init() {
		if(isMainFirstRankUrl){
			// Example: catalog index "abc" with time type 3 gives "V3RankSortFragment#abc*3".
			REQ_TAG ="V3RankSortFragment"+"#"+catalogindex+"*"+timerank_type;
		}else{
			// Example: source 1, board 2 and time type 3 give "V3RankSortFragment#12*3"; call
			// rebuilds the same format to recognise its own responses.
			REQ_TAG ="V3RankSortFragment"+"#"+booksource+boardtype+"*"+timerank_type;
		}
		LogUtil.d(TAG, "init");
		mHandler = new MyHandler(this);
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		// A source other than 1, 3 or 5 leaves the list null, so the first page is requested.
		switch(booksource){
		case 1:
			v3rankSort2messagemap = mApplication.getRankList(REQ_TAG);
			break;
		case 3:
			v3rankSort2messagemap = mApplication.getRankListB(REQ_TAG);
			break;
		case 5:
			v3rankSort2messagemap = mApplication.getRankListC(REQ_TAG);
			break;
		}	
		if(v3rankSort2messagemap==null||v3rankSort2messagemap.size()<1){//缓存中没有数据，请求排行榜
			v3rankSort2messagemap = new ArrayList<V3RankSort2Message>();
			requestCategoryList_ranksort_1();
		}else{//缓存中有数据，恢复页码后直接显示
			switch(booksource){
			case 1:
				// The cached counter string has the form "curnum#totalPage"; "2#5" restores page 2
				// of 5, so canLoadData still allows three more pages.
				String[] defaultlimit_curnumbooklistArray =  mApplication.getRankString(REQ_TAG).split("#");
				curnum =Integer.parseInt(defaultlimit_curnumbooklistArray[0]);
				totalPage = Integer.parseInt(defaultlimit_curnumbooklistArray[1]);
				break;
			case 3:
				String[] defaultlimit_curnumbooklistArray2 =  mApplication.getRankStringB(REQ_TAG).split("#");
				curnum =Integer.parseInt(defaultlimit_curnumbooklistArray2[0]);
				totalPage = Integer.parseInt(defaultlimit_curnumbooklistArray2[1]);
				break;
			case 5:
				String[] defaultlimit_curnumbooklistArray4 =  mApplication.getRankStringC(REQ_TAG).split("#");
				curnum =Integer.parseInt(defaultlimit_curnumbooklistArray4[0]);
				totalPage = Integer.parseInt(defaultlimit_curnumbooklistArray4[1]);
				break;
			}	
			// Cached data goes through the handler just like a network result, so both paths
			// update the views in handleMessage.
			Message msg = mHandler.obtainMessage();// 实例化消息对象
			msg.what = 0;// 消息标识
			msg.obj = v3rankSort2messagemap;
			mHandler.sendMessage(msg);// 将消息发送到主线程的消息队列
		}

	}
	/**
	 * 请求第一页排行榜
	 */
	private void requestCategoryList_ranksort_1() {
		// Asks for page curnum, which is 1 on a fresh fragment.
		V3RankSort2Req request = new V3RankSort2Req(
				"BOOKCITYRANKSORT_REQUEST", REQ_TAG);
		request.setTimetype(""+timerank_type);
		request.setCnttype(""+booksource);
		if(isMainFirstRankUrl){
			request.setCatalogIndex(catalogindex);
		}
		request.setBoardtype(""+boardtype);
		/**
		 * curpage 当前页码
		 */
		request.setCurPage(""+curnum);
		/**
		 * limit 每页行数
		 */
		request.setLimit( "10");
		request.setCallBack(this);
		serviceCtrl.initWithCallback(this.getActivity(), this);
		// The request mark is registered in the application's map under its key before the request
		// is sent.
		mApplication.getRequestMarks().put(request.getRequestMark().getKey(), request.getRequestMark());
		serviceCtrl.sendCommon(request);
	}
	/**
	 * 排行榜ListView适配器.
	 */
	private void setOnListener() {
		rankAdapter = new H515BookListCommonStyleAdapter(1, this.getActivity(),0);
		rank_sort_listview.setAdapter(rankAdapter);
		rank_sort_listview.setLoadMessage("数据加载中...");
		rank_sort_listview.setPageSize(ServiceCtrl.defaultPageSize);
		rank_sort_listview.setOnPageLoadListener(this);
	}
	@Override
	public void onPageChanging(int currentPage, int pageSize) {
		// The arguments are not used; the page to fetch is derived from curnum.
		rank_sort_listview.setProggressBarVisible(true);
		requestCategoryList_ranksort_1Down();//请求下一页数据
	}
	
	/**
	 * 请求下一页的数据.
	 */
	private void requestCategoryList_ranksort_1Down() {
		// From here on, a failed response leaves the pages already shown in place.
		isFirstRequested = false;
		V3RankSort2Req request = new V3RankSort2Req(
				"BOOKCITYRANKSORT_REQUEST", REQ_TAG);
        request.setTimetype(""+timerank_type);
        request.setCnttype(""+booksource);
		if(isMainFirstRankUrl){
			request.setCatalogIndex(catalogindex);
		}
		request.setBoardtype(""+boardtype);
        // Asks for the page after curnum; on success call() overwrites it with the server's curnum.
        request.setCurPage( ""+(curnum+1) );
        request.setLimit("10");
        request.setCallBack(this);
        serviceCtrl.initWithCallback(this.getActivity(), this);
        mApplication.getRequestMarks().put(request.getRequestMark().getKey(), request.getRequestMark());
		serviceCtrl.sendCommon(request);
	}

	@Override
	public boolean canLoadData() {
		// Example: curnum 2 and totalPage 5 return true, and curnum 5 returns false; before any
		// response totalPage is 0, so nothing more loads.
		return curnum < totalPage;
	}

	/**
	 * 处理排行榜请求返回的数据，缓存并显示到界面
	 */
	@Override
	public void call(short errorcode) {
		 LogUtil.d(TAG, "catalogindex----->  call:"+catalogindex+errorcode);
		// Only code 1002 is handled; any other code leaves the views as they are.
		switch (errorcode) {
		case 1002:
			rank_sort_listview.setProggressBarVisible(false);
			BaseRes baseres = serviceCtrl.getBaseRes();
			String queryString = "";
			// Rebuilds the cache key from the fields of the request that produced this response,
			// in the same format init uses for REQ_TAG.
			if(baseres != null && baseres instanceof V3RankSort2Res){
				if(isMainFirstRankUrl){
					 queryString = "V3RankSortFragment"+"#"+((V3RankSort2Req)baseres.getCommonReq()).getCatalogIndex()+"*"+((V3RankSort2Req)baseres.getCommonReq()).getTimetype();
				}else{
					 queryString = "V3RankSortFragment"+"#"+((V3RankSort2Req)baseres.getCommonReq()).getCnttype()+((V3RankSort2Req)baseres.getCommonReq()).getBoardtype()+"*"+((V3RankSort2Req)baseres.getCommonReq()).getTimetype();
				}
			}
			// The response is used only when its request page name equals that key, so a result
			// for another board or time type falls to the no-data branch.
			if(baseres != null && baseres instanceof V3RankSort2Res&&baseres.getRequestMark().getRequestPageName().equals(queryString)){
				V3RankSort2Res  v3Res= (V3RankSort2Res)baseres;
				// A non-zero status counts as failure.
				if (v3Res ==null||v3Res.getStatus()!= 0) //失败状态统一处理
				{
					if(isFirstRequested){//第一次请求才做处理
						no_data.setVisibility(View.VISIBLE);
						no_data.setText("暂无数据");
						rank_sort_listview.setVisibility(View.GONE);
						progress_bar.setVisibility(View.GONE);
					}
					return;
				}
				// The server's page number and page count replace the local counters, so the next
				// request asks for the page after the one actually returned.
				curnum = v3Res.getCurnum();
				totalPage =  v3Res.getTotalPage();
				String catalogIndex =  ((V3RankSort2Req) v3Res.getCommonReq()).getCatalogIndex();
				LogUtil.d(TAG, "curnum----->  call:"+curnum+"   totalPage--->"+totalPage);
				LogUtil.d(TAG, "call_catalogindex----->  call:"+catalogIndex);
				List<V3RankSort2Message>  v3rankSort2Messagescop = v3Res.getMessage();
				// New books are appended; after two pages of ten each, the list holds 20 entries.
				v3rankSort2messagemap.addAll(v3rankSort2Messagescop);
				switch(booksource){
				case 1:
					// Example: curnum 3 and totalPage 7 are stored as "3#7", the format init
					// splits on "#".
					mApplication.putRankList(queryString, v3rankSort2messagemap);
					mApplication.putRankString(queryString, curnum+"#"+totalPage);
					break;
				case 3:
					mApplication.putRankListB(queryString, v3rankSort2messagemap);
					mApplication.putRankStringB(queryString, curnum+"#"+totalPage);
					break;
				case 5:
					mApplication.putRankListC(queryString, v3rankSort2messagemap);
					mApplication.putRankStringC(queryString, curnum+"#"+totalPage);
					break;
				}
				Message msg = mHandler.obtainMessage();// 实例化消息对象
				msg.what = 0;// 消息标识
				msg.obj = v3rankSort2messagemap;
				mHandler.sendMessage(msg);// 将消息发送到主线程的消息队列
			}else{//没有数据
				if(isFirstRequested){//第一次请求才做处理
					no_data.setVisibility(View.VISIBLE);
					no_data.setText("暂无数据");
					rank_sort_listview.setVisibility(View.GONE);
					progress_bar.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	/**
	 * 封装图书排行榜Hander对象.
	 */
	static class MyHandler extends Handler {
		/**
		 * Reference to the owning fragment, whose adapter and views handleMessage uses directly.
		 */
		final H5RankSortFragment fragment;
		MyHandler(H5RankSortFragment fragment) {
			this.fragment=fragment;
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			LogUtil.d("V3RankSortFragment", "handmessage msg:");
			switch (msg.what) {
			case 0:// v3rankSort数据
				try {
					// H5RankListFragment.catid is a static value, read at the moment the message
					// is handled.
					fragment.rankAdapter.setItems((List<V3RankSort2Message>)msg.obj,H5RankListFragment.catid);
					fragment.rank_sort_listview.setVisibility(View.VISIBLE);
					fragment.progress_bar.setVisibility(View.GONE);
					LogUtil.d("V3RankBookFragment", "onView");
					// A null list switches to the "no data" text only before any next-page request
					// has been made.
					if (msg.obj == null) {
						if(fragment.isFirstRequested){
							fragment.no_data.setVisibility(View.VISIBLE);
							fragment.progress_bar.setVisibility(View.GONE);
							fragment.no_data.setText("暂无数据");
							fragment.rank_sort_listview.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					// Any exception while updating the adapter or views is logged and dropped.
					LogUtil.e("V3RankSortFragment", "Don't worry, RankBookFragment HandleMessage getView is null");
				}
				break;
		}
		};
	}
}
