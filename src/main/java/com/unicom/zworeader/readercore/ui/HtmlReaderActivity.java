/*
 * Shows one chapter of an online book as a local HTML file inside a pull-to-refresh WebView, with
 * a footer showing the clock, battery and title. Pulling down or up asks HtmlReaderNetReqService
 * for the previous or next chapter, and the service answers through Do4NetReq. Code 4 writes the
 * chapter HTML to the online cache, records it as downloaded and launches this activity again with
 * the new chapter's extras. Codes 1 and 3 send the user to login or ordering. onCreate reads the
 * chapter state from the launch extras, and onStart loads mOldFilePath, so each start reloads the
 * current file and updates the read record; timers post to handlers so the clock and rest reminder
 * are shown on the UI thread.
 */
package com.unicom.zworeader.readercore.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.entity.ExBookinfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.readercore.server.HtmlReaderNetReqService;
import com.unicom.zworeader.readercore.server.HtmlReaderNetReqService$Do4NetReqService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.fragment.BookShelfFragment;
import com.unicom.zworeader.widget.BatteryBroadcastReceiver;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BookDao;
import unnamed.BookDatabase;
import unnamed.Constants;
import unnamed.DbDateUtil;
import unnamed.DownloadInfoDao;
import unnamed.IntOption;
import unnamed.MagazineReadTask;
import unnamed.OnLineBookReadTimeDao;
import unnamed.OrderHelper;
import unnamed.ScreenManager;
import unnamed.StoragePaths;
import unnamed.StringUtil;
import unnamed.UserPreferences;

public class HtmlReaderActivity extends ZBaseActivity implements
		UICallback, HtmlReaderNetReqService$Do4NetReqService,LoginSucceedListener {
	protected static final String TAG = "HtmlReaderActivity";
	/**
	 * Counts how many rest reminders have fired; the reminder handler only logs and increments it.
	 */
	int miRestRemindDelay = 1;
	/**
	 * One-shot timer armed in onResume and again after each reminder; onStop cancels it so no
	 * reminder fires while the screen is hidden.
	 */
	private Timer mRestRemindTimer;
	public static HtmlReaderActivity instance;
	BatteryBroadcastReceiver mBatteryBroadcastReceiver;
	private String cntindex;
	private String mOldFilePath;
	/**
	 * Sequence number of the current chapter as a string; "1" blocks paging back, and a value
	 * equal to the detail's chapter count blocks paging forward.
	 */
	private String chapterseno;
	private String chaptertitle;
	private String chapterallindex;
	/**
	 * Sequence and index written to the read record by updateOnLineBook; they are refreshed
	 * together with chapterseno and chapterallindex whenever a chapter loads.
	 */
	private String copyChapterseno;
	private String copyChapterallindex;
	private int cntsource;
	private String productpkgindex;
	private CntdetailMessage cntdetailMessage;
	private int book_source = 0;
	private String catid;
	/**
	 * Placeholder until localHtml replaces it with the stored font size from getWebViewTextSize.
	 */
	private int textSize = 10;
	private WebSettings webSettings = null;
	/**
	 * Fixed-rate clock timer started in initListener and cancelled in onDestroy.
	 */
	private Timer mTimer;
	private int miRestReminderTime;
	/**
	 * Book detail used for requests, records and the footer; it starts as the launch extra and is
	 * replaced by an order result, or by showDialog when its name is empty.
	 */
	CntdetailMessage currentCntdetailMessage;
	HtmlReaderNetReqService mHtmlReaderNetReqService = HtmlReaderNetReqService.getInstance();
	boolean mIsLoad = false;
	PullToRefreshWebView mPullRefreshWebView;
	private HtmlReaderWebView myWebView;
	LinearLayout progressbar;
	// 页面底部----------start
	private ImageView mBatteryImageView;
	private TextView mTimeTextView;
	private TextView mTitleTextView;
	// ----------------end
	ExBookinfo mExBookinfo;
	private ServiceCtrl service;
	public static final String BOOK_PATH_KEY = "BookPath";
	/**
	 * Chapter direction ("nextchapter" or "upchapter") and prompt text chosen by showDialog; an
	 * unknown order keeps the values from the previous call.
	 */
	String action;
	String dailogTitle;
	private IntOption summarySetOption;
	V3HtmlReaderMenuReceiver  mReceiver;
	MagazineReadTask magazineReadActionBussiness = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v3_activity_htmlreader);
		instance = this;
		magazineReadActionBussiness = new MagazineReadTask(this);
		Intent intent = getIntent();
		// The path extra is a plain file path, so the scheme is added here; IntentlocalHtml passes
		// paths without it.
		String filePath = "file://" + intent.getStringExtra(BOOK_PATH_KEY);
		service = ServiceCtrl.getOrCreateInstance();
		Bundle bundle = getIntent().getExtras();
		cntindex = bundle.getString("cntindex");
		chapterseno = bundle.getString("chapterseno");
		copyChapterseno = bundle.getString("chapterseno");
		chaptertitle = bundle.getString("chaptertitle");
		LogUtil.d("ZWoReader", "前面章节序号为：" + copyChapterseno);
		cntsource = bundle.getInt("cntsource");
		productpkgindex = bundle.getString("productpkgindex");
		chapterallindex = bundle.getString("chapterallindex");
		copyChapterallindex = bundle.getString("chapterallindex");
		cntdetailMessage = (CntdetailMessage) bundle
				.getSerializable("cm"); // 书籍详情
		book_source = bundle.getInt("book_source");
		// currentCntdetailMessage must be set before initView, because initFooter reads its name
		// for the title.
		currentCntdetailMessage = cntdetailMessage;
		initView();
		// initListener and the menu receiver below need the web views found by initView, so
		// initView has to run first.
		initListener();
		initExBookinfo();
		mOldFilePath = filePath;
		// Saves the system screen timeout and brightness before onResume applies this screen's own
		// settings.
		ScreenManager.saveSystemTimeout(this);
		ScreenManager.saveSystemBrightness(this);
		summarySetOption = ((ZLAndroidApplication) getApplication()).brightnessOption;
		// The menu receiver gets this activity and the web view, listens for the reader menu
		// action, and is unregistered in onDestroy.
		mReceiver=new V3HtmlReaderMenuReceiver(this,myWebView);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.unicom.zworeader.readercore.ui.HTML_READER_MENU_BROADCAST");
		registerReceiver(mReceiver, filter);
		// mHandler must exist before onResume arms the rest reminder, whose timer task posts to
		// it.
		initHandler();
		OnLineBookReadTimeDao.updateState(currentCntdetailMessage.getCntindex(), true);
	}

	/**
	 * Created with the activity on the main thread, so timer tasks post here and the footer views
	 * are only touched on that thread; what 0 carries an HH:mm string, 1 a battery Intent with
	 * level and scale extras, and 2 asks to rebuild the title.
	 */
	Handler footerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mTimeTextView.setText((String) msg.obj);
				break;
			case 1:// 电池变化
				Intent intent = (Intent) msg.obj;
				int level = intent.getExtras().getInt("level");// 获得当前电量 
				// Scale is enlarged by 6/5 so the integer quotient below stays under 5. For level
				// 50 of scale 100, scale becomes 120 and battery is 250/120 = 2, giving image
				// level 98. A full battery gives 500/120 = 4 and image level 96.
				int scale = intent.getExtras().getInt("scale")*6/5;// 获得总电量
				int battery = 5 * level / scale;// 直接转换成相应格数的图
				mBatteryImageView.setImageLevel(100 - battery);
				break;
			case 2:// 标题变化
				mTitleTextView.setText(currentCntdetailMessage.getCntname()
						+ " " + chaptertitle);
				LogUtil.i("更新标题===", mTitleTextView.getText().toString()
						+ " " + chaptertitle);
				break;
			default:
				break;
			}
		}
	};
	
	//初始化消息管理
	private void initHandler(){
		// Created on the main thread in onCreate, so the reminder toast posted from the Timer
		// thread shows on the UI thread.
		mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0://提醒更新
				LogUtil.d(TAG, "miRestRemindDelay = "+miRestRemindDelay);
				CustomToast.showToastCenter(getApplicationContext(), "书山有路勤为径，您已经辛勤耕耘很久了，不妨休息一会眼睛噢~" , 1 );
				miRestRemindDelay ++;
				// Arming the timer again after each toast makes reminders repeat at the configured
				// interval while the screen stays visible.
				initRestRemindTimer();
				break;
			}
		}
		};
	}

	/**
	 * Static, and replaced by each new instance in initHandler.
	 */
	static Handler mHandler;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the clock timer and releases the menu receiver from onCreate; the battery receiver
		// is paired with onStart and onStop instead.
		mTimer.cancel();
		unregisterReceiver(mReceiver);
	}

	private void initListener() {
		// Pulling down asks for the previous chapter and pulling up for the next; both first count
		// the page turn in the MagazineReadTask and execute it.
		mPullRefreshWebView
				.setOnRefreshListener(new OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						Log.i(TAG, "下滑");
						magazineReadActionBussiness.incrementSxfCount();
						magazineReadActionBussiness.execute();
						beforeCharpter(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
						Log.i(TAG, "上滑");
						magazineReadActionBussiness.incrementSxfCount();
						magazineReadActionBussiness.execute();
						nextCharpter(true);
					}

				});
		myWebView.htmlBookGestureListener.setActivity(this);
		myWebView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes every long click, so the web view's own long-press
				// handling does not run.
				return true;
			}
		});
		mTimer = new Timer();
		// Sets the footer clock at once, then again every 30 seconds.
		mTimer.scheduleAtFixedRate(new MyTimerTask(), 0, 30000);
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only formats the time and hands it to footerHandler.
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			Message msg = new Message();
			msg.what = 0;
			msg.obj = simpleDateFormat.format(date);
			footerHandler.sendMessage(msg);
		}
	}

	/**
	 * Links in a chapter page open in the reader's own web view.
	 */
	class WebviewClientReader extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private void initView() {
		mBatteryImageView = (ImageView) findViewById(R.id.battery_iv);
		mTimeTextView = (TextView) findViewById(R.id.time_tv);
		mTitleTextView = (TextView) findViewById(R.id.title_tv);
		initFooter();
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		myWebView = mPullRefreshWebView.getRefreshableView();
		myWebView.setLongClickable(false);		

		progressbar = (LinearLayout) findViewById(R.id.progressbar);
		// JavaScript must stay on, because onStart calls the page's setfontSizeInpage function
		// through a javascript: URL.
		myWebView.setWebViewClient(new WebviewClientReader());
		webSettings = myWebView.getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setJavaScriptEnabled(true);
	}

	/**
	 * Loads the file with the stored fixed font size, ends any pull refresh and spinner, and
	 * writes the read record.
	 */
	private void localHtml(String filePath) {
		mOldFilePath = filePath;
		mIsLoad = true;
		textSize = getWebViewTextSize();
		myWebView.getSettings().setDefaultFixedFontSize(textSize);
		progressbar.setVisibility(View.GONE);
		mPullRefreshWebView.onRefreshComplete();
		myWebView.loadUrl(filePath);
		updateOnLineBook();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through preFinish so the join-shelf prompt can appear, and Menu opens the menu
		// screen; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			preFinish();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			gotoMenuActivity();
		}
		return false;
	}
   
	@Override
	public void finish() {
		// Tells the shelf fragment the reader has closed before the activity finishes.
		BookShelfFragment.isFinishReader=true;
		super.finish();
	}

	public void preFinish() {
		// The prompt appears only when no read record exists under the book's name. The positive
		// button marks the online book as shown, the negative one deletes its read-time record by
		// content index, and both finish.
		if (currentCntdetailMessage != null
				&& !OnLineBookReadTimeDao
						.hasBookRecord(currentCntdetailMessage.getCntname())) {
			final V3CustomDialog dialog = new V3CustomDialog(this);
			dialog.setTitleText("");
			dialog.setMessage(getResources().getString(
					R.string.online_book_join_shelf_tip));
			dialog.showConfirmLayout(false);
			dialog.setPositiveButton(R.string.online_book_join_shelf_btn_text,
					new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BookDao.setOnlineBookShow(1,
									currentCntdetailMessage.getCntindex());
							finish();
						}
					});
			dialog.setNegativeButton(R.string.cancel, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OnLineBookReadTimeDao.deleteByCntIndex(currentCntdetailMessage.getCntindex());
					finish();
				}
			});
			dialog.show();
		} else {
			finish();
		}
	}

	private void gotoMenuActivity() {
		// Passes cntdetailMessage, which successOnActivityResult keeps in step with the current
		// detail, along with the current chapter fields.
		Intent intent = new Intent(HtmlReaderActivity.this,
				V3HtmlReaderMenuActivity.class);
		intent.putExtra("cntindex", cntindex);
		intent.putExtra("chapterseno", chapterseno);
		intent.putExtra("chaptertitle", chaptertitle);
		intent.putExtra("productpkgindex", productpkgindex);
		intent.putExtra("chapterallindex", chapterallindex);
		intent.putExtra("book_source", book_source);
		intent.putExtra("cm", cntdetailMessage);
		startActivity(intent);
	}

	public void beforeCharpter(boolean isPull) {
		LogUtil.d(TAG, " 上一章");
		// The sequence is compared as a string, so only exactly "1" stops paging back; ending the
		// refresh keeps the pull indicator from staying open.
		if ("1".equals(chapterseno)) {
			mPullRefreshWebView.onRefreshComplete();
			CustomToast.showToastCenter(this, "已是第一章", 0);
		} else {
			// Blanks the page and shows the spinner until Do4NetReq receives the result; the
			// service is re-initialised with the current detail for every request.
			myWebView.loadUrl("about:blank");
			progressbar.setVisibility(View.VISIBLE);
			mHtmlReaderNetReqService.init(this, currentCntdetailMessage, mExBookinfo,this);
			mHtmlReaderNetReqService.requestChapter("upchapter", chapterseno);
		}
	}

	public void nextCharpter(boolean isPull) {
		LogUtil.d(TAG, " 下一章");
		// The last chapter is detected when the sequence equals the detail's chapter count as a
		// string, e.g. "120" against "120".
		if (currentCntdetailMessage.getChapternum().equals(chapterseno)) {
			mPullRefreshWebView.onRefreshComplete();
			CustomToast.showToastCenter(this, "已是最后一章", 0);

		} else {
			myWebView.loadUrl("about:blank");
			progressbar.setVisibility(View.VISIBLE);
			mHtmlReaderNetReqService.init(this, currentCntdetailMessage, mExBookinfo,this);
			mHtmlReaderNetReqService.requestChapter("nextchapter", chapterseno);
		}
	}

	/**
	 * Writes the chapter HTML to the online cache as cntindex followed by chapterallindex plus
	 * ".html" and registers a DownloadInfo for the chapter. It returns the file path, or null if
	 * the database step throws.
	 */
	private String chulibookdeatil(String resultstring) {
		LogUtil.d(TAG, resultstring);
		String targetfileName = "";
		targetfileName = StoragePaths.getOnlineCacheDir() + cntindex
				+ chapterallindex + ".html";
		String htmlBody = BookUtil.buildBookHtml(resultstring, this);
		BookUtil.writeStringToFile(htmlBody, targetfileName);
		DownloadInfo downLoadInfo = new DownloadInfo(cntindex,
				currentCntdetailMessage.getCntname(),
				Integer.parseInt(currentCntdetailMessage.getCnttype()),
				currentCntdetailMessage.getAuthorname(), chapterallindex, "0",
				"  ", " ", 1, 0, 0, "1");
		downLoadInfo.setFristTime("");
		// "-1" stands for no logged-in user; the download row is looked up by content index,
		// chapter index and user, so an existing row is not saved twice.
		String userid = "-1";
		if (ServiceCtrl.loginRes != null) {
			userid = ServiceCtrl.loginRes.getMessage().getAccountinfo()
					.getUserid();
		}
		downLoadInfo.setUserid(userid);
		try {
			if (DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex,
					userid) == null) {
				DownloadInfoDao.saveDownloadInfo(downLoadInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.showToastCenter(this, getString(R.string.saveerrortip),
					0);
			// A null path makes Do4NetReq hide the spinner instead of opening the chapter.
			targetfileName = null;
		}

		return targetfileName;
	}

	/**
	 * Stores a read record dated now with the copied chapter sequence and index, the chapter
	 * title, the application string cached under cntindex, and the book's finish flag.
	 */
	private void updateOnLineBook() {
		LogUtil.d("ZAWoReader", "onPause()");
		
		ZLAndroidApplication application = ZLAndroidApplication.getInstance();
		String content = application.getStringMapValue(cntindex);
		
		OnLineBookReadTimeDao.updateReadRecord(DbDateUtil.formatDate(new Date()), cntindex, productpkgindex,
				this.copyChapterallindex, cntsource, book_source, "", this.copyChapterseno, 0, 0, 0, 0,
				chaptertitle, content, currentCntdetailMessage.getFinishflag());
	}

	@Override
	public void call(short resultState) {
		// Only result 114, adding the book to the shelf, is handled.
		switch (resultState) {
		case 114:// 加入书架
			if (service.getSupportOperateAh() != null) {
				final SupportOperateRes res = service.getSupportOperateAh();
				// Status 0 saves a local collection entry, status 2 sends the user to login, and
				// any other status carrying a wrong message is reported as already collected.
				if (res.getStatus() == 0) {
					if (currentCntdetailMessage != null) {
						List<Cntdetail_Icon_file> mIconFiles = currentCntdetailMessage
								.getIcon_file();
						String allIcon = "";
						// The cover URL is read at index MyImageUtil.MODE_ALTERNATE only when more
						// than one icon exists; otherwise it stays empty.
						if (mIconFiles.size() > 1) {
							allIcon = mIconFiles.get(MyImageUtil.MODE_ALTERNATE).getFileurl();
						}
						MycollectionBook mycollectionbook = new MycollectionBook();
						mycollectionbook.setBook_index(currentCntdetailMessage.getCntindex());
						mycollectionbook.setBookauthor(currentCntdetailMessage.getAuthorname());
						mycollectionbook.setBookiconpath(allIcon);
						mycollectionbook.setBookname(currentCntdetailMessage.getCntname());
						mycollectionbook.setCntType(currentCntdetailMessage.getCnttype());
						mycollectionbook.setCollectionTime(DbDateUtil.formatDateTime(new Date()));
						mycollectionbook.setProductpkgindex(productpkgindex);
						mycollectionbook.setUserid(getUserId_2());
						BookDatabase.getInstance().saveMycollectionBook(mycollectionbook);
						CustomToast.showToastCenter(this, "收藏成功", 0);
					}
				} else if (res.getStatus() == 2) {
					Intent intent = new Intent(this, ZLoginActivity.class);
					startActivityForResult(intent, 0);
				} else if (res.getWrongmessage() != null) {
					CustomToast.showToastCenter(this, "您已收藏本书，请勿重复收藏", 0);
				}
			}
			break;
		default:
			break;
		}
	}

	private void initExBookinfo() {
		// Extra book info sent with every chapter request: the category is fixed at "3" and the
		// package index goes in as the discount index.
		mExBookinfo = new ExBookinfo();
		mExBookinfo.setBook_source(book_source);
		mExBookinfo.setCatId("3");
		mExBookinfo.setCntsource(cntsource);
		mExBookinfo.setDiscountindex(productpkgindex);
	}

	@Override
	public void Do4NetReq(String jsonBack, int errorindex) {
		LogUtil.d(TAG, "index = " + errorindex);
		switch (errorindex) {
		case 1:
			// 跳转到登录页面
			Intent loginIntent = new Intent(HtmlReaderActivity.this,
					ZLoginActivity.class);
			startActivityForResult(loginIntent, Constants.FLAG_ON);
			break;
		case 3:
			// Order
			String chaptertitle=mHtmlReaderNetReqService.getChapterTitle();
			String allindex=mHtmlReaderNetReqService.getChapterAllIndex();
			String seno=mHtmlReaderNetReqService.getChapterSeno();
			OrderHelper.getInstance().openBookOrderActivity(this,currentCntdetailMessage, productpkgindex, book_source, chaptertitle, allindex, seno);
			break;
		case 4:
			// 加载书籍
			chapterseno = mHtmlReaderNetReqService.getChapterSeno();
			chapterallindex = mHtmlReaderNetReqService.getChapterAllIndex();
			copyChapterallindex = chapterallindex;
			copyChapterseno = chapterseno;
			String extraText=mHtmlReaderNetReqService.getExtraText();
			this.chaptertitle = mHtmlReaderNetReqService.getChapterTitle();
			chulibookdeatil(extraText);
			// The path returned by this call decides whether the chapter opens.
			String htmlPath = chulibookdeatil(extraText);
			if (htmlPath != null) {
				IntentlocalHtml(htmlPath);
			} else {
				progressbar.setVisibility(View.GONE);
				mPullRefreshWebView.onRefreshComplete();
			}
			break;
		}
	}

	/**
	 * Ends the loading state and writes the read record, then starts this activity with CLEAR_TOP
	 * and the new chapter's state under the same extra keys that onCreate reads.
	 */
	private void IntentlocalHtml(String filePath) {
		mOldFilePath = filePath;
		mIsLoad = true;
		textSize = getWebViewTextSize();
		myWebView.getSettings().setDefaultFixedFontSize(textSize);
		progressbar.setVisibility(View.GONE);
		mPullRefreshWebView.onRefreshComplete();
		 updateOnLineBook();
		Bundle bundle = new Bundle();
		Intent intent = null;
		intent = new Intent(getApplicationContext(), HtmlReaderActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra(BOOK_PATH_KEY, filePath);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		bundle.putString("cntindex", cntindex);
		bundle.putString("BookPath", filePath);
		bundle.putString("productpkgindex", productpkgindex);
		bundle.putString("chapterseno", chapterseno);
		bundle.putString("chaptertitle", chaptertitle);
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putInt("book_source", book_source);
		bundle.putInt("cntsource", cntsource);
		bundle.putSerializable("cm",
				currentCntdetailMessage);
		bundle.putString("catid", catid);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void successOnActivityResult(int requestCode, Intent data) {
		super.successOnActivityResult(requestCode, data);
		switch (requestCode) {
		case 1:
			// 登录Activity
			ZLAndroidApplication.getInstance().setLoginRequired(false);
			String seno= mHtmlReaderNetReqService.getChapterSeno();
			String allindex=mHtmlReaderNetReqService.getChapterAllIndex();
			mHtmlReaderNetReqService.loadChapterOrOrder(seno,allindex);
			break;
		case 2:
			// 继续Order
			CntdetailMessage cm = (CntdetailMessage) data.getExtras()
					.getSerializable("cm");
			currentCntdetailMessage = cm;
			cntdetailMessage=currentCntdetailMessage;
			mHtmlReaderNetReqService.setCntDetail(currentCntdetailMessage);
		case 3:
			// OrderActivity
			String chapterSeno=mHtmlReaderNetReqService.getChapterSeno();
			String chapterAllIndex=mHtmlReaderNetReqService.getChapterAllIndex();
			mHtmlReaderNetReqService.openWordsDetail(chapterAllIndex,chapterSeno);
			break;
		}
	}

	@Override
	public void failOnActivityRsult(int requestCode, Intent data) {
		super.failOnActivityRsult(requestCode, data);
	}

	private int getWebViewTextSize() {
		// Font size saved under this preferences file and key; if none was saved, the web view's
		// default font size is used.
		String fileName = "webViewTextSize";
		String content = "WebViewTextSize";
		SharedPreferences sharedPreferences = getSharedPreferences(fileName,
				Context.MODE_WORLD_READABLE);
		int textSize = sharedPreferences.getInt(content, myWebView
				.getSettings().getDefaultFontSize());
		LogUtil.d(content, " WebViewTextSize:" + textSize);
		return textSize;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Saves the system timeout and brightness again on return, as onCreate does on first
		// start.
		ScreenManager.saveSystemTimeout(this);
		ScreenManager.saveSystemBrightness(this);
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onStart; cancelling the rest timer stops reminders while
		// stopped, and onResume arms a new one.
		unregisterReceiver(mBatteryBroadcastReceiver);
		if (mRestRemindTimer != null) {
			mRestRemindTimer.cancel();
		}
		super.onStop();
		LogUtil.d(TAG, "onStop");
		ScreenManager.applyDefaultTimeout(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScreenManager.applySelectedTimeout(this);
		// Applies the application's brightness option to this screen.
		ScreenManager.saveHtmlBrightness(this,summarySetOption.getValue());// 对网页浏览器应用系统亮度
		initRestRemindTimer();

	}
	
	final void initRestRemindTimer(){
		// Reminder setting from the UserName preferences, default 1; 3 turns reminders off, and
		// any pending timer is cancelled first so only one is ever scheduled.
		int iFlag = getSharedPreferences("UserName", 0).getInt("restremindertag", 1);
		LogUtil.d(TAG, "initRestReminderTime() iFlag = "+iFlag);
		if(mRestRemindTimer!=null){
			mRestRemindTimer.cancel();
		}
		if(iFlag!=3){
			miRestReminderTime = getRestReminderTime(iFlag);
			mRestRemindTimer = new Timer();
			mRestRemindTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, miRestReminderTime*60*1000);
		}
	}
	
	/**
	 * Maps the setting to minutes: 0 gives 30, 2 gives 60, and any other value 45.
	 */
	private int getRestReminderTime(int iFlag){
		int miRestReminderTime = 45;
		switch (iFlag) {
		case 0:
			miRestReminderTime = 30;
			break;
		case 2:
			miRestReminderTime = 60;
			break;
		}		
		return miRestReminderTime;
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Reloads the current chapter file on every start, then pushes the stored font size into
		// the page through its setfontSizeInpage script function.
		localHtml(mOldFilePath);
		int fontsize = getWebViewTextSize();
		myWebView.loadUrl(String
				.format("javascript:setfontSizeInpage(" + fontsize + ")"));

		// Registered on every start and unregistered in onStop.
		mBatteryBroadcastReceiver = new BatteryBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserPreferences.setJoinHtmlActivity2(this, false);
		LogUtil.d(TAG, "onPause");
	}

	/**
	 * order 1 offers the next chapter and 2 the previous. Confirming reloads the detail from the
	 * launch extras if its name is empty, blanks and pauses the web view, and requests the chapter
	 * relative to the current sequence; cancelling does nothing.
	 */
	public void showDialog(final int order, final String tip) {
		LogUtil.d(TAG, "on show dialog");
		switch (order) {
		case 1:
			dailogTitle = "继续阅读下一章吗？";
			action = "nextchapter";
			break;
		case 2:
			dailogTitle = "继续阅读上一章吗？";
			action = "upchapter";
			break;
		default:
			break;
		}
		V3CustomDialog dialog = new V3CustomDialog(this);
		dialog.setTitleText("阅读提示");
		dialog.setMessage(dailogTitle);
		dialog.showConfirmLayout(false);
		dialog.setPositiveButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = HtmlReaderActivity.this.getIntent().getExtras();
				if (StringUtil.isEmpty(currentCntdetailMessage.getCntname())) {
					currentCntdetailMessage = (CntdetailMessage) bundle
							.getSerializable("cm");
				}
				myWebView.loadUrl("about:blank");
				myWebView.onPause();
				progressbar.setVisibility(View.VISIBLE);
				mHtmlReaderNetReqService.init(HtmlReaderActivity.this, currentCntdetailMessage, mExBookinfo,HtmlReaderActivity.this);
				mHtmlReaderNetReqService.requestChapter(action,chapterseno);
			}
		});
		dialog.setNegativeButton(R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}

	public void showMenu() {
		gotoMenuActivity();
	}

	/**
	 * Fills the footer before the first timer tick: current HH:mm, the book name with the chapter
	 * title when one exists, and the battery image from BatteryBroadcastReceiver.
	 */
	final void initFooter() {
		Date date = new Date();
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		mTimeTextView.setText(timeFormat.format(date));
		mTitleTextView.setText(currentCntdetailMessage.getCntname());
		if (!StringUtil.isEmpty(chaptertitle)) {
			mTitleTextView.setText(currentCntdetailMessage.getCntname() + " "
					+ chaptertitle);
		}
		mBatteryImageView.setImageBitmap(BatteryBroadcastReceiver
				.getBatteryImage(this));
	}

	@Override
	public void loginSucceed(boolean isComplete) {
		if(isComplete){//登陆成功，就开始订购
			OrderHelper.getInstance().openBookOrderActivity(this,currentCntdetailMessage, productpkgindex, book_source, chaptertitle, chapterallindex, chapterseno);
		}
		
	}


}
