/*
 * Shows one catalogue's free book list, paged by pulling up, from a response already held by the
 * shared ServiceCtrl or from a new first-page request. onActivityCreated binds the views and the
 * adapter, then either sends that request or reuses the held response. Replies arrive in call, and
 * any non-empty list is passed through MyHandler into the adapter. Paging state and the held
 * response live in the ServiceCtrl singleton under its ...D accessors. The catalogue index and
 * content type come from static fields of ZBookCity_sort_secondbooklistActivity.
 */
package com.unicom.zworeader.widget.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CatalogCntListReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.sort.ZBookCity_sort_secondbooklistActivity;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.util.List;

public class  SortBookListFreeFragment extends ZBaseFragment implements UICallback, OnPageLoadListener{
	private ZLAndroidApplication application;
	ZBookCity_Recommend_ListViewAdapter zbooklistadapter;
	ListPageView booklistView;
	LinearLayout progessbar;
	private ServiceCtrl serviceCtrl;
	/**
	 * Created in onActivityCreated, so it is bound to the thread that runs that callback; it is
	 * null until then.
	 */
	private MyHandler mHandler = null;
    /**
     * Last list read from the held response; it is replaced on each successful reply.
     */
    private List<CategorycntlistMessage> messages = null;
    private ProgressBar current_progressbar;
    private TextView current_action;
    private ImageView imgProgressBarInner;
	/**
	 * Puts the list carried in msg.obj into the adapter and hides the loading line; magazine
	 * display is turned on first when cnttype is "3". Any exception is logged and dropped, so a
	 * failed update ends the call quietly.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(final android.os.Message msg) {
			try {
				// Stops once the fragment's view is gone, since progessbar and booklistView belong
				// to it.
				if (getView() == null) {
					return;
				}
				if (progessbar.getVisibility() == View.VISIBLE) {
					progessbar
							.setVisibility(View.GONE);
				}
				if (getView() != null) {	
					if(ZBookCity_sort_secondbooklistActivity.cnttype.equals("3")){
		  				  zbooklistadapter.setShowMagazine(true);
		        		}
					// msg.obj must be a List of CategorycntlistMessage; both senders in this class
					// put a non-empty list there.
					zbooklistadapter.replaceMessagesResetCatId((List<CategorycntlistMessage>) msg.obj);
					booklistView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtil.w("xiqiubo", "Don't worry, SortBookFragment HandleMessage getView is null");
				return;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHandler = new MyHandler();
		application = (ZLAndroidApplication) this.activity.getApplication();
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initWithCallback(this.activity, this);
		progessbar = (LinearLayout) getView().findViewById(R.id.book_list_loading_line);
		current_progressbar = (ProgressBar) getView()
				.findViewById(R.id.current_progressbar);
		current_action = (TextView) getView().findViewById(R.id.current_action);
		imgProgressBarInner=(ImageView) getView()
				.findViewById(R.id.id_image_progressbar_inner);
		
		zbooklistadapter = new ZBookCity_Recommend_ListViewAdapter(this.activity, 0);
		zbooklistadapter.setShowShortDesc(true);
		booklistView = (ListPageView) getView().findViewById(R.id.book_list_listview);
		booklistView.setAdapter(zbooklistadapter);
		booklistView.setPageSize(ServiceCtrl.defaultPageSize);
		booklistView.setOnPageLoadListener(this);
		// A held response means the list was loaded before, so it is shown again without a new
		// request.
		CategorycntlistRes res=serviceCtrl.getCategoryCntBq();
		if (res == null) {//第一次访问
			// Paging state is reset before the first request, so canLoadData starts from a fresh
			// PageControlData.
			serviceCtrl.setCatalogPageD(new PageControlData());
			requestBookcity_Sort_Book();
		} else {
			messages = res.getMessage();
			// An empty or missing list keeps the loading line visible, but hides both spinners and
			// shows the no-data text in their place.
			if (messages == null || messages.size() <= 0) {
				progessbar
						.setVisibility(View.VISIBLE);
				current_progressbar.setVisibility(View.GONE);
		        imgProgressBarInner.setVisibility(View.GONE);
				current_action.setText("暂无数据");
			} else {
				// The list goes through mHandler rather than straight into the adapter, the same
				// path call uses.
				Message message = mHandler.obtainMessage();
				message.obj=messages;
				mHandler.sendMessage(message);
			}
		}
	}
    /**
	 * 请求免费书籍列表第一页
	 */
	public void requestBookcity_Sort_Book() {
		CatalogCntListReq req = new CatalogCntListReq(this);
		req.setSource(Correspond.sourceId);// 请求来源
		 req.setFlag(4);
		req.setuICallback(this);
		req.setCatalogindex(ZBookCity_sort_secondbooklistActivity.catalogindex);
		// The mark is stored in the application's requestMarks map under its own key and is also
		// attached to the request.
		RequestMark mark = new RequestMark("catalogreq", SortBookListFreeFragment.class.getSimpleName());
		application.requestMarks.put(mark.getKey(), mark);
		req.setRequestMark(mark);
		serviceCtrl.sendCatalogCntPageD(req);// 发送书籍列表请求
	}
	/* 上拉分页加载
	 * */
	public void requestBookcity_Sort_BookPage() {//上拉加载书籍列表，其他的跟上面的方法一样
		CatalogCntListReq req = new CatalogCntListReq(this);
		req.setSource(Correspond.sourceId);// 请求来源
		 req.setFlag(4);
		req.setuICallback(this);
		req.setCatalogindex(ZBookCity_sort_secondbooklistActivity.catalogindex);
		RequestMark mark = new RequestMark("catalogreq", SortBookListFreeFragment.class.getSimpleName());
		application.requestMarks.put(mark.getKey(), mark);
		req.setRequestMark(mark);
		// Asks ServiceCtrl for the next page of the same paged data rather than the first page.
		serviceCtrl.loadNextCatalogCntPageD(req);
	}
	@Override
	public void call(short command) {// 接收到返回信息
		// Any other command value is ignored; the footer progress bar shown by onPageChanging is
		// hidden before the response is checked.
		if (command == 64) {
			CategorycntlistRes res=serviceCtrl.getCategoryCntBq();
			booklistView.setProggressBarVisible(false);
			if(null!=res){
				// Only code "0000" updates the view; any other code leaves the list and the
				// loading line unchanged.
				if(res.getCode().equals("0000")){
					messages = res.getMessage();
					if(null!=messages&&messages.size() >0){
					Message msg = mHandler.obtainMessage();
					msg.obj=messages;
					mHandler.sendMessage(msg);
					}else{
						progessbar
						.setVisibility(View.VISIBLE);
						current_progressbar.setVisibility(View.GONE);
				        imgProgressBarInner.setVisibility(View.GONE);
						current_action.setText("暂无数据");
					}
				}
			}else{
				// With no held response, the same no-data display as for an empty list is shown.
				progessbar
				.setVisibility(View.VISIBLE);
				current_progressbar.setVisibility(View.GONE);
		        imgProgressBarInner.setVisibility(View.GONE);
				current_action.setText("暂无数据");
			}
		}
	}
	@Override
	public boolean canLoadData() {
		// Returns false once the held page data reports -1 as the next page, and true for any
		// other value, including 0.
		return serviceCtrl.getCatalogPageD().getNextPage() != -1;
	}

	@Override
	public void onPageChanging(int curIndex, int nextIndex) {
		// The footer progress bar stays visible until call hides it when the reply for this page
		// arrives.
		booklistView.setProggressBarVisible(true);
		requestBookcity_Sort_BookPage();
	}

}
