/*
 * Shows a list of recommended catalog items under a header banner, followed by a footer grid of
 * category entries. The two data sets come from two catalog requests, marked "V3FreeActivity" and
 * "V3FreeActivitySort". Each result is cached in the application (setCatalogL, setCatalogM), so a
 * later visit reuses it instead of requesting it again. init() starts with the list data, and
 * call() stores each response and posts a message to mHandler. The handler builds the list and
 * then loads or reuses the category data for the footer, and a progress view stays visible until
 * the list message is handled.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.RecommendFragmentListAdapter;
import com.unicom.zworeader.framework.adapter.ZBookCity_Changdu_Category_Adapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CatalogListItemViewBase;
import com.unicom.zworeader.widget.CatalogListItemViewBaseManager;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**类说明:全民阅读馆类
 */
public class V3FreeActivity extends SwipeBackActivity
		implements ServiceCtrl.UICallback, V3CommonBackTitleBarRelativeLayout.IBackClickListener {
	ZLAndroidApplication application;
	/**
	 * Recommended catalogs, set from the cache in init() or from call() and read by the handler;
	 * null until one of those runs.
	 */
	List<CatalogAndContentMessage> messages=null;
	private View mHeadBannerView;
	private TextView mTextView_desc_tv,mTextView_addorder;
	private LinearLayout mLlDesc;

	/** 推荐书结果列表 */
	private RecommendFragmentListAdapter m_adapter;
	/** 推荐书目列表 */
	private ListView recommendCatalogList = null;
	View progress ;
	private GridView gridView;
	/** 日志tag */
	private static final String TAG = "V3FreeActivity";
	/**
	 * Message codes for mHandler: 1 builds the recommended list, and 2 adds the category grid from
	 * the response carried in msg.obj.
	 */
	private static final int ID_CONTENT_AND_CATELOGE = 1;
	private static final int ID_CONTENT_AND_CATELOGE_RECOMMENDED_SORT = 2;
	/**
	 * 服务引擎
	 */
	private ServiceCtrl service;
	/**
	 * 新版封装的标题栏布局Layout
	 */
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	@Override
	protected void findViewById() {
		progress = this.findViewById(R.id.progressbar_ll);
		progress.setVisibility(View.VISIBLE);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this.findViewById(R.id.rl_titlebarlayout);
		mBackTitleBarRelativeLayout.setBackClickListener(V3FreeActivity.this);
		mBackTitleBarRelativeLayout.setTitle("全民阅读馆");
		// Reads from mHeadBannerView, which must already be inflated; onCreate inflates it before
		// super.onCreate.
		mTextView_desc_tv= (TextView) mHeadBannerView.findViewById(R.id.tv_desc);
		mTextView_addorder=(TextView) mHeadBannerView.findViewById(R.id.tv_addorder);

		m_adapter = new RecommendFragmentListAdapter(V3FreeActivity.this);

		recommendCatalogList = (ListView) this.findViewById(R.id.catalogList);
		recommendCatalogList.setVisibility(View.GONE);
		// The header is added before setAdapter, and the list stays hidden until
		// getRecommendCatalogView shows it.
		recommendCatalogList.addHeaderView(mHeadBannerView);
		recommendCatalogList.setAdapter(m_adapter);

		mLlDesc=(LinearLayout) findViewById(R.id.ll_desc);
		mLlDesc.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		service = ServiceCtrl.getOrCreateInstance();
		mTextView_desc_tv.setText(R.string.recommend_header_content);
		mTextView_addorder.setVisibility(View.GONE);

		CatalogAndContentRes catalogAndContentRes = application.getCatalogL();
		if(catalogAndContentRes==null){
			// Without a cached result the list request is sent. Otherwise the cached messages are
			// posted to the handler just as call() does when a response arrives.
			requestCatalogAndContent("4", ServiceCtrl.defaultRetryCount, 6, "V3FreeActivity");
		}else{
			messages = catalogAndContentRes.getMessage();
			Message msg = mHandler.obtainMessage();
			msg.what = ID_CONTENT_AND_CATELOGE;
			mHandler.sendMessage(msg);
		}
	}

	public void setSortListData(CatalogAndContentRes message){
		List<CatalogAndContentMessage> messages = message.getMessage();
		View allheadview = LayoutInflater.from(V3FreeActivity.this).inflate(R.layout.zmore_head_layout,null);
		TextView tvDesc = (TextView) allheadview.findViewById(R.id.tv_title);
		tvDesc.setText("分类推荐");
		ZBookCity_Changdu_Category_Adapter sortAdapter = new ZBookCity_Changdu_Category_Adapter(V3FreeActivity.this);
        gridView = (GridView) allheadview.findViewById(R.id.gv_book_category );
		// The grid is given a fixed height equal to the sum of its measured rows, and then the
		// header view that holds it is added as a list footer.
		gridView.setNumColumns(4);
		gridView.setAdapter(sortAdapter);
		sortAdapter.loadCatalogs(messages);
		int totalHeight = 0;
		// The grid height is the sum of the heights of the first (getCount()+3)/4 items, one per
		// row of four columns, a partial last row included. For example, 9 items give 3 measured rows.
		for (int i = 0; i < (sortAdapter.getCount()+3)/4; i++) {
			View listItem = sortAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);  //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight ;
		gridView.setLayoutParams(params);
		// Each call adds one more footer view to the list.
		recommendCatalogList.addFooterView(allheadview);
	}

	/**
	 * 推荐目录
	 * @param recommendLists 推荐列表
	 */
	public void getRecommendCatalogView(final List<CatalogAndContentMessage> recommendLists) {
		CatalogListItemViewBaseManager catalogListItemViewBaseManager = new CatalogListItemViewBaseManager();
		// Items are built from the messages field, not the parameter; the handler passes that same
		// field, so both hold the same list. Each message contributes its getItems(message, 1)
		// entries in message order, and setItems gives the adapter this new list.
		catalogListItemViewBaseManager.setShowOpenZoneView(false);
		catalogListItemViewBaseManager.setBook_source(2);
		recommendCatalogList.setVisibility(View.VISIBLE);
		List<CatalogListItemViewBase> itemlists = new ArrayList<CatalogListItemViewBase>();
			for (CatalogAndContentMessage message : messages) {
				itemlists.addAll(catalogListItemViewBaseManager.getItems(message, 1));
			}
			m_adapter.setItems(itemlists);
	}


	/**
	 * 请求当前目录页的内容
	 * @param pageIndex 页码
	 * @param limitNum 每页条数
	 * @param containBookNum 内含书目数
	 * @param pageName 请求页面标识
	 */
	final void requestCatalogAndContent(String pageIndex, int limitNum, int containBookNum, String pageName)  {
		CatalogAndContenttReq req = new CatalogAndContenttReq("catalogAndContenttReq", pageName);
		req.setPageindex(pageIndex);
		req.setLimitnum(limitNum);
		req.setContainbook(1);
		req.setCnttype(0);
		// A containBookNum of 0 leaves the book count unset, as the sort request does. The page
		// name given here is the one call() compares against to decide how the response is
		// handled.
		if (containBookNum != 0) {
			req.setContainbooknum(containBookNum);
		}
		requestData(req, this);
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Any exception while building views is logged and dropped, so a failed message leaves
			// the screen as it was at that point.
			try{
			switch (msg.what) {
				case ID_CONTENT_AND_CATELOGE:
					if (progress.getVisibility() == View.VISIBLE) {
						progress.setVisibility(View.GONE);
					}
					if (messages != null && messages.size() > 0) {
						getRecommendCatalogView(messages);
					}
					// The category data is requested only after the recommended list message is
					// handled, and a cached copy skips the request.
					CatalogAndContentRes message1 = application.getCatalogM();
					if(message1==null){
						requestCatalogAndContent("224",8,0,"V3FreeActivitySort");
					}else{
						setSortListData(message1);
					}
					break;
				case ID_CONTENT_AND_CATELOGE_RECOMMENDED_SORT:
					CatalogAndContentRes message = (CatalogAndContentRes) msg.obj;
					// A null response, or one whose catNum is "0", adds no footer.
					if (message!=null&&!TextUtils.equals("0",message.getCatNum())) {
						setSortListData(message);
					}
					break;
				default:
					break;
			}
			}catch(Exception e){
				LogUtil.e("FreeActivity","Don't worry, RecommendBookFragment HandleMessage getView is null");
			}
		}
	}

	/* 非UI线程处理,所有UI操作必须在主线程执行 */
	private MyHandler mHandler = null;

@Override
protected void onCreate(Bundle savedInstanceState) {
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.free_book_layout);
	application = ZLAndroidApplication.getInstance();
	// The header view and the handler are created before super.onCreate, because findViewById()
	// reads from mHeadBannerView and init() may post to mHandler at once.
	mHeadBannerView = LayoutInflater.from(this).inflate(R.layout.recommend_list_head_view,null);

	// A Handler built with no looper uses the current thread's looper, here the main thread, so
	// handleMessage runs on the UI thread whatever thread call() runs on.
	mHandler = new MyHandler();
	super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key without calling super; only back has an effect.
		return false;

	}
	@Override
	public void onBackButtonClick() {
		finish();
	}
	@Override
	public void call(short methodtag) {
		BaseRes res = service.getBaseRes();
		// Only successful (status 0) CatalogAndContentRes responses are used, and they are routed
		// by the page name of their request; other responses are ignored. Each used response is
		// cached in the application before the handler is notified.
		if ((res !=null) && (res.getStatus() == 0)
				&& (res instanceof CatalogAndContentRes)) {
			if(res.getRequestMark().getRequestPageName().equals(TAG)){
				messages = ((CatalogAndContentRes)res).getMessage();
				application.setCatalogL((CatalogAndContentRes) res);
				Message msg = mHandler.obtainMessage();
				msg.what = ID_CONTENT_AND_CATELOGE;
				mHandler.sendMessage(msg);
			}else if (res.getRequestMark().getRequestPageName().equals("V3FreeActivitySort")){
				application.setCatalogM((CatalogAndContentRes) res);
				Message msg = mHandler.obtainMessage();
				msg.what = ID_CONTENT_AND_CATELOGE_RECOMMENDED_SORT;
				msg.obj = (CatalogAndContentRes) res;
				mHandler.sendMessage(msg);
			}
		}
	}

}
