/*
 * Shows the contents of one subscription package, which arrives as the UserFeeMessage extra "qm"
 * and also supplies the title. init() sends one of two list requests, chosen from the package's
 * name, count and pay flag, and ServiceCtrl stores the reply and reports it through call(short)
 * with an action code. call fills ZMyPkgDetailAdapter, shows the empty-state text, or opens
 * ZLoginActivity with request code 999; onActivityResult reloads after that screen returns.
 * myCntDelReq removes one item, and a successful removal refreshes the list and deletes that
 * item's downloaded books; paging through onPageChanging applies only to the second list kind.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZMyPkgDetailAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.request.PkgcntListReq;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.GetProductpkgListMessage;
import com.unicom.zworeader.model.response.GetProductpkgListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PkgcntListMessage;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

import unnamed.BookDownloadHelper;

/**
 * 套餐详情
 * 
 */
public class ZMyPkgDetailActivity extends SwipeBackActivity implements
		UICallback, OnPageLoadListener,IBackClickListener {
	/**
	 * Shared singleton that sends the requests and keeps the latest response of each kind; each
	 * request path re-registers this activity as its callback first.
	 */
	private ServiceCtrl service;

	private ListPageView listView;
	private TextView no_data;
	private LinearLayout loadingLayout;
	private ZMyPkgDetailAdapter adapter;
	private UserFeeMessage userFeeMessage;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zmypkgdetails);
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(this, this);

		listView = (ListPageView) findViewById(R.id.ListPageView);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		no_data = (TextView) findViewById(R.id.no_data);
		// This extra must be present: the next lines call methods on it without a null check.
		userFeeMessage = (UserFeeMessage) getIntent().getSerializableExtra(
				"qm");
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.backtitlebar);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(userFeeMessage.getProductpkgname());
		adapter = new ZMyPkgDetailAdapter(this);
		listView.setOnPageLoadListener(this);
		listView.setLoadMessage("数据加载中...");
		listView.setPageSize(ServiceCtrl.defaultPageSize);
		((ZLAndroidApplication) getApplication()).setZBaseAdapter(adapter);
		listView.setAdapter(adapter);
		super.onCreate(savedInstanceState);
	}

	protected void onResume() {
		listView.setProggressBarVisible(false);
		super.onResume();

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 重新初始化列表数据. The login screen answers -1 when the user leaves it without signing
		// in; reloading then would only open it again.
		if (999 == requestCode && resultCode != -1) {
			service = ServiceCtrl.getOrCreateInstance();
			service.initWithCallback(this, this);
			init();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 初始化数据 */
	@Override
	protected void init() {
		service.initWithCallback(this, this);
		// A fresh page state for each reload; canLoadData reads this object, and a next page of -1
		// stops further loads.
		service.setPkgPage(new PageControlData());
		// Example: name "X", productnum "3", payproduct "1" takes the else branch (contents of a
		// priced package). A productnum of "0", a null name or any other pay flag takes this
		// branch. onPageChanging tests the negated condition, so only the else mode loads more
		// pages.
		if (userFeeMessage.getProductpkgname() == null
				|| "0".equals(userFeeMessage.getProductnum())
				|| !"1".equals(userFeeMessage.getPayproduct())) {
			// 获取套餐内容列表
			service.setProductpkgListRes((GetProductpkgListRes) null);
			GetProductpkgListReq req = new GetProductpkgListReq();
			req.setUicallback(this);
			req.setPagecount(ServiceCtrl.defaultPageSize);
			req.setPagenum(1);
			// Integer.parseInt throws NumberFormatException if the index is not a decimal integer.
			req.setProductpkgindex(Integer.parseInt(userFeeMessage
					.getProductpkgindex()));
			req.setSource(Correspond.sourceId);
			service.sendProductPkgList(req);
		} else {
			// 三元包，获取包内内容列表
			service.setPkgCntList((PkgcntListRes) null);
			PkgcntListReq req = new PkgcntListReq();
			// 接受回调
			req.setUICallback(this);
			req.setSource(Correspond.sourceId);
			req.setProductpkgid(userFeeMessage.getProductpkgid());
			service.sendPkgCntList(req, this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 退出套餐，删除内容
	 * 
	 * @param cntindex
	 * @param cntname
	 */
	public void myCntDelReq(String cntindex, String cntname) {
		LogUtil.d("devlog", "del top gk, to delete:" + cntname);
		service.initWithCallback(this, this);
		DelTopkgReq req = new DelTopkgReq();
		req.setCntindex(cntindex);
		req.setCntname(cntname);
		req.setSource(Correspond.sourceId);
		req.setPkgproductindex(Integer.parseInt(userFeeMessage
				.getProductpkgindex()));
		service.sendDelTopgk(req);
	}

	@Override
	public void call(short action) {
		// Status 0 means data, 2 sends the user to login, and any other value shows the server's
		// message.
		switch (action) {
		// 套餐详情的套餐列表
		case 147:
			loadingLayout.setVisibility(View.GONE);
			GetProductpkgListRes productpkgListRes = service
					.getProductpkgListRes();
			if (null != productpkgListRes)
				if (productpkgListRes.getStatus() == 0) {
					List<GetProductpkgListMessage> dataList = productpkgListRes
							.getMessage();
					// Here an empty list also clears the adapter, unlike case 144, which leaves
					// the old rows in place.
					if ((dataList == null) || (dataList.size() <= 0)) {
						adapter.setProductpkgList(null);
						adapter.setUserFee(null);
						no_data.setText("您还未将任何内容加入该套餐");
						no_data.setVisibility(View.VISIBLE);
					} else {
						adapter.setProductpkgList(dataList);
						adapter.setPkgcntList(null);
						adapter.setUserFee(userFeeMessage);
					}
				} else if (productpkgListRes.getStatus() == 2) {
					Intent intent = new Intent(this, ZLoginActivity.class);
					startActivityForResult(intent, 999);
				} else {
					no_data.setVisibility(View.VISIBLE);
					CustomToast.showToastCenter(this,
							productpkgListRes.getWrongmessage(), 0);
				}
			break;
		// 三元包的包内内容列表
		case 144:
			loadingLayout.setVisibility(View.GONE);
			listView.setProggressBarVisible(false);
			PkgcntListRes pkgcntListRes = service.getPkgCntList();
			if (null != pkgcntListRes)
				if (pkgcntListRes.getStatus() == 0) {
					List<PkgcntListMessage> dataList = pkgcntListRes
							.getMessage();
					if ((dataList == null) || (dataList.size() <= 0)) {
						no_data.setText("此三元包下暂无任何内容");
						no_data.setVisibility(View.VISIBLE);
					} else {
						adapter.setProductpkgList(null);
						adapter.setPkgcntList(dataList);
						adapter.setUserFee(userFeeMessage);
					}
				} else if (pkgcntListRes.getStatus() == 2) {
					Intent intent = new Intent(this, ZLoginActivity.class);
					startActivityForResult(intent, 999);
				} else {
					CustomToast.showToastCenter(this,
							pkgcntListRes.getWrongmessage(), 0);
				}
			break;
		case 146:
			DelTopkgRes delTopkgRes = service.getDelTopkgRes();
			if (null != delTopkgRes)
				if (delTopkgRes.getStatus() == 0) {
					CustomToast.showToastCenter(this, "内容退出套餐成功", 0);
					// Refreshes the adapter stored in the application under key 1006, then init()
					// reloads the list from page one.
					ZMyPkgDetailAdapter dholder = (ZMyPkgDetailAdapter) ((ZLAndroidApplication) getApplication())
							.getExtra(1006);
					dholder.notifyDataSetChanged();
					service = ServiceCtrl.getOrCreateInstance();
					service.initWithCallback(this, this);
					init();
					// 如果已经下载，删除该内容
					LogUtil.d("devlog", "DelTopGK to delete bookself:"
							+ delTopkgRes.getCntname());
					// Uses the content name echoed in the reply, not the one passed to
					// myCntDelReq.
					BookDownloadHelper.deleteBooksOfGroup(delTopkgRes
							.getCntname());
				} else if (delTopkgRes.getStatus() == 2) {
					CustomToast.showToastCenter(this, "内容退出套餐失败", 0);
				} else {
					CustomToast.showToastCenter(this,
							delTopkgRes.getWrongmessage(), 0);
				}
			break;
		default:
			break;
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, the back key included, after finishing.
		return false;
	}

	@Override
	public void onPageChanging(int pageIndex, int pagesize) {
		// Only the contents list is paged; the loaded page is reported through call(144) like the
		// first page.
		if(userFeeMessage.getProductpkgname()!=null&&!"0".equals(userFeeMessage.getProductnum())&&"1".equals(userFeeMessage.getPayproduct())){
			listView.setProggressBarVisible(true);
			PkgcntListReq pkgreq = new PkgcntListReq();
			pkgreq.setSource(Correspond.sourceId);
			pkgreq.setProductpkgid(userFeeMessage.getProductpkgid());
			service.loadNextPkgCntPage(pkgreq, ZMyPkgDetailActivity.this);
		}
	}

	@Override
	public boolean canLoadData() {
		PageControlData pagedata = service.getPkgPage();
		return pagedata.getNextPage() != -1;
	}

	/** 当点击标题栏返回按钮的时候回调 */
	@Override
	public void onBackButtonClick() {
		// The intent only carries RESULT_OK back to the caller; BookOrderActivity is not started.
		Intent intent = new Intent(ZMyPkgDetailActivity.this, BookOrderActivity.class);
		setResult(RESULT_OK, intent);
		finish();
	}

}
