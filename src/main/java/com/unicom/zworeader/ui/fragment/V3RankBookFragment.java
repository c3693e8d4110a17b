/*
 * Shows one ranking list in a paged list view. It fetches the entries through the shared
 * ServiceCtrl and fills the adapter on the UI thread through MyHandler. booksource picks one of
 * three parallel families of service calls (values 1, 3 and 5) for cached results, resets,
 * first-page sends, next-page loads and page controls, and any other value makes every switch a
 * no-op. onActivityCreated binds the views, installs the adapter and listener, then init either
 * reuses the service's cached response or resets it and sends a request whose completion arrives
 * in call. Later pages come from onPageChanging, gated by canLoadData.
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
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.util.List;

public class V3RankBookFragment extends V3BaseChildrenFragment implements UICallback,OnPageLoadListener{
	ZBookCity_Recommend_ListViewAdapter rankAdapter;
	ListPageView rank_listview;
	/**
	 * Mission ID stamped on every request and compared in call. init sets it to 21, 22 or 23 for
	 * booksource 1, 3 or 5, and leaves it at 21 otherwise.
	 */
	private short BOOKCITYRANK_REQUEST = 21;
	private static final short RANKBOOK_REQUEST = 21;
	private static final short RANKMAGAZINE_REQUEST = 22;
	private static final short RANKLESTENE_REQUEST = 23;
	private List<CategorycntlistMessage> messages = null;
	TextView no_data;
	LinearLayout progress_bar;
	private int boardtype;
	private int booksource;
	private V3RankBookFragment.MyHandler mHandler = null;
	/**
	 * Sent as the request's time type; this class never changes it.
	 */
	private int timerank_type = 3;
	/**
	 * Stays true until the first page-down request. While it is true, an empty or failed response
	 * replaces the list with the no-data text; afterwards such responses leave the shown rows
	 * alone.
	 */
	boolean isFirstRequested = true;
	@Override
	public void onActivityCreated(Bundle arg0) {
		// Both base-class values must be copied before init reads them. The views from
		// findViewById and the adapter from setOnListener must also exist before init posts to the
		// handler.
		booksource = mBooksource;
		boardtype = mBoardtype;
		LogUtil.d("V3RankBookFragment", "onActivityCreated");
		findViewById();
		setOnListener();
		init();
		super.onActivityCreated(arg0);
	}
	private void findViewById() {
		rank_listview = (ListPageView) getView().findViewById(R.id.rank_listview);
		no_data =  (TextView) getView().findViewById(R.id.no_data);
		progress_bar =  (LinearLayout) getView().findViewById(R.id.progress_bar);
		progress_bar.setVisibility(View.VISIBLE);
	}
	private void init() {
		switch (booksource) {//请求任务要分为三种
		case 1:
			BOOKCITYRANK_REQUEST = RANKBOOK_REQUEST;
			break;
		case 3:
			BOOKCITYRANK_REQUEST = RANKMAGAZINE_REQUEST;
			break;
		case 5:
			BOOKCITYRANK_REQUEST = RANKLESTENE_REQUEST;
			break;
		default:
			break;
		}
		LogUtil.d("V3RankBookFragment", "init");
		// The handler is created before either branch below posts to it.
		mHandler = new V3RankBookFragment.MyHandler(this);
		CategorycntlistRes categorycntlistRes = null;
		switch (booksource) {
		case 1:
			categorycntlistRes = ServiceCtrl.getOrCreateInstance().getCategoryCntList(boardtype);
			break;
		case 3:
			categorycntlistRes = ServiceCtrl.getOrCreateInstance().getCategoryCntListC(boardtype);
			break;
		case 5:
			categorycntlistRes = ServiceCtrl.getOrCreateInstance().getCategoryCntListB(boardtype);
			break;
		default:
			break;
		}
		// A null cached response means nothing is held for this board yet, so the service state
		// for it is cleared and the first page is fetched; otherwise the held rows are posted
		// directly without a request.
		if (categorycntlistRes == null) {
			switch (booksource) {
			case 1:
				ServiceCtrl.getOrCreateInstance().resetCategoryCntList(boardtype);
				break;
			case 3:
				ServiceCtrl.getOrCreateInstance().resetCategoryCntListC(boardtype);
				break;
			case 5:
				ServiceCtrl.getOrCreateInstance().resetCategoryCntListB(boardtype);
				break;
			default:
				break;
			}
			requestCategoryList_rank_1();
		} else {
			messages = categorycntlistRes.getMessage();
			if (messages != null && messages.size() > 0) {
				Message msg = mHandler.obtainMessage();
				msg.what = 0x00;
				msg.obj = messages;
				mHandler.sendMessage(msg);
			} else {
				// An empty cached list is posted as null, so the handler shows the no-data text
				// while isFirstRequested is still true.
				Message msg = mHandler.obtainMessage();
				msg.what = 0x00;
				msg.obj = null;
				mHandler.sendMessage(msg);
			}
		}
	}
	private void requestCategoryList_rank_1() {
		// The page name is "V3RankBookFragment#" plus boardtype, e.g. "V3RankBookFragment#4" for
		// board 4. Every parameter is sent as a string.
		BandcntlistReq message1 = new BandcntlistReq("BOOKCITYRANK_REQUEST", "V3RankBookFragment#" + boardtype);
		message1.setSource(Correspond.sourceId);
		message1.setBoardtype("" + boardtype);
		message1.setTimetype("" + timerank_type);
		message1.setCnttype("" + booksource);
		message1.setRequest_missionid(BOOKCITYRANK_REQUEST);
		mApplication.requestMarks.put(message1.getRequestMark().getKey(), message1.getRequestMark());
		message1.setUicallback(this);
		switch (booksource) {
			case 1:
				ServiceCtrl.getOrCreateInstance().sendBandCntPage(message1, boardtype);
				break;
			case 3:
				ServiceCtrl.getOrCreateInstance().sendBandCntByIndex(message1, boardtype);
				break;
			case 5:
				ServiceCtrl.getOrCreateInstance().sendBandCnt23ByIndex(message1, boardtype);
				break;
			default:
				break;
		}
	}
	/** 给一些控件设置监听 */
	private void setOnListener() {
			rankAdapter = new ZBookCity_Recommend_ListViewAdapter(activity, true);
			rank_listview.setAdapter(rankAdapter);
			rank_listview.setLoadMessage("数据加载中...");
			rank_listview.setPageSize(ServiceCtrl.defaultPageSize);
			rank_listview.setOnPageLoadListener(this);
	}
	@Override
	public void onPageChanging(int oldPageIndex, int newPageIndex) {
		// The list's own progress bar stays visible until call hides it, which call does for every
		// response before checking the mission ID.
		rank_listview.setProggressBarVisible(true);
		requestCategoryList_rank_1Down();
	}
	private void requestCategoryList_rank_1Down() {
		// Clearing the flag here means that failures on later pages no longer hide the list.
		isFirstRequested = false;
		BandcntlistReq message1 = new BandcntlistReq("BOOKCITYRANK_REQUEST",
				"V3RankBookFragment#" + boardtype);
		message1.setSource(Correspond.sourceId);
		message1.setBoardtype("" + boardtype);
		message1.setTimetype("" + timerank_type);
		message1.setCnttype("" + booksource);
		message1.setRequest_missionid(BOOKCITYRANK_REQUEST);
		message1.setUicallback(this);
		mApplication.requestMarks.put(message1.getRequestMark().getKey(),
				message1.getRequestMark());
		switch (booksource) {
			case 1:
				ServiceCtrl.getOrCreateInstance().loadNextBandCntPage(message1, boardtype);
				break;
			case 3:
				ServiceCtrl.getOrCreateInstance().loadNextBandCntByIndex(message1, boardtype);
				break;
			case 5:
				ServiceCtrl.getOrCreateInstance().loadNextBandCnt23ByIndex(message1, boardtype);
				break;
			default:
				break;
		}
	}
	@Override
	public boolean canLoadData() {
		boolean b = false;
		switch (booksource) {
		case 1:
			// A page control reports -1 from getNextPage when no further page exists. An unknown
			// booksource returns false, so no page-down is attempted.
			if (ServiceCtrl.getOrCreateInstance().getPageControl(boardtype).getNextPage() != -1) {
				b = true;
			}
			break;
		case 3:
			if (ServiceCtrl.getOrCreateInstance().getPageControlC(boardtype).getNextPage() != -1) {
				b = true;
			}
			break;
		case 5:
			if (ServiceCtrl.getOrCreateInstance().getPageControlB(boardtype).getNextPage() != -1) {
				b = true;
			}
			break;
		default:
			break;
		}
		return b;
	}
	@Override
	public void call(short requestmissionid) {
		LogUtil.d("V3RankBookFragment", boardtype + ":V3RankBookFragment  call:" + requestmissionid);
		rank_listview.setProggressBarVisible(false);
		// Responses for other mission IDs only hide the list's progress bar.
		if (requestmissionid == BOOKCITYRANK_REQUEST) {
			CategorycntlistRes		  message_temp = null;
			switch (booksource) {
			case 1:
				message_temp = ServiceCtrl.getOrCreateInstance().getCategoryCntList(boardtype);
				break;
			case 3:
				message_temp = ServiceCtrl.getOrCreateInstance().getCategoryCntListC(boardtype);
				break;
			case 5:
				message_temp = ServiceCtrl.getOrCreateInstance().getCategoryCntListB(boardtype);
				break;
			default:
				break;
			}
			if (message_temp != null) {
				// "0000" is the success code. Any other code, a null response, or an empty message
				// list shows the no-data view, but only on the first load.
				if (message_temp.getCode().equals("0000")) {
					messages = message_temp.getMessage();
					if (messages != null && messages.size() > 0) {
						Message msg = mHandler.obtainMessage();
						msg.what = 0x00;
						msg.obj = messages;
						mHandler.sendMessage(msg);
					} else {
	                    if(isFirstRequested){
							no_data.setVisibility(View.VISIBLE);
							no_data.setText("暂无数据");
							rank_listview.setVisibility(View.GONE);
							progress_bar.setVisibility(View.GONE);
	                    }
					}
				} else if (isFirstRequested) {
					no_data.setVisibility(View.VISIBLE);
					no_data.setText("暂无数据");
					rank_listview.setVisibility(View.GONE);
					progress_bar.setVisibility(View.GONE);
				}
			} else {
                if(isFirstRequested){
					no_data.setVisibility(View.VISIBLE);
					no_data.setText("暂无数据");
					rank_listview.setVisibility(View.GONE);
					progress_bar.setVisibility(View.GONE);
                }
			}
		}
	}
	@SuppressLint("HandlerLeak")
	static class MyHandler extends Handler {
		final V3RankBookFragment fragment;

		MyHandler(V3RankBookFragment fragment) {
			this.fragment = fragment;
		}
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			LogUtil.d("V3RankBookFragment", "handmessage msg");
			switch (msg.what) {
			case 0:
				// Any exception here, for example from views that are already gone, is caught and
				// only logged.
				try {
					fragment.rankAdapter.replaceMessagesResetCatId((List<CategorycntlistMessage>) msg.obj);
					fragment.rank_listview.setVisibility(View.VISIBLE);
					fragment.progress_bar.setVisibility(View.GONE);
					LogUtil.d("V3RankBookFragment", "onView");
					// The null check runs after the list is made visible, so a null payload on the
					// first load ends with the no-data text shown and the list hidden.
					if (msg.obj==null&&fragment.isFirstRequested) {
						fragment.no_data.setVisibility(View.VISIBLE);
						fragment.progress_bar.setVisibility(View.GONE);
						fragment.no_data.setText("暂无数据");
						fragment.rank_listview.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					LogUtil.e("V3RankBookFragment", "Don't worry, RankBookFragment HandleMessage getView is null");
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Lets callers refresh the rows after outside changes. Does nothing before setOnListener has
	 * created the adapter.
	 */
	public void adapter_notifychangedata(){
		if(rankAdapter!=null) {
			rankAdapter.notifyDataSetChanged();
		}
	}
}
