/*
 * Shows one topic, a category of books: a header with its name, book count, optional logo and a
 * collapsible description above a paged book list. onCreate registers the activity as the
 * ServiceCtrl callback and reads catindex, catname, description, logo and notice flags from the
 * intent. If it came from a notice, the notice is marked read locally and a NoticeReadTask is run.
 * When both description and name are missing it requests the category details, answered in
 * call(123). It always resets paging and requests the first book page, answered in call(124).
 * ListPageView then asks canLoadData and onPageChanging for further pages, and ZTopicMoreAsyncTask
 * decides whether the description gets an expand button.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CategorylistReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistMessage;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.MarqueeText;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

import unnamed.AdapterFactory;
import unnamed.NoticeMessageDao;
import unnamed.NoticeReadTask;
import unnamed.StoragePaths;
import unnamed.StringUtil;

public class ZBookCity_topic_ContentActivity extends SwipeBackActivity implements
		View.OnClickListener, UICallback, OnPageLoadListener,
		IBackClickListener {
	//专题
	private MarqueeText mtvewTopicContentName;
	
	//总共几本书
	private TextView mtvewTopicContentNum;

	/**z本本专题正上方LOGO*/
	private ImageView mTopicLogo;
	/**
	 * Starts as the intent's "logo" extra; call(123) replaces it with the category's logo URL.
	 */
	private String mStrLogoUrl;
	
	private LinearLayout mTopicSchemeLayout;
	
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	
	/**
	 * 是否来自通知
	 * 0:否
	 * 1:是
	 */
	private String fromnotice;
	private String noticeindex;
	
	//专题图书listview
	ListPageView mTopicListView;
	// Service控制
	ServiceCtrl service;

	ZBookCity_Recommend_ListViewAdapter mAdapter = null;

	List<CategorycntlistMessage> message;
	private List<CategorylistMessage> categoryMessages;
	
	private static final String TAG = "ZBookCity_topic_ContentActivity";

	/** 描述加载中 */
	private LinearLayout progressbar_ll;
	/** 进度控制条 */
	private ProgressBar current_progressbar;
	/** 描述文字 */
	private TextView current_action;
	/** 图形动画 */
	private ImageView imgProgressBarInner;
	/**z本本专题栏想*/
	TextView zhuantineirong;
	/**z本本专题more描述*/
	ImageView mTopicDescMore;
	/**
	 * True while the description is collapsed to two lines; the next click on the more icon
	 * expands it.
	 */
	private boolean flag = true;
	
	/**
	 * The default is overwritten in onCreate with the extra, or "" when the extra is missing.
	 */
	private String catindex = "0";// catindex默认为 0
	private String catname = "";
	private String description="";
	private static final int INT_TOPIC_DESCRIPTION_DEF_SHOW_LINES = 2;
	/**
	 * Written by ZTopicMoreAsyncTask and read by onClick when the description is expanded.
	 */
	int descLineCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbookcity_topic_content);
		
		service = ServiceCtrl.getOrCreateInstance();
		// onResume repeats this registration, so this activity is the callback again whenever it
		// returns to the front.
		service.initWithCallback(this, this);
		
		Intent intent = getIntent();
		mStrLogoUrl = intent.getStringExtra("logo");
		
		initViews();

		catindex = intent.getStringExtra("catindex") == null ? "" : intent.getStringExtra("catindex");
		LogUtil.d("topicdebug", " " + catindex);
		catname = intent.getStringExtra("catname");
		description = intent.getStringExtra("description");
		// Both notice values default to "0" when absent; only "1" triggers the read marking below.
		fromnotice = intent.getStringExtra("fromnotice") == null ? "0":intent.getStringExtra("fromnotice");
		noticeindex = intent.getStringExtra("noticeindex") == null ? "0":intent.getStringExtra("noticeindex");
		if("1".equals(fromnotice)){
			//更新为已阅读通知消息
			NoticeMessageDao.markReadByNoticeIndex(noticeindex);
			
			new NoticeReadTask(this,noticeindex,getUserId_2()).execute();
		}
		
		// A description counts as missing when it is null, blank or the literal text "null".
		if (description == null || "".equals(description.trim()) || "null".equals(description.trim())) {
			mTopicSchemeLayout.setVisibility(View.GONE);
			if (catname == null || catname.trim().length() == 0 || catname.equals("null")) {
				// Clears the stored category result before requesting new details, so call(123)
				// reads the response to this request.
				service.setCategoryListRes(null);
				requestCategorylist();

			} else{
				mBackTitleBarRelativeLayout.setTitle(catname);
			}
		} else {
			
			mTopicSchemeLayout.setVisibility(View.VISIBLE);
			zhuantineirong.setText(description);
			mBackTitleBarRelativeLayout.setTitle(catname);
			//测量可显示的文字
			new ZTopicMoreAsyncTask().execute();
		}
		if (catname != null)
			mtvewTopicContentName.setText(catname);
		
		// A fresh PageControlData restarts paging for canLoadData, and the list result is cleared
		// before the first page is requested.
		service.setCategoryPage1(new PageControlData());
		service.setCategoryCntRes(null);
		requestCategorycntlist();
		
		addListener();
	}


	/**
	 * 初始化空间
	 * @descroption
	 */
	private void initViews() {
		
		//专题部分
		View headerTopic = getLayoutInflater().inflate(R.layout.zbookcity_topic_scheme, null);
		mtvewTopicContentName = (MarqueeText) headerTopic.findViewById(R.id.tv_zbookcity_topic_content_contentname);
		mtvewTopicContentNum = (TextView) headerTopic.findViewById(R.id.tv_zbookcity_topic_content_num);
		// Stays hidden until a response reports a positive total.
		mtvewTopicContentNum.setVisibility(View.INVISIBLE);
		zhuantineirong = (TextView)headerTopic.findViewById(R.id.tv_zbookcity_topic_scheme);
		mTopicSchemeLayout = (LinearLayout) headerTopic.findViewById(R.id.ll_zbookcity_topic_scheme);
		mTopicDescMore = (ImageView) headerTopic.findViewById(R.id.zbookcity_topic_zhuantineirong_more);
		
		
		mTopicLogo = (ImageView) headerTopic.findViewById(R.id.iv_zbookcity_topic_logo);
		setTopicLogo();
		
		// 滚动条
		progressbar_ll = (LinearLayout) findViewById(R.id.ll_progressbar);
		current_progressbar = (ProgressBar) findViewById(R.id.pb_current1);
		current_action = (TextView) findViewById(R.id.tvew_current_action);
		imgProgressBarInner = (ImageView) findViewById(R.id.img_current_progressbar_bg);
		// The loading area stays visible until call(124) handles the first page response.
		progressbar_ll.setVisibility(View.VISIBLE);
		
		//listview显示
		mTopicListView = (ListPageView) findViewById(R.id.listpageview_zbookcity_topic_content);
		
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.back_title_bar_rl);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		
		mTopicDescMore.setVisibility(View.GONE);
		mTopicDescMore.setOnClickListener(this);
		
		mTopicListView.setLoadMessage("数据加载中...");
		// 设置每页最大条数
		mTopicListView.setPageSize(ServiceCtrl.defaultPageSize);

		mTopicListView.setOnPageLoadListener(this);
		// As a header, the topic information scrolls together with the book rows.
		mTopicListView.addHeaderView(headerTopic);
	}



	/**
	 * 显示专题LOGO，地址为空或为默认图标时隐藏
	 */
	private void setTopicLogo() {
		String logoUrl = mStrLogoUrl;
		mTopicLogo.setVisibility(View.VISIBLE);
		// The logo is hidden when the URL is empty or contains "defaulticon".
		if (StringUtil.isEmpty(logoUrl) || logoUrl.contains("defaulticon")) {
			mTopicLogo.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams params = mTopicLogo.getLayoutParams();
			// Full screen width and a quarter of it as height; for example a width of 1080 gives a
			// 1080 x 270 logo.
			params.width = StoragePaths.screenWidth;
			params.height = StoragePaths.screenWidth / 4;
			mTopicLogo.setLayoutParams(params);
			int bgResId = R.drawable.pic_default_list_230x120;
			MyImageUtil.displayImage(ZBookCity_topic_ContentActivity.this,mTopicLogo, logoUrl, params.width,params.height, bgResId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(this, this);
	}
	
	private void requestCategorylist() {
		CategorylistReq categorylistReq = new CategorylistReq();
		categorylistReq.setSource(Correspond.sourceId);
		categorylistReq.setCattype("0");
		categorylistReq.setCatindex(catindex);
		service.sendCategoryList(categorylistReq);
	}

	
	/**
	 * 获取图书列表
	 */
	private void requestCategorycntlist() {
		CategorycntlistReq req = new CategorycntlistReq(this, "CategorycntlistReq", "ZBookCity_topic_ContentActivity");
		req.setCatindex(catindex);
		req.setSource(Correspond.sourceId);
		// Stores this request's mark under its key in the application map; call(124) looks up the
		// response's key there and acts only when the stored mark equals the response's mark.
		ZLAndroidApplication.getInstance().getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCategoryList(req);
	}

	/**
	 * Same request and mark handling as requestCategorycntlist, but sent through
	 * loadNextCategoryPage to fetch the next page.
	 */
	private void requestCategorycntlistDown() {
		CategorycntlistReq req = new CategorycntlistReq(this, "CategorycntlistReq", "ZBookCity_topic_ContentActivity");
		req.setCatindex(catindex);
		req.setSource(Correspond.sourceId);
		ZLAndroidApplication.getInstance().getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
		service.loadNextCategoryPage(req);
	}

	
	private void addListener() {};

	@Override
	public void call(short arg0) {
		switch (arg0) {
			// Category details requested by requestCategorylist.
			case 123: // 专题分类信息
				CategorylistRes mCategorylistRes = service.getCategoryListRes();
				if (mCategorylistRes != null) {
					// "0000" is the success code; any other code hides the description layout.
					if (mCategorylistRes.getCode().equals("0000")) {
						categoryMessages = mCategorylistRes.getCategorys();
						if(categoryMessages != null && categoryMessages.size()>0){
							LogUtil.d("topicdebug", categoryMessages.size() + "个数");
							// Only the first returned category is used for the description, name
							// and logo.
							description = categoryMessages.get(0).getDescription();
							String catname1 = categoryMessages.get(0).getCatname();
							mStrLogoUrl = categoryMessages.get(0).getLogo_l_url();
							setTopicLogo();
							
							if (description == null || "null".equals(description.trim()) || "".equals(description.trim())) {
								if (catname1 == null || catname1.trim().length() <= 0) {
									mBackTitleBarRelativeLayout.setTitle(getResources().getString(R.string.zbookcity_scheme));
								} else {
									mBackTitleBarRelativeLayout.setTitle(categoryMessages.get(0).getCatname());
								}
							} else {
								
								mTopicSchemeLayout.setVisibility(View.VISIBLE);
								zhuantineirong.setText(description);
								// With a description present, the title is the generic topic
								// string rather than the category name.
								mBackTitleBarRelativeLayout.setTitle(getResources().getString(R.string.zbookcity_scheme));
								
								//测量可显示的文字
								new ZTopicMoreAsyncTask().execute();
							}
							mtvewTopicContentName.setText(catname1);
						}else{
							mBackTitleBarRelativeLayout.setTitle(getResources().getString(R.string.zbookcity_scheme));
							mTopicSchemeLayout.setVisibility(View.GONE);
						}
					}else{
						
						mTopicSchemeLayout.setVisibility(View.GONE);
					}
				}else{
					mTopicSchemeLayout.setVisibility(View.GONE);
				}
				break;
			case 124: // 专题图书列表
				CategorycntlistRes res = service.getCategoryCntListRes();
				if (res != null) {
					RequestMark requestMark = res.getRequestMark();
					RequestMark mark = ZLAndroidApplication.getInstance().getRequestMarks().get(requestMark.getKey());
					// A response whose mark differs from the one stored for its key shows the
					// empty-data text instead of its books.
					if (mark.equals(requestMark)) {
						progressbar_ll.setVisibility(View.GONE);
						mTopicListView.setProggressBarVisible(false);
						if (res != null) {
							if (res.getCode().equals("0000")) {
								// The count label is shown only for a positive total; a total of 0
								// leaves it hidden.
								int total = res.getTotal();
								if (total > 0) {
									mtvewTopicContentNum.setVisibility(View.VISIBLE);
									mtvewTopicContentNum.setText(total + "本书");
								}
								// 注册适配器到全局函数中
								((ZLAndroidApplication) getApplication()).setZBaseAdapter(mAdapter);
								message = res.getMessage();
								if (message != null && message.size() > 0) {
									// The adapter is built once, from the first message's layout
									// style; later responses reuse it and pass their list to
									// replaceMessages.
									if (mAdapter == null) {
										mAdapter = AdapterFactory.createRecommendAdapter(message.get(0).getLayoutstyle(), this, 0);
										mTopicListView.setAdapter(mAdapter);
									}
									mAdapter.replaceMessages(message, catindex);
								} else {
									// An empty page reuses the loading area as an empty notice:
									// spinner and image hidden, text set to "暂无数据".
									progressbar_ll.setVisibility(View.VISIBLE);
									// 进度条
									current_progressbar.setVisibility(View.GONE);
									imgProgressBarInner.setVisibility(View.GONE);
									current_action.setText("暂无数据");
								}
							} else {
								progressbar_ll.setVisibility(View.VISIBLE);
								// 进度条
								current_progressbar.setVisibility(View.GONE);
								imgProgressBarInner.setVisibility(View.GONE);
								current_action.setText("暂无数据");
							}
						}else{
							progressbar_ll.setVisibility(View.VISIBLE);
							// 进度条
							current_progressbar.setVisibility(View.GONE);
							imgProgressBarInner.setVisibility(View.GONE);
							current_action.setText("暂无数据");
						}
					}else{
						progressbar_ll.setVisibility(View.VISIBLE);
						// 进度条
						current_progressbar.setVisibility(View.GONE);
						imgProgressBarInner.setVisibility(View.GONE);
						current_action.setText("暂无数据");
					}
				}else{
					// With no stored list result the loading area is simply hidden.
					progressbar_ll.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 means the server reported no more pages, so ListPageView stops asking.
		return service.getCategoryPage1().getNextPage() != -1;
	}

	@Override
	public void onPageChanging(int curPage, int newPage) {
		// Shows the list's footer progress until call(124) hides it for the next page.
		mTopicListView.setProggressBarVisible(true);
		requestCategorycntlistDown();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.zbookcity_topic_zhuantineirong_more:
				// Expanding uses the measured line count; collapsing goes back to two lines, and
				// the icon flips to match.
				if (flag) {
					zhuantineirong.setLines(descLineCount);
					zhuantineirong.setText(description);
					mTopicDescMore.setImageResource(R.drawable.topic_description_up1);
					flag = false;
				} else {
					zhuantineirong.setLines(INT_TOPIC_DESCRIPTION_DEF_SHOW_LINES);
					zhuantineirong.setText(description);
					mTopicDescMore.setImageResource(R.drawable.topic_description_down1);
					flag = true;
				}
				break;
			
		}
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
	
	/**
	 * 计算专题的描述的行数
	 */
	public class ZTopicMoreAsyncTask extends AsyncTask<Void, Void, Void>{
		public ZTopicMoreAsyncTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// Polls the description's line count for up to 2000 ms, because it stays 0 until the
			// text has been laid out; if it never becomes nonzero, descLineCount stays 0.
			descLineCount = zhuantineirong.getLineCount();
			long startTime = System.currentTimeMillis();
			long endTime = startTime;
			// 最多等待2秒，直到描述文字完成排版
			while(descLineCount == 0 && (endTime-startTime) < 2000){
				descLineCount = zhuantineirong.getLineCount();
				endTime = System.currentTimeMillis();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The more icon, left GONE by initViews, appears only above two lines; for example 5
			// lines shows it, while 2 lines keeps it hidden.
			if(descLineCount>INT_TOPIC_DESCRIPTION_DEF_SHOW_LINES){
				mTopicDescMore.setVisibility(View.VISIBLE);
				mTopicDescMore.setImageResource(R.drawable.topic_description_down1);
			}
		}
		
	}
}
