/*
 * Shows the user's favorites in a paged list, fetching data through the shared ServiceCtrl
 * instance and rendering whatever it reports back through call(). onCreate resets the service's
 * paging state, shows the loading panel and sends the first query. Later pages are requested from
 * onPageChanging while canLoadData finds a next page. Every request registers a RequestMark in the
 * application's map, and a stored FavListRes is rendered only if its mark equals the one held
 * under its key; accepted entries go to the adapter and CollectionSyncManager, otherwise the
 * empty-state views appear.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.PersonspacemyhistoryAdapter;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FavMessage;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionSyncManager;

/**
 * 我的收藏的Activity
 */
public class ZmycollectActivity extends SwipeBackActivity  implements UICallback ,OnPageLoadListener,IBackClickListener{
		
	private ListPageView zmycollect_listpageview;
	private PersonspacemyhistoryAdapter lvAdapter;
	private TextView tv_no_data,tv_no_data_2;
	private Button button;
	private LinearLayout no_data_layout;
	private ImageView iv_no_data;
	
	private LinearLayout progressbar_ll;
	private ProgressBar current_progressbar;
	private TextView current_action;
	private ImageView imgProgressBarInner;
	String Tag = "ZmycollectActivity";
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	ServiceCtrl service;
	private ZLAndroidApplication application;
	
	/**
	 * Cleared and refilled on each accepted response, so it holds only the latest response's
	 * entries, not an accumulation of pages.
	 */
	private List<FavMessage> favlist = new ArrayList<FavMessage>();

	private ProgressDialog dialog;
	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = ServiceCtrl
				.getOrCreateInstance();
		// Registers this activity as the service callback so responses reach call(); this is done
		// before the first query at the end of onCreate.
		service.initWithCallback(this, this);
		setContentView(R.layout.v3_user_mycollect);
		
		no_data_layout = (LinearLayout)findViewById(R.id.no_data_layout);
		iv_no_data = (ImageView)findViewById(R.id.iv_no_data);
		tv_no_data = (TextView)findViewById(R.id.tv_no_data);
		tv_no_data_2 = (TextView)findViewById(R.id.tv_no_data_2);
		button = (Button)findViewById(R.id.button);
		progressbar_ll = (LinearLayout) findViewById(R.id.v3_loadingbook_ll); 
		current_progressbar = (ProgressBar)findViewById(R.id.my_loading_progressbar);
		current_action = (TextView)findViewById(R.id.user_my_wonderful_readingprogress_id);
		imgProgressBarInner = (ImageView) findViewById(R.id.v3_loadingbook_progressbar_inner);
		
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.zmycollect_title_layout);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("\u6211\u7684\u6536\u85cf");
		application = (ZLAndroidApplication)getApplication();
		application.addActivity(this);
		zmycollect_listpageview = (ListPageView)findViewById(R.id.zmycollect_listpageview);
		lvAdapter = new PersonspacemyhistoryAdapter(this);
		zmycollect_listpageview.setOnPageLoadListener(this);
		zmycollect_listpageview.setLoadMessage("\u6570\u636e\u52a0\u8f7d\u4e2d...");
		zmycollect_listpageview.setPageSize(ServiceCtrl.defaultPageSize);
		zmycollect_listpageview.setAdapter(lvAdapter);
		dialog = new ProgressDialog(this);
		
		// Replaces the service's paging state before the first query, so canLoadData and next-page
		// loads do not carry over state from an earlier screen.
		service.setCommentPage1(new PageControlData());
		progressbar_ll.setVisibility(View.VISIBLE);
		requestBookcity_Sort_Book();
		// Clears any favorites result the shared service still holds.
		service.setFavListRes(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		WoConfiguration.clientPage="045";
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returns false for every key, including back after finishing, so no key event is reported
    	// as consumed here.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    	}
		return  false;
    }

	/**
	 * 请求收藏列表数据。
	 */
	public void requestBookcity_Sort_Book() {
		current_progressbar.setVisibility(View.VISIBLE);
		current_action.setText("\u6570\u636e\u52a0\u8f7d\u4e2d");
		// The mark is stored under its key before sending; call() renders a response only when the
		// response's mark equals the one currently stored under that key.
		com.unicom.zworeader.model.entity.RequestMark mark = new com.unicom.zworeader.model.entity.RequestMark(
				"collect", "ZmycollectActivity");
		ZLAndroidApplication.getInstance().getRequestMarks().put(mark.getKey(), mark);
		service.sendCommentQuery(mark, this);
	}
	public void requestBookcity_Sort_BookPage() {
		// Same registration as the first request, but asks for the next page; the full loading
		// panel is left alone because the list's own footer progress bar is shown instead.
		com.unicom.zworeader.model.entity.RequestMark mark = new com.unicom.zworeader.model.entity.RequestMark(
				"collect", "ZmycollectActivity");
		
		ZLAndroidApplication.getInstance().getRequestMarks().put(mark.getKey(), mark);
		service.loadNextCommentPage1(mark, this);
	}
	/**
	 * 发送收藏管理请求
	 * @param favmagReq
	 */
	public void requestFavmag(FavmagReq favmagReq) {
		service.sendFavMag(favmagReq);
	}

	@Override
	public void call(short id) {
		// Id 114 restarts from scratch with new paging state, a cleared result and a fresh query;
		// id 155 renders the stored result; any other id is ignored.
		switch (id) {
		case 114:
			service.setCommentPage1(new PageControlData());
			service.setFavListRes(null);
			requestBookcity_Sort_Book();
			break;
		case 155:
			FavListRes favres = service.getFavListRes();
			if (favres != null) {
			// Responses whose mark is not the one currently registered under their key are dropped
			// without touching the views.
			if (favres.getRequestMark().equals(
					ZLAndroidApplication.getInstance().getRequestMarks().get(
							favres.getRequestMark().getKey()))) {
			progressbar_ll.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.GONE);
			zmycollect_listpageview.setVisibility(View.VISIBLE);
			zmycollect_listpageview.setProggressBarVisible(false);
			
			// Only code "0000" counts as success; any other code falls to the same empty-state
			// views as a successful but empty list.
			if (favres != null
					&& favres.getCode().equals("0000")) {
					favlist.clear();
					int num = favres.getMessage().size();
					// For example, five entries with two of cnttype "7" leave three in favlist; if
					// every entry is "7", favlist ends empty and the empty state is shown.
					for(int i = 0;i < num;i++){
						if(!"7".equals(favres.getMessage().get(i).getCnttype())){//跳过cnttype为7的收藏
							favlist.add(favres.getMessage().get(i));
						}
					}
					if (favlist != null && favlist.size() > 0) {
						// The adapter is registered with the application and the list saved
						// through CollectionSyncManager only when at least one entry survives
						// filtering.
						application.setZBaseAdapter(lvAdapter);
						lvAdapter.setFavList(favlist);
						CollectionSyncManager.getInstance(application).saveFavorites(favlist);
					} else {
						// Hides the list and reuses the loading panel with its spinner and inner
						// image hidden, so only the text shows alongside the no-data layout.
						zmycollect_listpageview.setVisibility(View.GONE);
						progressbar_ll.setVisibility(View.VISIBLE);
						current_progressbar.setVisibility(View.GONE);
						imgProgressBarInner.setVisibility(View.GONE);
						current_action.setText("\u4eb2\uff0c\u8fd8\u6ca1\u6709\u60a8\u7684\u6536\u85cf\u8bb0\u5f55\uff0c\u5728\u4e66\u7c4d\u8be6\u60c5\u9875\u9762\u70b9\u51fb\u6536\u85cf\uff01");
						no_data_layout.setVisibility(View.VISIBLE);
						iv_no_data.setImageResource(R.drawable.my_wonderful_nodata);
						tv_no_data.setText("\u4eb2~\u6ca1\u6709\u6536\u85cf\u7684\u4e66\u54e6");
						tv_no_data_2.setText("\u5728\u4e66\u57ce\u91cc\u901b\u901b\u53ef\u4ee5\u6536\u85cf\u559c\u6b22\u7684\u4e66");
						
					}
				} else {
					zmycollect_listpageview.setVisibility(View.GONE);
					progressbar_ll.setVisibility(View.VISIBLE);
					current_progressbar.setVisibility(View.GONE);
					imgProgressBarInner.setVisibility(View.GONE);
					current_action.setText("\u4eb2\uff0c\u8fd8\u6ca1\u6709\u60a8\u7684\u6536\u85cf\u8bb0\u5f55\uff0c\u5728\u4e66\u7c4d\u8be6\u60c5\u9875\u9762\u70b9\u51fb\u6536\u85cf\uff01");
			
					no_data_layout.setVisibility(View.VISIBLE);
					iv_no_data.setImageResource(R.drawable.my_wonderful_nodata);
					tv_no_data.setText("\u4eb2~\u6ca1\u6709\u6536\u85cf\u7684\u4e66\u54e6");
					tv_no_data_2.setText("\u5728\u4e66\u57ce\u91cc\u901b\u901b\u53ef\u4ee5\u6536\u85cf\u559c\u6b22\u7684\u4e66");
					
				}
			}
		} else {
			// With no stored result, only the loading panel is hidden; the list and empty-state
			// views keep their current visibility.
			progressbar_ll.setVisibility(View.GONE);
		}
			break;
		
		}
	}
	public void toBookMarket(View view){
		// The cast assumes the application's main activity is a V3SlidingMenuActivity; it is told
		// to show book city content before this screen closes.
		V3SlidingMenuActivity menuActivity = (V3SlidingMenuActivity) ZLAndroidApplication.getInstance().getMainActivity();
		menuActivity.showBookCityContent(false);
		finish();
	}

	@Override
	public boolean flushView() {
		return false;
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 in the service's paging state means no more pages can be loaded.
		return service.getCommentPage1().getNextPage() != -1;
	}

	@Override
	public void onPageChanging(int fromPage, int toPage) {
		
		// The footer progress bar shown here is hidden again in call() when a matching result
		// arrives.
		zmycollect_listpageview.setProggressBarVisible(true);
		requestBookcity_Sort_BookPage();
		
	}
	
	public PersonspacemyhistoryAdapter getPersonspacemyhistoryAdapter() {
		return lvAdapter;
	}
	
	/**
	 * Reuses the single dialog created in onCreate, setting its icon, title and message each time
	 * before showing it.
	 */
	public void showProgressDialog() {
		dialog.setIcon(R.drawable.commentread_dialog_logo);
		dialog.setTitle("\u5220\u9664\u63d0\u793a");
		dialog.setMessage("\u6b63\u5728\u5220\u9664\u6536\u85cf,\u8bf7\u7a0d\u5019...");
		dialog.show();
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
