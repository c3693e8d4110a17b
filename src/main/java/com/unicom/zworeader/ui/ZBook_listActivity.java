/*
 * Shows the books of one category in a paged list. onCreate reads the category and package
 * parameters from the intent extras, sets up the title bar and ListPageView, and sends the first
 * category request through ServiceCtrl after clearing its previous result and page state. Further
 * pages are requested when the list calls onPageChanging, as long as canLoadData finds a next
 * page. Each reply arrives through call with mission 124, which hides the loading indicators,
 * creates the adapter on the first non-empty reply with a layout style taken from its first item,
 * and passes the items on.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.adpter.H515BookListCommonStyleAdapter;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

public class ZBook_listActivity extends SwipeBackActivity implements ServiceCtrl.UICallback,
		ListPageView.OnPageLoadListener,V3CommonBackTitleBarRelativeLayout.IBackClickListener {

	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/** 列表view */
	private ListPageView booklistView;
	/** 专区适配器 */
	private H515BookListCommonStyleAdapter zbooklistadapter;
	/** 逻辑层 */
	private ServiceCtrl serviceCtrl;
	/**
	 * Filled from the extras; pkgFlag and IndepPkgIndex default to "0" and productpkgindex to an
	 * empty string when their keys are absent, and all stay null when there are no extras at all.
	 */
	private String catindex ,catname,IndepPkgIndex,pkgFlag;
	private int cnttype;
	private LinearLayout progessbar;// 读取数据进度条
	private int book_source;
	private String productpkgindex;


	/** 详细list */
	private List<CategorycntlistMessage> message;
	/**
	 * Keeps -1 only when the intent has no extras; with extras but no pageindex key, getInt gives
	 * 0.
	 */
	private int pageindex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView or Android throws; here both run
		// even before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_book_list);
		super.onCreate(savedInstanceState);

		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		// Registers this activity as callback so replies to both the first and the next-page
		// requests arrive at call.
		serviceCtrl.initWithCallback(ZBook_listActivity.this,
				ZBook_listActivity.this);
		
		Bundle bundle = this.getIntent().getExtras();

		if (null != bundle) {
			catindex = bundle.getString("catindex");
			catname = bundle.getString("catname");
			cnttype =  bundle.getInt("cnttype");
			pageindex = bundle.getInt("pageindex");
			book_source = bundle.getInt("book_source");
			pkgFlag = bundle.getString("pkgflag")==null? "0":bundle.getString("pkgflag");
			IndepPkgIndex = bundle.getString("IndepPkgIndex")==null? "0":bundle.getString("IndepPkgIndex");
			productpkgindex = bundle.getString("productpkgindex") == null?"":bundle.getString("productpkgindex");
		}
		initView();
		
		bookListRequest();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_view);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		

		progessbar = (LinearLayout) findViewById(R.id.loading);
		progessbar.setVisibility(View.VISIBLE);
		
		booklistView = (ListPageView) findViewById(R.id.book_list_view);
		booklistView.setVisibility(View.VISIBLE);
		booklistView.setLoadMessage("数据加载中...");
		//设置每页加载的的数据条目数
		booklistView.setPageSize(ServiceCtrl.defaultPageSize);
		booklistView.setOnPageLoadListener(this);
		mBackTitleBarRelativeLayout.setTitle(catname);
	}
	/**
	 * 书籍列表
	 */
	private void bookListRequest() {
		// 只设置上行报文
		CategorycntlistReq req = new CategorycntlistReq(this,
				"categorycntlistReq", "ZBook_listActivity");
		// 二级目录包内索引
		req.setCatindex(catindex);
		req.setSource(Correspond.sourceId);
		req.setShowtype(cnttype+"");
		// Stores this request's mark in the application-wide map under its key, as the next-page
		// request does too.
		ZLAndroidApplication.getInstance().getRequestMarkMap()
				.put(req.getRequestMark().getKey(), req.getRequestMark());
		// 必须将原来的数据清空
				serviceCtrl.setCategoryCntRes(null);
				serviceCtrl.setCategoryPage1(new PageControlData());
		serviceCtrl.sendCategoryList(req);
	}

	/**
	 * Next-page request: unlike the first one it sets no show type and is sent through
	 * loadNextCategoryPage.
	 */
	private void rbookListRequestDown() {
		// 只设置上行报文
		CategorycntlistReq req = new CategorycntlistReq(this,
				"categorycntlistReq", "ZBook_listActivity");
		// 二级目录包内索引
		req.setCatindex(catindex);
		req.setSource(Correspond.sourceId);
		ZLAndroidApplication.getInstance().getRequestMarkMap()
				.put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.loadNextCategoryPage(req);
	}

	@Override
	public void onPageChanging(int from, int to) {
		// Shows the list's footer spinner; call hides it again when the reply arrives.
		booklistView.setProggressBarVisible(true);
		// 往下获取数据
		rbookListRequestDown();
	}

	@Override
	public boolean canLoadData() {

		// A next-page value of -1 marks the last page, so the list stops asking for more.
		return serviceCtrl.getCategoryPage1().getNextPage() != -1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}

		// Returns false for every key without calling super, so keys other than back get no
		// default handling here.
		return false;
	}

	/**
	 * 逻辑层数据回调
	 * 
	 */
	@Override
	public void call(short mission) {

		switch (mission) {
		// 二级目录包内列表数据返回 分类下的书籍列表
		case 124:
			// Indicators are hidden before the checks, so a failed or empty reply also clears
			// them.
			progessbar.setVisibility(View.GONE);
			booklistView.setProggressBarVisible(false);
			int layoutstyle = 0;

			CategorycntlistRes res = serviceCtrl
					.getCategoryCntListRes();
			if (res != null) {
				String resultId = res.getCode();
				// Only code 0000 is handled; any other code leaves the list as it was.
				if(!resultId.equals("0000")){
					return;
				}	
				ZLAndroidApplication zlinstance =  (ZLAndroidApplication) getApplication();
				zlinstance.setZBaseAdapter(zbooklistadapter);
				
				message=res.getMessage();
				
				if(message!=null&&message.size()>0){
					layoutstyle = message.get(0).getLayoutstyle();
					
				
					// Style 2 from the server is shown with adapter style 6; other values pass
					// through unchanged.
					if(2==layoutstyle){
						layoutstyle = 6;
					}
					// The adapter is created once, on the first non-empty reply, so that reply
					// fixes its layout style; later pages only call setData.
					if (zbooklistadapter == null) {
						zbooklistadapter = new H515BookListCommonStyleAdapter(
								layoutstyle, ZBook_listActivity.this,book_source);
						booklistView.setAdapter(zbooklistadapter);
						ZLAndroidApplication.getInstance().setZBaseAdapter(zbooklistadapter);
					} 
					// Each reply's items go to setData together with the category and package
					// values taken from the extras.
					zbooklistadapter.setData(message, catindex,IndepPkgIndex,pkgFlag,productpkgindex);
				}
			}else{
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackButtonClick() {
		// The title-bar back button closes the screen the same way the back key does.
		finish();
	}

}
