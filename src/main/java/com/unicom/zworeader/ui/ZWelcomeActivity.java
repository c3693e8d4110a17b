/*
 * Runs the app's launch screen. onCreate reads this activity's preferences to seed the version,
 * first-install and channel-code values, registers a connectivity receiver and, when the network
 * is usable, fires catalog, system-config and config-key requests. It then either hands a list of
 * changed guide pages to ZWoReaderWelcomeActivity or shows a splash image and posts run() to open
 * the first page after a delay. A delayed handler message later asks the server for the current
 * start image. call() receives the responses: it deletes an uploaded crash log, stores a config
 * count, or downloads a new start image in the background for later launches.
 */
package com.unicom.zworeader.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.request.ConfigInfoReqWithAnnotation;
import com.unicom.zworeader.model.request.GetsysconfigReq;
import com.unicom.zworeader.model.request.StartImageAndStatusReq;
import com.unicom.zworeader.model.request.UploadLogReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ConfigInfoRes;
import com.unicom.zworeader.model.response.StartImageAndStatusRes;
import com.unicom.zworeader.model.response.UploadLogRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.business.V3StartAppBusiness;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.NetworkImage;
import unnamed.NetworkUtil;
import unnamed.StoragePaths;
import unnamed.StringUtil;
import unnamed.UserPreferences;
import unnamed.BookDatabase;
import unnamed.DatabaseManager;
import unnamed.FileDownloader;
import unnamed.Utilities;

/**
 * Registered with ServiceCtrl as both the back callback and the UI callback, so server responses
 * come back through call(); as a Runnable it is the delayed action that leaves the splash screen.
 */
public class ZWelcomeActivity extends V3BaseActivity implements BackCallback,
		UICallback, Runnable {
	private ZLAndroidApplication mZLAndroidApplication;
	private Context mContext;
	private static final String STR_DEFAULT_VALUE = "default";
	private static final String STR_FIRST_INSTALL_KEY = "firstStart";
	private static final String TAG = "ZWelcomeActivity";

	/**
	 * Public static flag, reset to false on every onCreate.
	 */
	public static boolean enterworeaderflag;
	private String exitAction;
	/**
	 * Static, so it is created once from this activity's private preferences on first launch and
	 * then reused by later instances and other classes.
	 */
	public static SharedPreferences woReaderHelp = null;
	public MyReceiver m_MyReceiver;// 监听网络连接变化

	/**
	 * Traffic byte count read at startup, kept as the baseline for measuring later network use; it
	 * is also saved to UserPreferences as a string.
	 */
	public static double networkflowbegin = 0;

	/**
	 * Read from the "pagenum" preference, default 1.
	 */
	public static int pagenum = 0;

	private static String mstrExceptionsLogPath = "/WOBooks/client/exceptions/";

	/**
	 * Compared with currVersionShared to choose between the splash path and the guide-page path.
	 */
	private String currVersion; // 客户端当前版本号

	private String currVersionShared; // 客户端存储在SharedPreference的版本号

	private String currVersionKey = "currVersionKey";

	private String isLoadingKey = "isLoadingKey";

	/**
	 * Read from isLoadingKey; requestCatalogAndContent uses it to build the first-enter flag.
	 */
	private boolean isLoading = false;

	/** 是否是首次安装应用 **/
	private boolean mbIsFirstInstall = false;
	/** 是否显示引导导航页面 **/
	private boolean mbIsShowGuideViewPage = false;
	/** 要显示的引导页List **/
	private ArrayList<String> mGuidePageOnShowList;
	/** 要显示的帮助页面Map **/
	private Map<String, String> mHelpPagesInfoMap;
	/** 引导页面信息Map **/
	private Map<String, String> mGuideViewPageInfoMap;
	/** 日志文件名称 **/
	private String mstrLogFileName = null;

	/**
	 * Full path of the crash log being uploaded, so call() can delete that exact file after the
	 * server accepts it.
	 */
	private String mstrLogFileUrl = null;
	/** 存储在SP的渠道号 **/
	private String mstrChannelCodeInSP = null;
	/** meta-data里面的渠道号 **/
	private String mstrChannelCodeInMeteData = null;

	/**
	 * Only assigned on the paths that call setContentView(R.layout.main), and loadStartImage
	 * depends on it.
	 */
	private LinearLayout welcome;

	/**
	 * Set only when the receiver was registered, so onDestroy does not unregister a receiver that
	 * was never added.
	 */
	private boolean receiverflag = false;

	/**
	 * Does two jobs: what 1001 sends the start-image request, and postDelayed runs this activity's
	 * run() to leave the splash screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1001:
				LogUtil.d(TAG, "dev requestStartImage ");
				// The request sets source, opts "start_img" and pictype "7"; the reply comes back
				// to call() as mission 1986.
				StartImageAndStatusReq imageandstatusreq = new StartImageAndStatusReq();
				imageandstatusreq.setSource(Correspond.sourceId);
				imageandstatusreq.setOpts("start_img");
				imageandstatusreq.setPictype("7");
				ServiceCtrl.getOrCreateInstance().sendStartImageAndStatus(
						imageandstatusreq, ZWelcomeActivity.this);

				break;
			}
		};
	};
	/**
	 * Starts as a single space and is set by loadStartImage to the name of the local image, so
	 * call() downloads only when the server's file name differs.
	 */
	private String startImageFileName = " ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Startup order matters here: the application and ServiceCtrl are set up first, then
		// preferences are read, then the UI path is chosen, and the network requests are sent
		// last.
		super.onCreate(savedInstanceState);

		LogUtil.d(TAG, "onCreate()");
		// 初始化ZLAndroid的参数
		mZLAndroidApplication = ZLAndroidApplication.getInstance();
		mContext = this.getApplicationContext();
		mZLAndroidApplication.attachContext(this);
		ServiceCtrl.getOrCreateInstance();
		enterworeaderflag = false;

		// The static preference handle is created only once.
		if (woReaderHelp == null) {
			woReaderHelp = getPreferences(MODE_PRIVATE);
		}
		// Outside debug mode the tip flag is forced to false, so the network requests further down
		// always run in release builds.
		if (Correspond.debugMode == false) {
			Editor editor = woReaderHelp.edit(); // 获取编辑器
			editor.putBoolean("showfirstnetwordtip", false);
			editor.commit();
		}
		// A true value here skips every startup network request in this method.
		boolean showfirstnetwordtip = woReaderHelp.getBoolean(
				"showfirstnetwordtip", true);
		isLoading = woReaderHelp.getBoolean(isLoadingKey, false);

		currVersion = NetworkUtil.getAppVersion(this);
		currVersionShared = woReaderHelp.getString(currVersionKey, null);
		// The default of true means a device with no stored value counts as a first install.
		mbIsFirstInstall = woReaderHelp.getBoolean(STR_FIRST_INSTALL_KEY, true);
		mZLAndroidApplication.setFirstInstall(mbIsFirstInstall);

		// 得到SharedPreference里面日志文件名称
		mstrLogFileName = woReaderHelp.getString("crashfilename", null);

		pagenum = woReaderHelp.getInt("pagenum", 1);
		mstrChannelCodeInSP = woReaderHelp.getString("ChannelCode", "");
		// Fallback channel code, replaced by the device's channel id whenever that id is not
		// empty.
		mstrChannelCodeInMeteData = "28122001";
		String channelCodeFromDevice = NetworkUtil.getChannelId(mContext);
		if (!StringUtil.isEmpty(channelCodeFromDevice))
			mstrChannelCodeInMeteData = channelCodeFromDevice;

		// The channel code is written only when preferences hold none, so an existing value is
		// left as it is.
		if (StringUtil.isEmpty(mstrChannelCodeInSP))
			NetworkUtil.putSharedString(woReaderHelp, "ChannelCode",
					mstrChannelCodeInMeteData);

		// Binds this activity as both callbacks, so responses to the requests below reach call().
		ServiceCtrl.getOrCreateInstance().initWithCallback(this, this);

		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			// A missing "f" extra becomes an empty string, so the TextUtils.isEmpty check below
			// treats "no extra" and "empty extra" the same.
			exitAction = bundle.getString("f") == null ? "" : bundle
					.getString("f");
		}

		// Reads the web view text size (default 20) and writes the same value back, so the key
		// exists after the first launch. The file is opened with MODE_WORLD_READABLE.
		final String strSpName = "webViewTextSize";
		SharedPreferences preferences = getSharedPreferences(strSpName,
				Context.MODE_WORLD_READABLE);
		int html2TextSize = preferences.getInt("WebViewTextSize", 20);
		Editor editor2 = preferences.edit();
		editor2.putInt("WebViewTextSize", html2TextSize);
		editor2.commit();

		// Marks the app as running in the "username" preferences before any UI is shown.
		SharedPreferences versionSetting = getSharedPreferences("username",
				MODE_PRIVATE);
		Editor editor3 = versionSetting.edit();// 修改用户信息，因此使用Editor
		editor3.putBoolean("app_running", true);
		editor3.commit();

		// 如果intent带有"f"参数,不走接下来的步骤
		if (TextUtils.isEmpty(exitAction)) {
			// 去掉程序title
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LogUtil.d("welcom..", dm.widthPixels + " " + dm.heightPixels);

			// Screen size and density are stored in static fields so other code can read them
			// without a Context.
			StoragePaths.screenWidth = dm.widthPixels;
			StoragePaths.screenHeight = dm.heightPixels;
			StoragePaths.density = dm.density;

			// The receiver is registered only on this path, and receiverflag records that so
			// onDestroy can pair the unregister with it.
			m_MyReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter
					.addAction("com.unicom.zworeader.ui.CONNECTIVITY_CHANGE");
			registerReceiver(m_MyReceiver, intentFilter);
			receiverflag = true;

			// When no book database instance exists, the context is attached again and book entry
			// "1" is removed.
			if (null == BookDatabase.getInstance()) {
				mZLAndroidApplication.attachContext(this);
				BookUtil.removeBookEntry("1");
			}

			// Both requests need a connection and the tip flag to be off; WoConfiguration is
			// initialised first so the requests can use it.
			if (Correspond.isNetworkAvailable(this) && !showfirstnetwordtip) {
				WoConfiguration.getInstance().init(this);
				requestCatalogAndContent();
				requestSysconfigRes();
			}
			// Saves the current traffic counter as the session baseline, together with the time of
			// entry.
			networkflowbegin = WoConfiguration.getInstance().getTrafficBytes();
			UserPreferences.setNetworkFlowBegin(this,
					new Double(networkflowbegin).toString());

			UserPreferences.setEnterClientTime(this,
					System.currentTimeMillis());
			LogUtil.d("welcome...", "isLoading= " + isLoading
					+ " currVersion =" + currVersion + " currVersionShared= "
					+ currVersionShared + " "
					+ currVersion.equals(currVersionShared));
			// Same stored version: show the splash screen directly. A new or changed version goes
			// through the help and guide-page checks instead.
			if (currVersion.equals(currVersionShared)) {

				setContentView(R.layout.main);
				welcome = (LinearLayout) findViewById(R.id.welcome);
				loadStartImage();
			} else {
				setHelpPagesOnShow(); // 设置要显示的帮助页面
				// Holds guide-page keys whose backend value differs from the stored one, sorted
				// without regard to case.
				mGuidePageOnShowList = new ArrayList<String>(getGuidePageOnShowList());
				if (mGuidePageOnShowList != null
						&& mGuidePageOnShowList.size() > 0) {
					// Changed guide pages exist, so they are passed on with where=0 and the
					// current version. This activity sets no content and posts no run() on this
					// path.
					Intent mIntent = new Intent(this,
							ZWoReaderWelcomeActivity.class);
					Bundle bundle1 = new Bundle();
					bundle1.putStringArrayList("guidepageonshow",
							mGuidePageOnShowList);
					bundle1.putInt("where", 0);
					bundle1.putString("currVersion", currVersion);
					mIntent.putExtras(bundle1);
					startActivity(mIntent);
				} else {
					setContentView(R.layout.main);
					welcome = (LinearLayout) findViewById(R.id.welcome);
					// No guide pages to show: isLoading is set and the version is stored, so the
					// next launch takes the splash path.
					Editor editor1 = woReaderHelp.edit(); // 获取编辑器
					editor1.putBoolean(isLoadingKey, true);
					editor1.putString(currVersionKey, currVersion);
					editor1.commit(); // 提交修改
					// Passed to enterAppFirstPage through run().
					mbIsShowGuideViewPage = true;

					loadStartImage();
				}
			}
		}
		// Runs on every launch, including the "f" path, before the database manager is initialised
		// with the application context.
		BookUtil.clearBookData();
		DatabaseManager.initialize(getApplication());

		if (!showfirstnetwordtip) {
			// Schedules the start-image request and sends the config-key request.
			requestStartImage();
			requestWoBalanceExpireTime();
			// A crash log is uploaded only when a file name is stored and the device is connected;
			// the file name is joined to the exceptions directory.
			if (!StringUtil.isEmpty(mstrLogFileName)
					&& NetworkUtil.isNetworkConnected(mContext)) {
				String requestUserPhoneNumber = UserPreferences
						.getUserPhoneNumber(mContext);
				mstrLogFileUrl = WoConfiguration.getExceptionDir(mContext)
						+ mstrLogFileName;
				Date date = new Date();
				// The "yyyyMMdd" pattern gives an eight-digit day stamp, and that stamp is sent as
				// the upload's file name.
				SimpleDateFormat simpledateformat = new SimpleDateFormat(
						"yyyyMMdd");
				String curDateString = simpledateformat.format(date);
				uploadLogToServer(requestUserPhoneNumber, mstrLogFileUrl,
						curDateString);
			}

		}
	}

	/**
	 * singleTask-style re-entry: an intent with FLAG_ACTIVITY_CLEAR_TOP shuts the whole app down
	 * rather than refreshing this screen.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int flags = intent.getFlags();
		// A bit test, so other flags set at the same time do not affect the check.
		if (0 != (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
			exit();
		}
		return;
	}

	/**
	 * Clears pending notifications, finishes the activity, then exits the application with code 0.
	 */
	private void exit() {
		cancelAllNotification();
		LogUtil.d("welcome...", "onNewIntent()  停止服务...");
		finish();
		mZLAndroidApplication.exitApplication(0);
	}

	private void requestWoBalanceExpireTime() {
		requestConfigInfo("s83virtual.near.expire.date");
	}

	/**
	 * The request's mark is recorded in ServiceCtrl.requestMarks under its key before sending;
	 * call() handles the ConfigInfoRes reply under mission 1002 and turns its value into an
	 * integer count.
	 */
	private void requestConfigInfo(String key) {
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		// Rebinds the callbacks so the reply reaches this activity even if another screen bound
		// them in the meantime.
		serviceCtrl.initWithCallback(this, this);
		ConfigInfoReqWithAnnotation req = new ConfigInfoReqWithAnnotation(
				"ConfigInfoReqWithAnnotation", "ZWelcomeActivity");
		req.setCfgkey(key);
		ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
				req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	/**
	 * Base-class setup hooks are left empty; all setup happens in onCreate.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
	}

	/** 比较渠道号，看是否需要更新SP **/
	private void updateChannelCodeInSP(String strValueInSP,
			String strValueInMeteData) {
		/** 如果SP里面没有数据，此次初始化~ **/
		if (StringUtil.isEmpty(strValueInSP)) {
			// Preferences are empty, so the value from meta-data becomes the stored channel code.
			NetworkUtil.putSharedString(woReaderHelp, "ChannelCode",
					strValueInMeteData);
		} else if (!strValueInSP.equals(strValueInMeteData)) {
			// When the new code is "28000000" and the InUpdateInstalled flag is set, only the flag
			// is cleared and the old stored code is kept; any other difference overwrites the
			// stored code.
			if (strValueInMeteData.equals("28000000") && woReaderHelp.getBoolean("InUpdateInstalled", false)) {
				woReaderHelp.edit().putBoolean("InUpdateInstalled", false).commit();
			} else {
				/** 渠道号发生变化，更新SP中的渠道号 **/
				NetworkUtil.putSharedString(woReaderHelp, "ChannelCode", strValueInMeteData);
			}
		}
	}

	/**
	 * 上传错误日志文件
	 **/
	private void uploadLogToServer(String phoneNum, String urlFilePath,
			String filename) {
		// The upload is skipped, and the stored name is kept, when the log file is missing.
		File logFile = new File(urlFilePath);
		// 文件存在才上报服务器
		if (!logFile.exists()) {
			LogUtil.w(TAG, "clientcrashlog file doesn't exist!");
			return;
		}

		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initWithCallback(this, this);
		UploadLogReq ull = new UploadLogReq("UploadLogReq",
				"ZWelcomeActivity");
		String versionName2 = null;
		if (currVersionShared != null) { // 老用户
			versionName2 = currVersionShared;
		} else { // 新用户
			versionName2 = currVersion;
		}

		// Sends the client type, the day stamp passed as filename, the phone number and the log
		// path; call() deletes the file and clears "crashfilename" only when status is 0 and code
		// is "0000".
		ull.setClientType(NetworkUtil.getClientId(this));
		ull.setFileName(filename);
		ull.setPhoneNumber(phoneNum);
		ull.setFlieUrl(urlFilePath);
		serviceCtrl.sendCommon(ull);
	}

	/** 得到各个帮助页面在后台的配置信息，并与app存储在shareduserpre的配置信息比较，确定显示哪些帮助页面 **/
	private void setHelpPagesOnShow() {
		// The help-page versions come from the application; each of the four keys is checked in
		// turn.
		mHelpPagesInfoMap = mZLAndroidApplication.getVersionMap();
		// compareHelpPageInfoWithSP returns false both for a first run (stored "default") and for
		// a changed version, and in either case the matching help flag is set to true.
		if (!compareHelpPageInfoWithSP("bookcityrankhelp")) {
			if (!UserPreferences.isJoinBookRankActivity2(mContext)) {
				UserPreferences.setJoinBookRankActivity2(mContext, true);
			}
		}
		if (!compareHelpPageInfoWithSP("bookshelfhelp")) {
			if (!UserPreferences.isJoinBookSelfActivity2(mContext)) {
				UserPreferences.setJoinBookSelfActivity2(mContext, true);
			}
		}
		if (!compareHelpPageInfoWithSP("bookreadhelp")) {
			if (!UserPreferences.isJoinReadBookMenuActivity2(mContext)) {
				UserPreferences.setJoinReadBookMenuActivity2(mContext, true);
			}
		}
		if (!compareHelpPageInfoWithSP("htmlreadhelp")) {
			if (!UserPreferences.isJoinHtmlActivity2(mContext)) {
				UserPreferences.setJoinHtmlActivity2(mContext, true);
			}
		}
	}

	/**
	 * 与app存储的shareduserpre比较，不同时更新SP
	 * 
	 * @param strKey
	 *            要比较的key
	 * @return 两者一致时为true
	 **/
	private boolean compareHelpPageInfoWithSP(String strKey) {
		// A missing key reads as "default". The map has to hold a value for strKey, because that
		// value is trimmed; comparison ignores surrounding spaces, so " 3 " matches "3".
		String strValueInSP = woReaderHelp.getString(strKey, STR_DEFAULT_VALUE);
		String strValueInHelpPagesInfoMap = mHelpPagesInfoMap.get(strKey);
		if (strValueInSP.trim().equals(strValueInHelpPagesInfoMap.trim())) {
			return true;
		} else {
			// On a mismatch the backend value is stored, so the same key returns true on the next
			// call.
			SharedPreferences.Editor editor = woReaderHelp.edit();// 获取编辑器
			editor.putString(strKey, strValueInHelpPagesInfoMap);
			LogUtil.d(TAG, "compareHelpPageInfoWithSP:strKey is " + strKey
					+ " strValueInHelpPagesInfoMap is "
					+ strValueInHelpPagesInfoMap);
			editor.commit();// 提交修改
			return false;
		}
	}

	/**
	 * Unlike the help-page check, this method only reads preferences; saving guide-page versions
	 * is left to whoever shows the pages.
	 */
	private List<String> getGuidePageOnShowList() {
		mGuideViewPageInfoMap = mZLAndroidApplication.getWelcomeVersionMap();
		List<String> guidePageOnShowList = new ArrayList<String>();
		for (String strKey : mGuideViewPageInfoMap.keySet()) {
			String strValueInGuideViewPageInfoMap = mGuideViewPageInfoMap
					.get(strKey);
			String strValueInSP = woReaderHelp.getString(strKey,
					STR_DEFAULT_VALUE);
			/** 说明后台有更新的引导页面，将其放入List中 **/
			if (!strValueInSP.trim().equals(
					strValueInGuideViewPageInfoMap.trim())) {
				LogUtil.d(TAG, "getGuidePageOnShowList:strKey is " + strKey
						+ " strValueInGuideViewPageInfoMap is "
						+ strValueInGuideViewPageInfoMap);
				guidePageOnShowList.add(strKey);
			}
		}
		// Sorts case-insensitively, so keys "b" and "A" end up in the order "A", "b".
		Collections.sort(guidePageOnShowList, new StrKeyComparator());
		return guidePageOnShowList;
	}

	/** 对key进行排序 **/
	public class StrKeyComparator implements Comparator<Object> {
		@Override
		public int compare(Object obj1, Object obj2) {
			String str1 = (String) obj1;
			String str2 = (String) obj2;
			return str1.compareToIgnoreCase(str2);
		}
	}

	/**
	 * WoConfiguration is initialised again on every resume, not just at creation.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		WoConfiguration.getInstance().init(ZWelcomeActivity.this);

	}

	@Override
	protected void onDestroy() {

		// Unregisters only when onCreate registered the receiver, which is the UI path with no "f"
		// extra.
		if (receiverflag) {
			unregisterReceiver(m_MyReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Runs from mHandler after the splash delay: 1000 ms normally, or 2000 ms if loading the image
	 * threw.
	 */
	@Override
	public void run() {
		V3StartAppBusiness.getInstance(ZWelcomeActivity.this)
				.enterAppFirstPage(mbIsShowGuideViewPage);
	}

	/**
	 * Back removes the pending run() so the first page does not open after exit. Every key returns
	 * true, so all key events are consumed on this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mHandler != null) {
				mHandler.removeCallbacks(this);
			}
			mZLAndroidApplication.exitApplication(0);
		}
		return true;
	}

	/**
	 * Sent only when ServiceCtrl has no cached catalog, so launches after the first one do not
	 * repeat the request.
	 */
	private void requestCatalogAndContent() {
		// 调用数据接口
		if (ServiceCtrl.getOrCreateInstance().getCatalogAndContent() == null) {
			CatalogAndContenttReq catalogAndContenttReq = new CatalogAndContenttReq(
					"catalogAndContenttReq", "ZWelcomeActivity");
			// Asks for page index "41" with one item per page, no books and content type 1; the
			// request also carries device and network details.
			catalogAndContenttReq.setPageindex("41");// 请求的页码
			catalogAndContenttReq.setLimitnum(1);// 每页显示的条数
			catalogAndContenttReq.setContainbook(0);
			catalogAndContenttReq.setCnttype(1);// 内容类别
			final String mUserAgent = NetworkUtil.getUserAgent(this);
			final String mChannelID = NetworkUtil.getChannelId(this);
			final String mClientID = NetworkUtil.getClientId(this);
			final String mBateVersion = NetworkUtil.getBateVersion(this);
			final String mImei = NetworkUtil.getImei(this);
			final String mImsi = NetworkUtil.getImsi(this);
			// Version string sent as "Android " followed by the app version.
			final String mAppName = "Android " + currVersion;
			catalogAndContenttReq.setUA(mUserAgent);
			catalogAndContenttReq
					.setuserphonenumber(getthephone());
			catalogAndContenttReq.setimsi(mImsi);
			catalogAndContenttReq.setimei(mImei);
			catalogAndContenttReq.setchannelid(mChannelID);
			catalogAndContenttReq.setversion(mAppName);
			catalogAndContenttReq.setClientallid(mClientID);
			catalogAndContenttReq.setBateversion(mBateVersion);
			catalogAndContenttReq
					.setnettypename(NetworkUtil.getNetworkTypeName(this));
			catalogAndContenttReq.setShowNetErr(false);
			// "0" only when isLoading is set and the version has not been updated; a fresh install
			// (isLoading false) sends "1".
			catalogAndContenttReq.setFirstEnter(isLoading
					&& !UserPreferences.isVersionUpdated(this) ? "0" : "1");
			requestData(this, catalogAndContenttReq);
		}
	}

	/**
	 * Back-service callbacks are ignored by this screen.
	 */
	@Override
	public void backCall(short arg0) {
	}

	/**
	 * 获取手机号码
	 * 
	 * @return 手机号码，获取不到时为"0"
	 */
	private String getthephone() {

		// Lookup order: WoConfiguration.serverName, or the stored "username" when serverName is
		// empty, then the device number, then "0". When serverName is null the value stays "0" and
		// the device lookup is skipped.
		String returnphone = "0";

		if (WoConfiguration.serverName != null) {
			if (WoConfiguration.serverName.equals("")) {
				SharedPreferences mUserName = getSharedPreferences("UserName",
						MODE_PRIVATE);
				returnphone = mUserName.getString("username", "");
			} else {
				returnphone = WoConfiguration.serverName;
			}
		}

		if ("".equals(returnphone)) {
			returnphone = NetworkUtil.getPhoneNumber(this);
		}
		if ("".equals(returnphone)) {
			returnphone = "0";
		}
		return returnphone;
	}

	/**
	 * Asks for system config index 1, with network-error display turned off.
	 */
	private void requestSysconfigRes() {

		GetsysconfigReq getsysconfigReq = new GetsysconfigReq(
				"getsysconfigReq", "ZBookSelfActivity");
		getsysconfigReq.setIndex(1);
		getsysconfigReq.setShowNetErr(false);
		requestData(this, getsysconfigReq);
	}

	/**
	 * Uses the first file in the start-image directory. The download task empties that directory
	 * before saving, so it normally holds one image. welcome must already be set.
	 */
	private void loadStartImage() {
		String defaultimagePath = StoragePaths.getStartImageDir();
		String startImagePath = null;

		File f = null;
		try {
			f = new File(defaultimagePath);
			if (f.exists() && f.isDirectory()) {
				if (f.list().length > 0) {
					// File.listFiles gives no guaranteed order, so "first" only means a single
					// file is expected here.
					startImagePath = f.listFiles()[0].getAbsolutePath();
					startImageFileName = f.listFiles()[0].getName();
					LogUtil.d(TAG,
							f.listFiles()[0].length()
									+ "dev pngFile ="
									+ f.listFiles()[0].getAbsolutePath());
					LogUtil.d(TAG, "dev startImageFileName ="
							+ startImageFileName);

				}

			}
			LogUtil.d(TAG, "dev file =" + f);
			if (!StringUtil.isEmpty(startImagePath)) {
				Drawable drawable = Utilities.loadScaledDrawable(
						startImagePath, this);
				welcome.setBackgroundDrawable(drawable);
				// Both outcomes wait 1000 ms before run(): one shows the downloaded image, the
				// other the bundled default.
				mHandler.postDelayed(this, 1000);
			} else {
				welcome.setBackgroundResource(R.drawable.shell_book_demo);
				mHandler.postDelayed(this, 1000);
			}
		} catch (Exception e) {
			// On any exception the splash still ends, after 2000 ms.
			mHandler.postDelayed(this, 2000);
			e.printStackTrace();

		}
	}

	private void requestStartImage() {
		LogUtil.d(TAG, "dev delayed 2 minintes requestStartImage ");
		// 3 * 60 * 1000 = 180000 ms, so the start-image request goes out three minutes after
		// launch, if the activity is still alive.
		mHandler.sendEmptyMessageDelayed(1001, 3 * 60 * 1000);
	}

	/**
	 * Takes a URL and a file name. It saves the image into the start-image directory for the next
	 * launch's splash and returns the saved path, or null on failure.
	 */
	class downloadStartImgTask extends AsyncTask<String, String, String> {
		private String savePath = StoragePaths.getStartImageDir();

		@Override
		protected String doInBackground(String... params) {

			String downloadUrl = params[0];
			String fileName = params[1];
			File f2Directory = new File(StoragePaths.getStartImageDir());
			File f2 = new File(StoragePaths.getStartImageDir() + fileName);
			String returnStr = null;
			LogUtil.d(TAG, "downloadUrl=" + downloadUrl);

			try {

				// Older images are deleted first, so the directory holds only the new file.
				if (f2Directory.exists() && f2Directory.isDirectory()) {

					for (File tempFile : f2Directory.listFiles()) { // 遍历目录下所有的文件

						tempFile.delete(); // 删除文件

					}

				}
				f2Directory.mkdir();

				f2.createNewFile();
				LogUtil.d(TAG, "f2 create success");

				FileDownloader.getInstance().download(downloadUrl, f2);

				returnStr = f2.getPath();
			} catch (Exception e) {

				// On failure the partial file is removed. The directory delete succeeds only if
				// the directory is empty.
				f2Directory.delete();
				f2.delete();
				e.printStackTrace();
			}

			return returnStr;
		}

		@Override
		protected void onPostExecute(String result) {
			// The result is not used; the image takes effect on a later launch through
			// loadStartImage.
			super.onPostExecute(result);
		}
	}

	@Override
	public void call(short MISSION) {
		LogUtil.d(TAG, "call MISSION=" + MISSION);
		// Mission 1002 covers both the log-upload and config replies and tells them apart by the
		// response type; 1986 carries the start-image reply.
		switch (MISSION) {
		case 1002: { // 上传日志或配置信息的回调
			BaseRes baseRes = ServiceCtrl.getOrCreateInstance().getBaseRes();
			if (baseRes instanceof UploadLogRes) {
				LogUtil.d(TAG, "UploadLogRequest CallBack start");
				UploadLogRes uploadLogRes = (UploadLogRes) baseRes;
				// Success means status 0 and code "0000"; any other result keeps the log so the
				// next launch tries again.
				if (uploadLogRes.getStatus() == 0
						&& uploadLogRes.getCode().equals("0000")) {
					File f = new File(mstrLogFileUrl);
					if (f.exists()) {
						LogUtil.d(TAG, "del clientcrashlog file");
						f.delete();
					}
					// Clearing the stored name stops onCreate from uploading the same log again.
					woReaderHelp.edit().putString("crashfilename", null)
							.commit();
				}
				LogUtil.d(TAG, "UploadLogRequest CallBack end. UploadLogRes code = "
						+ uploadLogRes.getCode());
			} else if (baseRes instanceof ConfigInfoRes) {
				LogUtil.d(TAG,
						"ConfigInfoReqWithAnnotation CallBack start");
				ConfigInfoRes configInfoRes = (ConfigInfoRes) baseRes;
				// The config value is stored only on success and when it is non-empty; it is
				// parsed as a decimal integer.
				if (configInfoRes.getStatus() == 0
						&& configInfoRes.getCode().equals("0000")) {
					if (null != configInfoRes.getMessage()) {
						String cfgValue = configInfoRes.getMessage()
								.getCfgValue();
						if (!StringUtil.isEmpty(cfgValue)) {
							mZLAndroidApplication
									.setItemCountA(Integer
											.parseInt(cfgValue));
						}
					}
				}
				LogUtil.d(TAG,
						"ConfigInfoReqWithAnnotation CallBack end. ConfigInfoRes code = "
								+ configInfoRes.getCode());
			}
			break;
		}
		case 1986: // 启动图信息的回调
			StartImageAndStatusRes statres = ServiceCtrl.getOrCreateInstance()
					.getStartImageStatusRes();

			// Only a "0000" reply leads to a download.
			if (statres != null && statres.getCode().equals("0000")) {
				String startImgURL = statres.getMessage().getStartImgMessage()
						.getURL();
				LogUtil.d(TAG, "start_img_URL=" + startImgURL);
				NetworkImage mStartImage = new NetworkImage(startImgURL, " ");
				String DefaultimgPath = mStartImage.getFilePath();

				String urlFileName = null;
				if (StringUtil.isEmpty(startImgURL)
						|| StringUtil.isEmpty(DefaultimgPath)) {
					LogUtil.d(TAG, "start_img_URL或urlFileName有空");
				} else {
					// Takes the last path segment as the file name; for example, ".../img/a.png"
					// gives "a.png".
					urlFileName = DefaultimgPath.substring(
							DefaultimgPath.lastIndexOf("/") + 1,
							DefaultimgPath.length());
					LogUtil.d(TAG, "urlFileName=" + urlFileName);
					// 与本地启动图不同时才下载
					if (!urlFileName.equals(startImageFileName)) {
						new downloadStartImgTask().execute(startImgURL,
								urlFileName);
					}

				}
				break;
			}
		}

	}

	/**
	 * 关闭应用程序时还未处理完的通知。
	 */
	private void cancelAllNotification() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancelAll();
	}

}
