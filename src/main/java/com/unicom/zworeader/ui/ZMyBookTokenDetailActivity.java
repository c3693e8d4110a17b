/*
 * Shows the user's book tokens in a paged list, loading the first page once and further pages as
 * the list asks for them. onResume binds the ServiceCtrl singleton to this activity, clears its
 * stored token list and page data, and sends the first request while message is null. Replies
 * arrive in call as code 164, which fills the adapter, shows the empty text or opens the login
 * screen. onPageChanging requests the next page through loadNextBookTokenListB. canLoadData stops
 * paging once the page data reports -1 as the next page. Each request first puts its RequestMark
 * into the application's map under the mark's key.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.BookTokenListAdapterNoUse;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewUtil;

public class ZMyBookTokenDetailActivity extends ZBaseActivityMonitoredGroup implements
		UICallback, OnPageLoadListener ,IBackClickListener{
	private ServiceCtrl service;
	private ListPageView lpv_no_use;
	private LinearLayout loadingLayout;//加载提示
	/**
	 * Set only by a status-0 reply, and it may be empty. While it is null, onResume sends the
	 * first request.
	 */
	private List<BookTokenListMessage> message;
	private TextView no_data;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private BookTokenListAdapterNoUse adapter_no_use;
	private List<BookTokenListMessage> message_no_use = new ArrayList<BookTokenListMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountbalance_activity);
		super.onCreate(savedInstanceState);
		loadingLayout = (LinearLayout)findViewById(R.id.loadingLayout);
		lpv_no_use = (ListPageView) this.findViewById(R.id.lpv_no_use);
		no_data = (TextView)findViewById(R.id.no_data);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.ll_bar_top_container);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("已获得书券");
	}

	public void onResume() {
		super.onResume();
		// message stays null after an error, a login redirect or a null reply, so the next resume
		// sends the first request again. After a successful reply it does not.
		if (message == null) {
			service = ServiceCtrl.getOrCreateInstance();
			service.initWithCallback(this, this);
			lpv_no_use.setShowBackground(false);
			lpv_no_use.setOnPageLoadListener(this);
			lpv_no_use.setLoadMessage("数据加载中...");
			lpv_no_use.setPageSize(ServiceCtrl.defaultSubPageSize);
			
			// canLoadData reads the PageControlData set here, so it starts from a fresh object
			// before the first request.
			service.setBookTokenList(null);
			service.setPageDataBa(new PageControlData());
			BookTokenListReq req1 = new BookTokenListReq(this);
			RequestMark reqMark1 = new RequestMark("BookTokenNoUse",
					"MyBookTokenNoUse");
			req1.setuICallback(this);
			req1.setSource(Correspond.sourceId);
			req1.setRequestMark(reqMark1);
			ZLAndroidApplication.getInstance().getRequestMarkMap().put(reqMark1.getKey(), reqMark1);
			service.sendBookTokenList(req1, reqMark1);
			
		}
		
		// Created once and kept across resumes. call passes tokens to it.
		if (adapter_no_use == null) {
			adapter_no_use = new BookTokenListAdapterNoUse(ZMyBookTokenDetailActivity.this);
			lpv_no_use.setAdapter(adapter_no_use); 
		}
	}

	/* 未使用的书券 */
	public void requestBookTokenListDown() {
		// Differs from the first request only in the mark's second argument and in going through
		// loadNextBookTokenListB.
		BookTokenListReq req = new BookTokenListReq(this);
		RequestMark reqMark = new RequestMark("BookTokenNoUse",
				"ZMyBookTokenDetailActivity");
		req.setSource(Correspond.sourceId);
		req.setuICallback(this);
		req.setRequestMark(reqMark);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(reqMark.getKey(), reqMark);
		service.loadNextBookTokenListB(req, reqMark);
	}

	public void onPageChanging(int direction, int nextPage) {
		// Sends a request only while the list footer is not shown, so page events that arrive
		// while it is visible add no requests.
		if (!lpv_no_use.getFooterLayout().isShown()) {
			lpv_no_use.setProggressBarVisible(true);
			requestBookTokenListDown();
		}

	}

	public boolean canLoadData() {
		// A next page of -1 means no more pages, so the list stops asking.
		return service.getPageControlData().getNextPage() == -1 ? false : true;
	}

	public void call(short methodName) {
		// Only code 164 is handled. A null reply just hides the loading views. Status 0 with items
		// hands them to the adapter, and with no items shows no_data. Status 2 opens
		// ZLoginActivity for a result with request code 0. Any other status shows no_data and a
		// toast.
		switch (methodName) {
		

		/* 未使用书券 */
		case 164:
			BookTokenListRes res1 = service
					.getBookTokenList();
			loadingLayout.setVisibility(View.GONE);
			lpv_no_use.setProggressBarVisible(false);
			LogUtil.d("ZMyBookTokenNoUse", "BookTokenList:"+res1);
			if (res1 != null) {
				if (res1.getStatus() == 0) {
					message = res1.getMessage();
					if (message != null && message.size() > 0) {
						lpv_no_use.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						adapter_no_use.setTokens(message);
						ListViewUtil.adjustListView(lpv_no_use);
					} else {
						lpv_no_use.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}

				} else if (res1.getStatus() == 2) {
					Intent intent = new Intent(ZMyBookTokenDetailActivity.this, ZLoginActivity.class);
					startActivityForResult(intent, 0);
				} else {
					lpv_no_use.setVisibility(View.GONE);
					no_data.setVisibility(View.VISIBLE);
                    CustomToast.showToastCenter(ZMyBookTokenDetailActivity.this, res1.getWrongmessage(), Toast.LENGTH_SHORT);
					return;
				}
			} // endif (res1!=null)

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
