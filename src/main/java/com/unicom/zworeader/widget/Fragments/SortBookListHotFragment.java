/*
 * Shows one catalogue's hot book list with pull-up paging, backed by the held response and the
 * page data that the ServiceCtrl singleton keeps under its ...B accessors. onActivityCreated
 * either reuses that held response or resets paging and requests the first page. Later pages are
 * requested from onPageChanging, and every reply is handled in call. Results are written to the
 * adapter directly in those methods, with no Handler in between. When a reply finds no held
 * response, the host activity is notified through setFlag and the no-data text is shown.
 */
package com.unicom.zworeader.widget.Fragments;

import android.os.Bundle;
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

public class  SortBookListHotFragment extends ZBaseFragment implements UICallback, OnPageLoadListener{
	private ZLAndroidApplication application;
	private ZBookCity_Recommend_ListViewAdapter zbooklistadapter;
	private ListPageView booklistView;
	private LinearLayout progessbar;
	private ServiceCtrl serviceCtrl;
    private ProgressBar current_progressbar;
    private TextView current_action;
    private ImageView imgProgressBarInner;
	/**
	 * Static, so every instance shares it; onDestroy sets it back to true.
	 */
	private static boolean flag=true;
    /**
     * Last list read from the held response; it is replaced on each successful reply.
     */
    private List<CategorycntlistMessage> messages = null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		 // A held response is reused, so returning to this list shows the earlier entries without
		 // a request.
		 CategorycntlistRes res=serviceCtrl.getCategoryCntBo();
		if (res == null) {//第一次访问
			// Page data is reset before the first request, so canLoadData reads a fresh
			// PageControlData.
			serviceCtrl.setCatalogPageB(new PageControlData());
			requestBookcity_Sort_Book();
		} else {
			messages = res.getMessage();
			// An empty or missing list leaves the loading line visible, with both spinners hidden
			// and the no-data text shown.
			if (messages==null||messages.size() <= 0) {
				progessbar
						.setVisibility(View.VISIBLE);
				current_progressbar.setVisibility(View.GONE);
		        imgProgressBarInner.setVisibility(View.GONE);
				current_action.setText("暂无数据");					
			} else {
				// Magazine display is turned on when the activity's static cnttype is "3".
				if(ZBookCity_sort_secondbooklistActivity.cnttype.equals("3")){zbooklistadapter.setShowMagazine(true);}
				int size =messages.size();
				if (progessbar.getVisibility() == View.VISIBLE) {
					progessbar.setVisibility(View.GONE);
				}
				// The held list shows every entry, the same as a fresh response.
				if (messages.size() > 0) {
					if(ZBookCity_sort_secondbooklistActivity.cnttype.equals("3")){zbooklistadapter.setShowMagazine(true);}
					zbooklistadapter.replaceMessages(messages,"6111606");
				}
				booklistView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 请求书籍列表第一页
	 */
	public void requestBookcity_Sort_Book() {
		CatalogCntListReq req = new CatalogCntListReq(this);
		req.setSource(Correspond.sourceId);// 请求来源
		// Flag 2 differs from the free list's request, which sends flag 4; the other fields are
		// set the same way.
		req.setFlag(2);
		req.setuICallback(this);
		req.setCatalogindex(ZBookCity_sort_secondbooklistActivity.catalogindex);
		// The mark is stored in the application's requestMarks map under its own key and is also
		// attached to the request.
		RequestMark mark = new RequestMark("catalogreq", SortBookListHotFragment.class.getSimpleName());
		application.requestMarks.put(mark.getKey(), mark);
		req.setRequestMark(mark);
		serviceCtrl.sendCatalogCntPageB(req);// 发送书籍列表请求
	}
	/* 上拉分页加载
	 * */
	public void requestBookcity_Sort_BookPage() {//上拉加载书籍列表，其他的跟上面的方法一样
		CatalogCntListReq req = new CatalogCntListReq(this);
		req.setSource(Correspond.sourceId);// 请求来源
		req.setFlag(2);
		req.setuICallback(this);
		req.setCatalogindex(ZBookCity_sort_secondbooklistActivity.catalogindex);
		RequestMark mark = new RequestMark("catalogreq", SortBookListHotFragment.class.getSimpleName());
		application.requestMarks.put(mark.getKey(), mark);
		req.setRequestMark(mark);
		// Asks ServiceCtrl for the next page of the same paged data rather than the first page.
		serviceCtrl.loadNextCatalogCntPageB(req);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Resets the shared static flag, so the next instance starts with it true.
        flag=true;
	}

	@Override
	public void onStop() {
        super.onStop();
	}
	   
	@Override
	public void call(short command) {// 接收到返回信息
		// Any other command value is ignored; the footer progress bar is hidden before the result
		// is checked.
		if (command == 62) {
			CategorycntlistRes res=serviceCtrl.getCategoryCntBo();
			booklistView.setProggressBarVisible(false);
			// When no response is held, the host activity is notified through setFlag before the
			// no-data text is shown; the cast requires the host to be a
			// ZBookCity_sort_secondbooklistActivity, or it throws ClassCastException.
			if (res!=null) {
				// Any code other than "0000" leaves the list and the loading line unchanged.
				if(res.getCode().equals("0000")){
					messages = res.getMessage();
					if (messages==null||messages.size() <= 0) {
						progessbar
								.setVisibility(View.VISIBLE);
						current_progressbar.setVisibility(View.GONE);
				        imgProgressBarInner.setVisibility(View.GONE);
						current_action.setText("暂无数据");					
					} else {
						int size = messages.size();
						if (progessbar.getVisibility() == View.VISIBLE) {
							progessbar.setVisibility(View.GONE);
						}
						if(ZBookCity_sort_secondbooklistActivity.cnttype.equals("3")){
							  zbooklistadapter.setShowMagazine(true);
		        		}
						// A fresh response shows every entry, as the held-response path does.
						zbooklistadapter.replaceMessages(messages,"6111606");
						booklistView.setVisibility(View.VISIBLE);
					}
				}
						
			}else{
		        ((ZBookCity_sort_secondbooklistActivity) this.activity).setFlag();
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
		// other value.
		return serviceCtrl.getCatalogPageB().getNextPage() != -1;
	}

	@Override
	public void onPageChanging(int curIndex, int nextIndex) {
		// The footer progress bar stays visible until call hides it when this page's reply
		// arrives.
		booklistView.setProggressBarVisible(true);
		requestBookcity_Sort_BookPage();
	}
}
