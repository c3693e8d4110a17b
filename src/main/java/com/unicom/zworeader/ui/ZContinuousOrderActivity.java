/*
 * Shows the user's books with their continuous-ordering state as a paged list, and switches that
 * state on or off for all of them at once. onCreate binds the views, wires the listeners, then
 * iniData resets the page state held in ServiceCtrl's comment page 2 and sends the first list
 * query. Later pages are requested from onPageChanging, as long as canLoadData says another page
 * exists. The list query and the switch request both go out through ServiceCtrl.sendCommon with
 * this activity as the callback. call() tells the two replies apart by the type of the response
 * that getBaseRes() returns.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ContinuousOrderAdapter;
import com.unicom.zworeader.model.request.RemLockQueryAllRes4Req;
import com.unicom.zworeader.model.request.RemindLockReq4Comm;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.RemLockQueryAllMessage;
import com.unicom.zworeader.model.response.RemLockQueryAllRes4Comm;
import com.unicom.zworeader.model.response.RemindLockRes4Comm;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续订购
 */
public class ZContinuousOrderActivity extends SwipeBackActivity implements UICallback, OnPageLoadListener, IBackClickListener {
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/**
	 * One value serves as the request page count, as the input to the paging calculation and as
	 * the list view's page size.
	 */
	private static final int PAGESIZE = 15;
	private ServiceCtrl serviceCtrl;
	private ListPageView continuousorderListpageview;
	/**
	 * Holds every page loaded so far, and the adapter shows this same list. call() may replace it
	 * with the response's own list, so the list is handed to the adapter again after each load.
	 */
	private List<RemLockQueryAllMessage> remLockQueryAllMessageList;
	private ContinuousOrderAdapter continuousOrderAdapterAdapter;
	/**
	 * The full-screen progress shown during a switch request; hasContinuousOrder also checks its
	 * visibility to decide whether to show the list's own progress bar.
	 */
	private LinearLayout progressbar_ll;
	private LinearLayout listview_down;
	private Button allOpeImage;//开通连续定购按钮
	private Button allCancelImage;//关闭连续定购按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Asks for a window without a title before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.z_continuousorder_activity);
		super.onCreate(savedInstanceState);

		// findView must run first, because initListener and iniData use the views it assigns.
		findView();
		initListener();
		iniData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stores this screen's page code in the global configuration each time the screen comes to
		// the front.
		WoConfiguration.clientPage = "047";
	}

	private void findView() {
		progressbar_ll = (LinearLayout) this.findViewById(R.id.progressbar_ll);
		listview_down = (LinearLayout) this.findViewById(R.id.listview_down);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.add_account_title);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("我的连续订购");
		continuousorderListpageview = (ListPageView) this.findViewById(R.id.continuousorder_listpageview);
		allOpeImage = (Button) this.findViewById(R.id.all_open_btn);
		allCancelImage = (Button) this.findViewById(R.id.all_cancel_btn);
		//list没数据的时候不给开通和关闭
		allOpeImage.setVisibility(View.GONE);
		allCancelImage.setVisibility(View.GONE);
	}

	private void iniData() {
		serviceCtrl =  ServiceCtrl.getOrCreateInstance();
		// A fresh PageControlData supplies the page number that the first query sends.
		serviceCtrl.setCommentPage2(new PageControlData());
		remLockQueryAllMessageList = new ArrayList<RemLockQueryAllMessage>();
		continuousOrderAdapterAdapter = new ContinuousOrderAdapter(this);
		continuousOrderAdapterAdapter.setLockList(remLockQueryAllMessageList);
		continuousorderListpageview.setAdapter(continuousOrderAdapterAdapter);
		continuousorderListpageview.setPageSize(PAGESIZE);
		listview_down.setVisibility(View.GONE);
		hasContinuousOrder();
	}

	private void initListener() {
		allOpeImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 开通
				remindLockReq(0, "0", 1);
			}
		});
		allCancelImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭
				remindLockReq(0, "0", 0);
			}
		});
		continuousorderListpageview.setOnPageLoadListener(this);
	}

	/**
	 * 是否已签约连续订购
	 */
	private void hasContinuousOrder() {
		// The query carries the token, the user id, the page size and the current page from the
		// shared page state.
		RemLockQueryAllRes4Req req = new RemLockQueryAllRes4Req("remLockQueryAllRes4Req", "ZContinuousOrderActivity");
		req.setCurCallBack(this, this);
		req.setToken(getToken());
		req.setUserid(getUserId_2());
		req.setPagecount(PAGESIZE);
		req.setPagenum(serviceCtrl.getCommentPage2().getCurrentPage());
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		// Routes the reply to this activity's call() and dofail().
		serviceCtrl.initCallbackAdapter(this, this);
		// Puts the request's mark into the application's map under the mark's key before the
		// request is sent.
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
		// The list's own progress bar appears only when the full-screen progress is not already
		// visible.
		if (progressbar_ll.getVisibility() != View.VISIBLE) {
			continuousorderListpageview.setProggressBarVisible(true);
		}
		serviceCtrl.sendCommon(req);
	}

	/**
	 * 连续订购功能设置
	 */
	public void remindLockReq(int remindId, String fatherId, int optType) {
		// Hidden again by call() after a "0000" reply, or by dofail().
		progressbar_ll.setVisibility(View.VISIBLE);
		RemindLockReq4Comm req = new RemindLockReq4Comm("remLockQueryAllRes4Req", "ZContinuousOrderActivity");
		req.setCurCallBack(this, this);
		req.setToken(getToken());
		req.setUserid(getUserId_2());
		req.setCntindex(fatherId);
		// The parameter names are crossed over: remindId fills opttype (the scope) and optType
		// fills locktype (open or close).
		req.setOpttype(remindId);// 0：全部，1：部分
		req.setLocktype(optType);// 0：取消连续订购，1：开通连续订购
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(this, this);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	@Override
	public void call(short sequence) {
		// Both reply types arrive here; the sequence is not used, and the branch is chosen by the
		// response's class.
		BaseRes baseRes = serviceCtrl.getBaseRes();
		// 查询可连续订购列表接口
		if (baseRes != null && baseRes instanceof RemLockQueryAllRes4Comm) {
			progressbar_ll.setVisibility(View.GONE);
			listview_down.setVisibility(View.VISIBLE);
			continuousorderListpageview.setProggressBarVisible(false);
			allOpeImage.setVisibility(View.VISIBLE);
			allCancelImage.setVisibility(View.VISIBLE);
			RemLockQueryAllRes4Comm remLockQueryAllRes4Comm = (RemLockQueryAllRes4Comm) baseRes;
			// The first page's list is adopted as it is, and later pages are appended: for
			// example, 15 items and then 15 more give 30.
			if (remLockQueryAllMessageList != null && remLockQueryAllMessageList.size() > 0) {
				remLockQueryAllMessageList.addAll(remLockQueryAllRes4Comm.getMessage());
			} else {
				remLockQueryAllMessageList = remLockQueryAllRes4Comm.getMessage();
			}
			// Works out the next page state from the current page, the server total, the number of
			// items received and the page size; canLoadData stops paging when the next page is -1.
			PageControlData pageControlData = PageControlData.getPageControlDataFromReq(serviceCtrl.getCommentPage2().getCurrentPage(), remLockQueryAllRes4Comm.getTotal(),
					remLockQueryAllRes4Comm.getMessage().size(), PAGESIZE);
			serviceCtrl.setCommentPage2(pageControlData);
			// 返回来数据,则加载数据
			continuousOrderAdapterAdapter.setLockList(remLockQueryAllMessageList);
		}
		// 连续订购接口
		if (baseRes != null && baseRes instanceof RemindLockRes4Comm) {
			RemindLockRes4Comm remindLockRes4Comm = (RemindLockRes4Comm) baseRes;
			// Only code "0000" changes the local list and shows a toast.
			if (remindLockRes4Comm.getCode().equals("0000")) {
				// Reads back the request that produced this reply, so the local list can apply the
				// same change.
				RemindLockReq4Comm remindLockReq4Comm = (RemindLockReq4Comm) remindLockRes4Comm.getCommonReq();
				String cntIndex = remindLockReq4Comm.getCntindex();
				int optType = remindLockReq4Comm.getOpttype();
				int remindId = remindLockReq4Comm.getLocktype();
				// A non-zero scope flips the flag of the first loaded item whose cntindex matches.
				// A zero scope sets every loaded item to the locktype: for example, locktype 1
				// gives "1".
				if (optType != 0) {
					// 只切换对应书籍的连续订购状态
					for (RemLockQueryAllMessage remLockQueryAllMessage : remLockQueryAllMessageList) {
						if (remLockQueryAllMessage.getCntindex().equals(cntIndex)) {
							if (remLockQueryAllMessage.getSerialchargeflag().equals("1")) {
								remLockQueryAllMessage.setSerialchargeflag("0");
							} else {
								remLockQueryAllMessage.setSerialchargeflag("1");
							}
							break;
						}
					}
				} else {
					for (RemLockQueryAllMessage remLockQueryAllMessage : remLockQueryAllMessageList) {
						remLockQueryAllMessage.setSerialchargeflag("" + remindId);
					}
				}
				// Redraws the rows with their new flags.
				continuousOrderAdapterAdapter.notifyDataSetChanged();
				progressbar_ll.setVisibility(View.GONE);
				listview_down.setVisibility(View.VISIBLE);
				// 开通or关闭
				if (remindId == 0) {
					// A locktype of 0 means the ordering was closed.
					CustomToast.showToastCenter(this, "关闭连续订购设置成功", Toast.LENGTH_SHORT);
				} else {
					CustomToast.showToastCenter(this, "开通连续订购设置成功", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	public void dofail() {
		super.dofail();
		// Hides the full-screen progress so the screen is usable after a failed request.
		progressbar_ll.setVisibility(View.GONE);
	}

	@Override
	public void onPageChanging(int targetPage, int pageCount) {
		// Moves the current page to the next page before hasContinuousOrder reads it for the
		// request.
		serviceCtrl.getCommentPage2().setCurrentPage(serviceCtrl.getCommentPage2().getNextPage());
		hasContinuousOrder();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so this method marks no key event as consumed.
		return false;
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 means the last page has been loaded.
		if (serviceCtrl.getCommentPage2().getNextPage() != -1) {// 可以加载数据
			return true;
		}
		return false;
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
