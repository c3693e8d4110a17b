/*
 * Hosts a pull-to-refresh web view that loads one H5 page and switches between a loading view, the
 * page and a network-error view by a load-state field. Loading begins in loadUrlStart, which is
 * called from init unless lazy loading is on, from either pull gesture and from the reload button.
 * Progress callbacks show the page at 60% and mark it OK at 100%, and the finish and error
 * callbacks settle the views through loadUrlOK or loadUrlFail. The fragment and a nested
 * free-reading helper are exposed to page scripts. The helper chains server calls (content detail,
 * then catalogue, then chapter text) through one callback keyed by method id, and ends by opening
 * a reader or the audio player.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.Book3ChaptersReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;
import com.unicom.zworeader.widget.pulltorefresh.IRefreshTime;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshMyNativeWebView;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.webview.BannderSelectedListen;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;
import com.unicom.zworeader.widget.webview.cache.WebRequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.BookDao;
import unnamed.BookInfoDao;
import unnamed.DbDateUtil;
import unnamed.DownloadDao;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.ListenBookNavigator;
import unnamed.NetworkUtil;
import unnamed.OnLineBookReadTimeDao;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * 网页的加载fragment
 */
public class V3WebViewBaseFragment extends V3BaseFragment implements IRefreshTime,BannderSelectedListen, BannerViewMotionEventInterface, WebProgressChanged, WebViewLoadFinished, WebRequestCallBack{
	private static final String TAG="V3WebViewBaseFragment";
	private ViewGroup container;
	private LayoutInflater inflater;
	/**
	 * Banner position and index reported by the web view through bannderSelected; the defaults are
	 * 0, 200 and 0.
	 */
	private float bannerY1=0;
	private float bannerY2=200;
	private int position=0;
	/**
	 * Private preferences file whose keys are the request URL's hash code as a string and whose
	 * values are the millisecond time of the last load start; loadUrlStart writes it and
	 * getRefreshTime reads it.
	 */
	protected SharedPreferences sp;
	/**
	 * Absolute page address, empty until setUrl is called; every load, including redirected
	 * navigation, uses it.
	 */
	protected String requestUrl="";
	/**
	 * Points at this fragment after onCreateView, so cached loads report their result through
	 * back().
	 */
	protected WebRequestCallBack webRequestCallBack;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, passed with every cached load.
     */
    public long outTime=24L*60L*60L*1000L;// 默认缓存有效期是1天
	protected MyNativeWebView myNativeWebView;
	public PullToRefreshMyNativeWebView pullToRefreshMyNativeWebView;// 刷新控件
	public View progressbar;
	private View no_net;
	protected Button wifi_reload_bt;
	protected TextView wifi_check_settings;
	private BannerViewMotionEventInterface bannerViewMotionEventInterface;
	/**
	 * While false, init starts loading at once instead of waiting for a later loadUrlStart call.
	 */
	private boolean isEnableLazyLoad = false;// 是否允许懒加载
	private FreeReaderBusiness freeReaderBusiness;;
	/**
	 * Timer thread that is replaced on each pull-down, with the old one interrupted first, and
	 * interrupted again in onDestroy.
	 */
	private MyThread refreshThread;
	/**
	 * Stored so that setPullMode works before the views exist; init applies it to the wrapper.
	 */
	private Mode pullMode= Mode.PULL_FROM_START;//  下拉刷新
	/**
	 * Selects the cached loadUrl overload, which takes outTime and the callback, in every load
	 * path.
	 */
	boolean isEnableCache=false;// 默认不缓存
	/**
	 * Moves INIT → ING in loadUrlStart, then to OK at progress 100 or in loadUrlOK, or to FAIL in
	 * loadUrlFail; progressChanged and the client's onPageFinished branch on it.
	 */
	LoadState mLoadState=LoadState.LOAD_ST_INIT;// 状态标记
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// sp is opened here, so getRefreshTime and loadUrlStart depend on onCreateView having run;
		// the inflated view is kept in mView and returned.
		this.inflater=inflater;
		this.container=container;
		webRequestCallBack=this;
		mView=inflater.inflate(R.layout.v3_webview_base_fragment, container, false);
		sp = getActivity().getSharedPreferences("V3WebViewBaseFragment", Context.MODE_PRIVATE);
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}

	@Override
	protected void findViewById() {
		pullToRefreshMyNativeWebView=(PullToRefreshMyNativeWebView)findViewById(R.id.activity_webview);
		// The web view is the refreshable child of the pull-to-refresh wrapper, so the visibility
		// changes below are made on the wrapper, not on the web view itself.
		myNativeWebView = pullToRefreshMyNativeWebView.getRefreshableView();
		progressbar = findViewById(R.id.waitdialog);
		no_net = findViewById(R.id.v3_no_net);
		wifi_reload_bt = (Button)findViewById(R.id.wifi_reload_bt);
		wifi_check_settings = (TextView)findViewById(R.id.wifi_check_settings);
	}

	@Override
	protected void setListener() {
         //设置下拉刷新监听器
		pullToRefreshMyNativeWebView.setOnRefreshListener(new OnRefreshListener2<MyNativeWebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
				Log.i(TAG,"下滑");
				// A pull-down reloads the page and restarts the 10-second timer thread;
				// interrupting the previous thread first keeps only one running.
				loadUrlStart();
				if (refreshThread != null) {
					refreshThread.interrupt();
				}
				refreshThread = new MyThread();
				refreshThread.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
				Log.i(TAG,"上滑");
				// A pull-up only reloads; it does not touch the timer thread.
				loadUrlStart();
			}
		});

		wifi_reload_bt.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				loadUrlStart();
			}
		});
		
		wifi_check_settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserPreferences.showNetworkSettingDialog(mContext);
			}
		});
		
		myNativeWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 将长按事件以此方法拦截本身处理，防止WebView长按调用
				return true;
			}
		});

	}

	@Override
	public void onDestroy() {
		// Interrupting ends MyThread's sleep loop through its InterruptedException branch.
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		super.onDestroy();
	}

	public String getUrl(){
		return requestUrl;
	}

	public void setUrl(String url){
		// A string containing "http:" or "https:" anywhere is kept as it is; anything else is
		// treated as a path on the H5 server, e.g. "book/list.html" becomes Correspond.h5ServerUrl
		// + "book/list.html". A null argument throws NullPointerException, and the URL must be set
		// before the first load.
		if (url.contains("http:") || url.contains("https:")){
            this.requestUrl = url;
        }else {
            this.requestUrl = Correspond.h5ServerUrl+url;
        }
	}
	
	@Override
	protected void init() {
		// The bridges, listeners and web view client are all registered before loadUrlStart, so
		// the client's error and finish callbacks already drive the state on the first load.
		setTitle();
		pullToRefreshMyNativeWebView.setWebProgressChanged(this);
		pullToRefreshMyNativeWebView.getHeaderLayout().setiRefreshTime(this);
		pullToRefreshMyNativeWebView.setMode(pullMode);
        myNativeWebView.setBaseFragmentActivity((BaseFragmentActivity) mActivity);
        // The fragment is exposed to page scripts under two names, myFragment and Recommend, and
        // the helper under freeReaderBusiness.
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        mSlidingMenu.setTouchModeAbove(3);
        //添加滑动冲突监听
        mSlidingMenu.getmViewAbove().setBannerViewMotionEventInterface(this);
        myNativeWebView.setActivity(getActivity());
        setWebViewClient();
        myNativeWebView.addJavascriptInterface(this, "Recommend");
        // 免费试读
        freeReaderBusiness = new FreeReaderBusiness(this);
        myNativeWebView.addJavascriptInterface(freeReaderBusiness, "freeReaderBusiness");
        // 添加WebView的选择监听
        myNativeWebView.setBannderSelectedListen(this);
        // With lazy loading enabled, nothing loads until some other call to loadUrlStart.
        if(!isEnableLazyLoad) {
            loadUrlStart();
        }
	}

	final void setWebViewClient() {
	
		// Replaces the client each time it is called; handlerLoadurl calls this again before every
		// back() load.
		myNativeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any navigation the page attempts becomes a fresh load of requestUrl, cached or
				// not, and returning true stops the WebView from loading the clicked address
				// itself.
				if(isEnableCache){
					myNativeWebView.loadUrl(requestUrl,outTime,webRequestCallBack);
				}else{
					myNativeWebView.loadUrl(requestUrl);
				}
				return true;
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Clears the global enable flag and switches to the error view.
				Correspond.enableFlag = false;
				loadUrlFail();
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finish counts as success only if progressChanged already set OK at 100%;
				// otherwise only the global flag is cleared and the views are left as they are.
				if (mLoadState != LoadState.LOAD_ST_OK){
					Correspond.enableFlag = false;
				}
				else {
					Correspond.enableFlag = true;
					loadUrlOK();
					// For plain-http pages with caching on, the finished URL is loaded again
					// through the cached overload with a null callback.
					if (url.contains("http:") && isEnableCache) {
						myNativeWebView.loadUrl(url, outTime, null);
					}
				}
			}
		});
	}

	@Override
	public void progressChanged(int progress) {
		Log.d("webview","百分比"+progress);
		// Ignores progress while the web view has no URL yet.
		if(!TextUtils.isEmpty(myNativeWebView.getUrl())) {
			// 当页面进度超过60%时，就认为加载成功
			if(progress >= 60 && mLoadState == LoadState.LOAD_ST_ING) {
				if (no_net.getVisibility() != View.GONE) {
					no_net.setVisibility(View.GONE);
				}
				if (progressbar.getVisibility() != View.GONE) {
					progressbar.setVisibility(View.GONE);
				}
				if (pullToRefreshMyNativeWebView.getVisibility() != View.VISIBLE) {
					pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
				}
			}
			if(progress == 100){
				// State OK set here is what lets the client's onPageFinished call loadUrlOK.
				mLoadState=LoadState.LOAD_ST_OK;
			}
		}
	}
	  @Override
		public String getRefreshTime() {
			// With no stored time for this URL, the current time is shown; the key matches the one
			// loadUrlStart writes.
			return DbDateUtil.formatTime(sp.getLong(getUrl().hashCode()+"", new Date().getTime())) + "更新";
	  }
	  @Override
		public boolean isInBannerView(MotionEvent event) {
			// The banner limit in pixels is dip2px(86) plus width × 18 / 64 in integer division,
			// minus the scroll offset; e.g. width 1080 gives 303, so at density 3 (258 px) and
			// scroll 0 any touch above y = 561 counts as banner.
			int dip56 = BookOpenViewUtils.dip2px(mContext, 86);
			int width = NetworkUtil.getScreenWidth(mContext);
			int dip50 = (width * 18) / 64;
			float eventY = event.getY();
			if (myNativeWebView != null && dip56 + dip50 - myNativeWebView.getScrollY() > eventY) {
				myNativeWebView.setFocusable(true);
				myNativeWebView.requestFocus();
				// When the page is within 2 px of the top, it is nudged to scroll position 1.
				if (myNativeWebView.getScrollY() < 2) {
					myNativeWebView.scrollTo(0, 1);
				}
				return true;
			}
			return false;
		}
	// 选中一栏banner
	@Override
	public void bannderSelected(float bannerY1, float bannerY2, int position) {
		this.bannerY1=bannerY1;
		this.bannerY2=bannerY2;
		this.position=position;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		// Called by the web view only while loadUrlStart has registered this fragment; loadUrlOK
		// and loadUrlFail unregister it.
		loadUrlOK();
	}

	/**
	 * Created during construction, so messages posted from back() are handled on the thread that
	 * built the fragment; a message with a null obj is ignored.
	 */
	Handler handlerLoadurl = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				String urlstr = msg.obj.toString();
				setWebViewClient();
				myNativeWebView.back(null, urlstr);
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Loops forever, posting a what = 1 message to handler every 10 seconds; an interrupt during
	 * the sleep ends the thread.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(10000);
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Any message posted here switches to the error view on this handler's thread.
	 */
	Handler handlerShoweErr = new Handler() {
		public void handleMessage(Message msg) {
			loadUrlFail();
			super.handleMessage(msg);
		};
	};

	@Override
	public void back(String title, String obj) {
		// Cached-load results arrive here; a non-null URL string is handed to handlerLoadurl, and
		// the title is not used.
		if (obj != null) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = obj;
			handlerLoadurl.sendMessage(msg);
		}
	}

	public MyNativeWebView getMyNativeWebView() {
		return myNativeWebView;
	}

	public void setMyNativeWebView(MyNativeWebView myNativeWebView) {
		this.myNativeWebView = myNativeWebView;
	}
	public void setTitle() {
		// The title is set only when the application has a title bar.
		if (mApplication.getTitleBarA() != null) {
			mApplication.getTitleBarA().setTitle("图书推荐");
		}
	}

	public Mode getPullMode() {
		return pullMode;
	}

	public void setPullMode(Mode mode) {
	    this.pullMode = mode;
	    // Before findViewById has run, the mode is only stored, and init applies it later.
	    if(pullToRefreshMyNativeWebView != null) {
        	pullToRefreshMyNativeWebView.setMode(mode);
        }
    }

	public boolean isEnableCache() {
		return isEnableCache;
	}

	public void setEnableCache(boolean isEnableCache) {
		this.isEnableCache = isEnableCache;
	}
	final void loadUrlStart(){
		// Does nothing when called before findViewById has set the web view.
		if(null==myNativeWebView){
			LogUtil.e(TAG,"myNativeWebView is null.");
			return;
		}
		mLoadState=LoadState.LOAD_ST_ING;
		// Shows only the loading view until progressChanged or a finish or error callback changes
		// it.
		progressbar.setVisibility(View.VISIBLE);// 加载时显示狂风沙图标，隐藏其他
		no_net.setVisibility(View.GONE);
		pullToRefreshMyNativeWebView.setVisibility(View.GONE);
		// Registers this fragment so its onPageFinished receives the finish of this load.
		myNativeWebView.setWebViewLoadFinished(this);
		if(isEnableCache){
			myNativeWebView.loadUrl(requestUrl,outTime,webRequestCallBack);
		}else{
			myNativeWebView.loadUrl(requestUrl);
		}
		SharedPreferences.Editor ed = sp.edit();
		// Records when this URL was last requested, so the pull header can show that time.
		ed.putLong(getUrl().hashCode()+"", new Date().getTime());
		ed.commit();
		myNativeWebView.scrollTo(0, 1);// 滚动到列表
	}
	final void loadUrlOK(){
		mLoadState=LoadState.LOAD_ST_OK;
		progressbar.setVisibility(View.GONE);// 加载完了隐藏狂风沙，显示其他
		pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
		// Unregistering stops later finish events from calling loadUrlOK again; onRefreshComplete
		// ends the pull animation.
		myNativeWebView.setWebViewLoadFinished(null);
		myNativeWebView.scrollTo(0, 0);
		pullToRefreshMyNativeWebView.onRefreshComplete();
	}
	final void loadUrlFail(){
		mLoadState=LoadState.LOAD_ST_FAIL;
		progressbar.setVisibility(View.GONE);// 加载失败不显示狂风沙，显示网络错误页面
		pullToRefreshMyNativeWebView.setVisibility(View.GONE);
		no_net.setVisibility(View.VISIBLE);
		// The error view stays until reload, a pull, or the retry button calls loadUrlStart.
		myNativeWebView.setWebViewLoadFinished(null);
	}
	public BannerViewMotionEventInterface getBannerViewMotionEventInterface() {
		return bannerViewMotionEventInterface;
	}

	public void setBannerViewMotionEventInterface(BannerViewMotionEventInterface bannerViewMotionEventInterface) {
		this.bannerViewMotionEventInterface = bannerViewMotionEventInterface;
	}

	enum LoadState{
		LOAD_ST_INIT,
		LOAD_ST_ING,
		LOAD_ST_OK,
		LOAD_ST_FAIL
	}
	/**
	 * 免费试读的小说类
	 * 在webview中引入对应的addJavascriptInterface后，提供给js调用免费试读功能。
	 * */
	class FreeReaderBusiness implements UICallback {
		/**
		 * Moves the work started by freeReader onto the thread that created the helper, which is
		 * init's thread.
		 */
		Handler handlerRequestfreeReader;
		private Activity activity;
		private String cntindex;
		private String chapterallindex;
		private String chaptertitle;
		/**
		 * Content detail taken from the method-115 response; openBook, freeTryRead and the
		 * method-158 branch all read it, so it must be set before them.
		 */
		private CntdetailMessage cm;
		private ServiceCtrl service;
		private int cntType;
		private int miChapterSeno;
		private String mFilePath;
		/**
		 * Application-wide map of request marks; each request puts its mark before sending, and
		 * call accepts a response only when its mark matches the stored one.
		 */
		public HashMap<String, RequestMark> requestMarkHashMap = null;
		/**
		 * Filled by the method-1002 response; openBook(String) reads index 0, so it has to be
		 * non-empty before that call.
		 */
		private ArrayList<Charptercontent> charptercontentsList;
		private List< Charptercontent> frontCharptercontentsList;
		final V3WebViewBaseFragment fragment;
		private AllBookInfo lastReadBookInfo;

		public FreeReaderBusiness(V3WebViewBaseFragment fragment) {
			this.fragment=fragment;
			requestMarkHashMap = null;
			this.handlerRequestfreeReader = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					requestfreeReader();
					super.handleMessage(msg);
				}
			};
		}

		public void requestfreeReader() {
			// Shows the loading view, which stays up until one of the openBook paths or a response
			// branch hides it.
			fragment.progressbar.setVisibility(View.VISIBLE);
			detailRequest(cntindex);
		}

		public void freeReader(String cntindex, int cntType) {
			// Captures the activity and the request-mark map before any request is built, because
			// detailRequest and call both use them.
			activity=fragment.mActivity;
			requestMarkHashMap = ((ZLAndroidApplication) (activity.getApplication())).getRequestMarkMap();
			this.cntindex = cntindex;
			this.cntType = cntType;
			Message msg = new Message();
			// Posting instead of calling directly runs requestfreeReader on the handler's thread
			// rather than the caller's.
			handlerRequestfreeReader.sendMessage(msg);
		}

		// 判断：如果该书本地已经下载，则打开本地书
		public void openBook() {
			lastReadBookInfo = null;
			// Recent books are matched by exact name, and the last match wins; a record whose last
			// time equals the literal in the code is not counted as a previous read.
			List<AllBookInfo> recentBooks = BookInfoDao.queryBookInfos(BookDao.listRecentBooksAll(cm.getCntname()));
			for (int i = 0; i < recentBooks.size(); i++) {
				if (recentBooks.get(i).getBookname().equals(cm.getCntname())) {
					if (!recentBooks.get(i).getLasttime().equals("2010-04-02   10:30:13")) {
						lastReadBookInfo = recentBooks.get(i);
					}
				}
			}
			// 存在上次阅读记录，那么打开上次阅读器读到的章节
			DownloadInfo info = DownloadInfoDao.findDownloadInfo(cm.getCntindex());
			File file = null;
			if (info != null) {
				file = new File(info.getLocalpath());
			}
			// >0，表明本地已存量书
			if ((lastReadBookInfo != null)) {
				openLastRead();
				fragment.progressbar.setVisibility(View.GONE);
			} else if ((info != null) && (info.getDownloadstate() == 1) && (BookUtil.getFileSize(file) > 0)) {
				AllBookInfo bi = new AllBookInfo();
				bi.setFilePath(file.getPath());
				bi.setDownloadedBookChapterseno(1);
				bi.setRecentbook("0");
				ListenBookNavigator navigator = ListenBookNavigator.getInstance();
				navigator.setActivity(activity);
				fragment.progressbar.setVisibility(View.GONE);
				navigator.openReader(bi, cntindex, true);
			} else if (cm.getCnttype().equals("5"))
			{
				fragment.progressbar.setVisibility(View.GONE);
				openRingBookByChapterSeno("1", true);
			} else// 没有阅读记录，跳转到目录第一章节去
			{
				// The loading view stays up here; the method-1002 branch hides it after
				// freeTryRead.
				requestCatalogueChalist(cntindex);
			}
		}

		public void openRingBookByChapterSeno(String chapterSeno, boolean free4listen) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("cntname", cm.getCntname());
			bundle.putString("cntindex", cntindex);
			bundle.putString("chapternum", cm.getChapternum());
			bundle.putString("beginchapter", cm.getBeginchapter());
			bundle.putString("productid", cm.getProductid());
			bundle.putString("productpkgindex", cm.getProductpkgindex());
			bundle.putString("catid", "0");
			bundle.putString("discountindex", cm.getProductpkgindex());
			bundle.putInt("book_source", 0);
			bundle.putSerializable("cm", cm);
			bundle.putInt("shiting", 5);
			bundle.putString("chapterallindex", chapterallindex);
			bundle.putInt("curpage", 1);
			bundle.putString("chapterseno", chapterSeno);
			if (free4listen) {
				bundle.putString("free4listen", "free4listen");
			}
			String authorname = cm.getAuthorname();
			// A null or blank author name becomes "佚名".
			authorname = ((authorname == null) || (authorname.trim().length() <= 0)) ? "佚名" : cm.getAuthorname();
			bundle.putString("authorname", authorname);
			bundle.putInt("cntsource", 0);// 中间页图片
			if (cm.getIcon_file() != null) {
				// A cover URL is added only when the icon list has an entry at index
				// MODE_ALTERNATE.
				if (MyImageUtil.MODE_ALTERNATE <= cm.getIcon_file().size() - 1) {
					bundle.putString("bookiconurl", cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE).getFileurl());
				}
			}
			bundle.putString("downorlisten", "listen");
			intent.putExtras(bundle);
			intent.setClass(activity, ZAudioBookActivity.class);
			activity.startActivity(intent);
		}

		public void openLastRead() {
			AllBookInfo bi = lastReadBookInfo;
			// Works from the stored record alone; the local cm below shadows the field, while
			// this.cm still supplies the package index and the detail passed to OpenBook.
			int catId = bi.getCatid();
			int cnttype = bi.getCnttype();
			String bookName = bi.getBookname();
			String cntindex = DownloadDao.getCntIndex(bookName);
			ZLAndroidApplication zAndroidApplication = (ZLAndroidApplication) (activity.getApplication());
			ListenBookNavigator navigator = ListenBookNavigator.getInstance();
			navigator.setActivity(activity);
			CntdetailMessage cm = new CntdetailMessage();
			cm.setCntname(bookName);
			// Category 4 opens audio for content type 5; otherwise it opens the text at the saved
			// spot through OpenBook.
			if (4 == catId)
			{
				if (cnttype == 5) {
					navigator.openAudioBookAt(bi, 1);
				} else {
					int paragraphIndex = bi.getParagraphIndex();
					int elementIndex = bi.getElementIndex();
					// The saved offset is stored in ten-thousandths, e.g. 2500 gives a progress of
					// 0.25.
					zAndroidApplication.setReadProgress(bi.getOffset() / 10000F);
					HashMap<String, Object> objParams = new HashMap<String, Object>();
					objParams.put("chapterseno", bi.getChapterseno());
					objParams.put("chapterallindex", bi.getChapterindex());
					objParams.put("chaptertitle", bi.getChapterTitle());
					objParams.put("cntindex", this.cntindex);
					objParams.put("book_source", 0);
					objParams.put("cntsource", 0);
					objParams.put("catid", "0");
					objParams.put("productpkgindex", this.cm.getProductpkgindex());
					objParams.put("statistictype", "");
					objParams.put("paytype", "");
					objParams.put("cm", this.cm);
					objParams.put("lastread", "1");// 打开阅读器
					new OpenBook(activity, objParams).start();
					zAndroidApplication.setParagraphIndex(paragraphIndex);
					zAndroidApplication.setElementIndex(elementIndex);
					zAndroidApplication.setCharIndex(0);
					// The character index is reset to 0, and the flag records whether the stored
					// record had a non-zero one.
					if (bi.getCharIndex() == 0) {
						zAndroidApplication.setHasCharIndex(false);
					} else {
						zAndroidApplication.setHasCharIndex(true);
					}
				}
			} else {
				// For other categories, 5 opens audio and returns; anything else opens the reader
				// with the content index looked up by book name.
				if (catId == 5) {
					navigator.openAudioBookAt(bi, 1);
					return;
				}
				navigator.openReader(bi, cntindex, true);
				zAndroidApplication.setCntdetailMessage(cm);
			}

		}

		public void requestCatalogueChalist(String cntindex) {
			// The page name "ZBookDetailActivity" is what the method-1002 branch checks before
			// accepting the response.
			Book3ChaptersReq req = new Book3ChaptersReq("Book3ChaptersReq", "ZBookDetailActivity");
			// Page 1 with a count of 1 asks only for the first chapter, which freeTryRead then
			// opens.
			req.setPagenum(1);
			req.setCatid("0");
			req.setPagecount(1);
			req.setCntindex(cntindex);
			req.setSorttype(0);
			ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
			if (ServiceCtrl.loginRes != null) {
				req.setUserID(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
			}
			service.initCallbackAdapter(activity, this);
			requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
			service.sendCommon(req);
		}

		private void detailRequest(String cntindex) {
			// Clears the service's cached detail, type list, similar-list and comment results, so
			// the method-115 branch reads only this request's detail.
			service = ServiceCtrl.getOrCreateInstance();
			service.initWithCallback(activity, this);
			service.setCntDetail((CntdetailRes) null);
			service.setTypeComCntList((TypecomCntListRes) null);
			service.setOtherLike((OtherlikeRes) null);
			service.setCommentListAlt((CommentListRes) null);
			CntdetailReq req = new CntdetailReq("CntdetailReq", "FreeReaderBusiness");
			req.setCntsource(0);
			req.setCntindex(cntindex);
			req.setDiscountindex("0");
			req.setSource(Correspond.sourceId);
			req.setUpdatetype("2");
			req.setCatid("0");
			requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
			// The method id 115 is the one call switches on to handle this response.
			service.sendCntDetail(req, (short) 115);
		}

		private void freeTryRead(List< Charptercontent> charpterList) {
			// Does nothing without a detail or when the chapter list is null or empty.
			if ((cm == null) || (charpterList == null) || (charpterList.isEmpty())) {
				return;
			}
			// Cleared here and set again by openBook(String) after the reader starts.
			service.setFlagX(false);
			chapterallindex = charpterList.get(0).getChapterallindex();
			((ZLAndroidApplication) (activity.getApplication())).setMenuMode(1001);
			String chapterSeno = charpterList.get(0).getChapterseno();
			// Empty chapter numbers default to 1; e.g. "7" gives 7, and non-numeric text throws
			// NumberFormatException.
			if (TextUtils.isEmpty(chapterSeno)) {
				miChapterSeno = 1;
			} else {
				miChapterSeno = Integer.valueOf(chapterSeno);
			}
			chaptertitle = charpterList.get(0).getChaptertitle();
			String volumeallindex = charpterList.get(0).getVolumeallindex();
			((ZLAndroidApplication) (activity.getApplication())).putExtra(1000,
					volumeallindex);
			DownloadInfo newDownInfo = new DownloadInfo(cntindex, cm.getCntname(), Integer.parseInt(cm.getCnttype()),
					cm.getAuthorname(), chapterallindex, "0", "  ", " ", 1, 0, 0, "1");
			// "-1" stands for a user who is not logged in in the download records.
			String userid = "-1";
			if (ServiceCtrl.loginRes != null) {
				userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
			}
			newDownInfo.setUserid(userid);
			DownloadInfo oldDownInfo = DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex, userid);
			// Inserts a download record only when none exists for this content, chapter and user,
			// so repeated reads add no duplicates.
			if (oldDownInfo == null) {
				DownloadInfoDao.insertDownloadInfo(newDownInfo);
			}
			// 已下载的在线阅读
			String mCacheDir = StoragePaths.getOnlineCacheDir();
			String mCacheFile = "";
			// The cache name is the content index followed by the chapter index, e.g. "100" and
			// "200" give "100200.txt", or ".html" for type "3".
			if (cm.getCnttype().equals("3")) {
				mCacheFile = mCacheDir + cntindex + chapterallindex + ".html";
			} else {
				mCacheFile = mCacheDir + cntindex + chapterallindex + ".txt";
			}
			// An existing cached chapter opens at once; otherwise the text is requested, and the
			// method-158 branch writes and opens it.
			if (FileHelper.checkFile(mCacheFile) == FileHelper.FILE_OK) {
				openBook(mCacheFile);
			} else {
				WordsdetailReq wordsdetailReq = new WordsdetailReq();
				wordsdetailReq.setCntsource(0);
				wordsdetailReq.setSource(Correspond.sourceId);
				wordsdetailReq.setChapterallindex(this.chapterallindex);
				wordsdetailReq.setCharpterflag("1");
				wordsdetailReq.setChaptertype("0");
				wordsdetailReq.setCatid("0");
				wordsdetailReq.setDiscountindex(this.cm.getProductpkgindex());
				wordsdetailReq.setCntindex(this.cm.getCntindex());
				wordsdetailReq.setCnttypeflag(this.cm.getCnttype());
				if (ServiceCtrl.loginRes == null) {
					wordsdetailReq.setUserid("");
				} else {
					wordsdetailReq.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
				}
				wordsdetailReq.setVolumeallindex(volumeallindex);
				if (NetworkUtil.isNetworkUnavailable() && !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
					UserPreferences.showStorageFullDialog(activity);
					CustomToast.showToastCenter(activity, activity.getString(R.string.storageisfull),0);
				} else {
					service.sendWordsDetail(wordsdetailReq);
				}
			}
		}

		void openBook(String bookPath) {
			ZLAndroidApplication rt = (ZLAndroidApplication) (activity.getApplication());
			// Resets every reading position so the free chapter opens at its start.
			rt.setLocalBook(false);
			rt.setReadProgress(0);
			rt.setParagraphIndex(0);
			rt.setElementIndex(0);
			rt.setCharIndex(0);
			ScrollingPreferences.getInstance().scrollingOption.setValue(false);
			Class<ZWoReader> clsz = ZWoReader.class;
			// Type "3" opens the HTML reader; all other types open ZWoReader.
			if (cm.getCnttype().equals("3")) {
				clsz = (Class) HtmlReaderActivity.class;
			}
			Bundle bundle = new Bundle();
			Intent mIntent = new Intent(activity.getApplicationContext(), clsz);
			mIntent.setAction(Intent.ACTION_VIEW);
			mIntent.putExtra("BookPath", bookPath);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			bundle.putString("cntindex", cntindex);
			bundle.putString("BookPath", bookPath);
			bundle.putString("productpkgindex", cm.getProductpkgindex());
			bundle.putString("chapterseno", "1");
			// Needs charptercontentsList from the method-1002 response; with a null or empty list
			// this throws.
			bundle.putString("chaptertitle", charptercontentsList.get(0).getChaptertitle());
			bundle.putString("chapterallindex", charptercontentsList.get(0).getChapterallindex());
			bundle.putInt("book_source", 0);
			bundle.putInt("cntsource", 0);
			bundle.putSerializable("cm", cm);
			bundle.putString("catid", "0");
			mIntent.putExtras(bundle);
			activity.startActivity(mIntent);
			service.setFlagX(true);
		}

		@Override
		public void call(short methodId) {
			// One callback serves all three requests, dispatched on the service method id.
			switch (methodId) {
				case 115:
					CntdetailRes res = service.getCntDetail();
					if (res != null) {
						RequestMark requestMark = res.getRequestMark();
						// Responses whose mark differs from the stored one, such as requests made
						// for other screens, are ignored.
						RequestMark storedMark = requestMarkHashMap.get(requestMark.getKey());
						if ((storedMark != null) && (requestMark.equals(storedMark))) {
							res.getWrongmessage();
							// Any status other than 1 is handled as a usable detail here.
							if (res.getStatus() != 1) {
								cm = service.getCntDetail()
										.getMessage();
								ZLAndroidApplication.getInstance().setCntdetailMessage(cm);
								// A RAR flag of 2 ends the flow with a toast and hides the loading
								// view.
								if (cm.getCntRarFlag() == 2) {
									Toast.makeText(activity, "非常抱歉，此书暂不支持“免费试读”功能。", Toast.LENGTH_SHORT).show();
									fragment.progressbar.setVisibility(View.GONE);
									return;
								}
								String iconUrl = "";
								if (cm.getIcon_file() != null && MyImageUtil.MODE_ALTERNATE <= cm.getIcon_file().size() - 1) {
									iconUrl = cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE).getFileurl();
								}
								// Registers the book in the online reading-time records, then sets
								// its package flags and state, before choosing how to open it.
								OnLineBookReadTimeDao.saveBookIfAbsent(DbDateUtil.formatDate(new Date()), cm.getCntname(), cm.getAuthorname(),
										iconUrl, cntindex,
										"0", null, Integer.parseInt(cm.getCnttype()), 0, 0, cm.getFinishflag(), "0", "0");

								OnLineBookReadTimeDao.updatePackageFlag(cm.getCntindex(), "0", "0");
								OnLineBookReadTimeDao.updateState(cm.getCntindex(), true);
								openBook();
							}
						}
					}
					break;
				case 158:
					final WordsdetailRes res_words = service.getWordsDetail();
					// The key string is used to encrypt non-HTML text and is also stored in the
					// download record through setFristTime.
					final String result_words = AesCryptor.key;
					String mCacheFile = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex;
					if (cm.getCnttype().equals("3")) {
						mCacheFile += ".html";
					} else {
						mCacheFile += ".txt";
					}
					final String fcCacheFile = mCacheFile;
					try {
						// Status 0 is the success case; any other status shows the server's error
						// text.
						if (res_words.getStatus() == 0) {
							String message = res_words.getMessage();
							if (TextUtils.isEmpty(message)) {
								CustomToast.showToastCenter(activity, "书籍内容为空。", 0);
								return;
							}
							byte[] encrcontent = null;
							// Non-HTML text is encrypted in 1024-byte chunks and written through
							// the stream below; HTML is wrapped by buildBookHtml and written
							// straight to the cache file.
							if (!cm.getCnttype().equals("3")) {
								try {
									encrcontent = message.getBytes();
									encrcontent = AesCryptor.encryptChunks(encrcontent, 1024, result_words);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							} else {
								String bookWebHtml = BookUtil.buildBookHtml(message, activity);
								BookUtil.writeStringToFile(bookWebHtml, fcCacheFile);
							}
							// Creates the cache directory if it is missing, before the stream
							// below opens a file in it.
							File cacheFilePath = new File(StoragePaths.getOnlineCacheDir());
							if (!cacheFilePath.exists()) {
								cacheFilePath.mkdirs();
							}
							File fileRead = new File(fcCacheFile);
							FileOutputStream fileOut = null;
							DownloadInfo newDownInfo = new DownloadInfo(cntindex, cm.getCntname(),
									Integer.parseInt(cm.getCnttype()), cm.getAuthorname(), chapterallindex, "0", "  ", " ", 1, 0, 0,
									"1");
							newDownInfo.setFristTime(result_words);
							String userid = "-1";
							if (ServiceCtrl.loginRes != null) {
								userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
							}
							newDownInfo.setUserid(userid);
							try {
								if (!cm.getCnttype().equals("3")) {
									fileOut = new FileOutputStream(fileRead);
									fileOut.write(encrcontent);
									fileOut.flush();
								}
								DownloadInfo oldDownInfo = DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex, userid);
								if (oldDownInfo == null) {
									DownloadInfoDao.insertDownloadInfo(newDownInfo);
								}
							} catch (IOException e) {
								e.printStackTrace();
								if (fileRead.exists()) {
									fileRead.delete();
								}
								UserPreferences.showStorageFullDialog(activity);
								CustomToast.showToastCenter(activity, activity.getString(R.string.storageisfull),0);
								break;
							} finally {
								try {
									if (!cm.getCnttype().equals("3")) {
										fileOut.close();
									}
								} catch (Exception e) {
									e.printStackTrace();
									if (fileRead.exists()) {
										fileRead.delete();
									}
								}
							}
							// The reader opens only if the cache file was actually written.
							if (fileRead.exists()) {
								openBook(fcCacheFile);
							}
						} else {
							String errStr = res_words.getWrongmessage();
							// A message about a missing file is replaced with a readable one.
							if (errStr.indexOf("(No such file or directory)") >= 0) {
								errStr = "对不起，您点击阅读的内容不存在。";
							}
							CustomToast.showToastCenter(activity, errStr, 0);
						}
					} catch (Exception exception2) {
						LogUtil.e("", exception2 + "");
						CustomToast.showToastCenter(activity, "打开书籍失败，请稍后重试。", 0);
					}
					break;
				case 1002:
					BaseRes res2 = service.getBaseRes();
					// Accepts only chapter lists that were requested with the page name used by
					// requestCatalogueChalist.
					if ((res2 != null) && (res2 instanceof ChalistRes)
							&& res2.getRequestMark().getRequestPageName().equals("ZBookDetailActivity")) {
						ChalistRes res_ChalistRes = (ChalistRes) res2;
						if ((res_ChalistRes != null) && (res_ChalistRes.getStatus() == 0)) {
							charptercontentsList = new ArrayList< Charptercontent>();
							// Flattens the chapters of every group into one list, so the first
							// chapter of the first group becomes index 0.
							for (ChalistMessage cmsg : res_ChalistRes.getMessage()) {
								charptercontentsList.addAll(cmsg.getCharptercontent());
							}
							freeTryRead(charptercontentsList);
							fragment.progressbar.setVisibility(View.GONE);
						}
					}
					break;
			}
		}
	}
}
