/*
 * A WebView subclass that acts as the native side of the app's H5 pages, loading them and letting
 * page script open native screens, start orders and recharges, and share content. init configures
 * the settings and registers the singleton MyOrderLanMuJSObject as "myOrderLanMu" and this view as
 * "h5CommonWeb", so script calls the public methods below. loadUrl and the cached loadUrl append
 * channel, device and login query parameters first; the cached variant hands the URL to
 * WebRequestCache, and the page it produces comes back through back. An order runs orderNow, then
 * an account-info request, then getWoBalanceNumber, then purchaseNow, with the result arriving in
 * orderCallBack or orderFailCallBack. The SDK payment flows share the params map and the handler
 * that initPayParams rebuilds, and each reply posted to that handler starts the next request. Most
 * navigation methods need setActivity to have been called with a live host activity.
 */
package com.unicom.zworeader.widget.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderFailCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookCityResumeUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZBook_listActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZMyPkgDetailActivity;
import com.unicom.zworeader.ui.activity.AddMyOrderLanMuActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.activity.H5RankListFragment;
import com.unicom.zworeader.ui.activity.PkgOrderActivity;
import com.unicom.zworeader.ui.activity.TimeLimitedPkgDetailActivity;
import com.unicom.zworeader.ui.activity.V3AllReadThreeThousandActivity;
import com.unicom.zworeader.ui.activity.V3FreeActivity;
import com.unicom.zworeader.ui.activity.V3RechargeRecordActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.activity.V5WoTimesActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.ui.business.V3RechargeByVacBusiness;
import com.unicom.zworeader.ui.fragment.V3BrandzoneDetailFragmentActivity;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.ui.share.IOpenid;
import com.unicom.zworeader.ui.share.OpenidSina;
import com.unicom.zworeader.ui.sort.ZBookCity_sort_secondbooklistActivity;
import com.unicom.zworeader.ui.wxapi.WXEntryActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.webview.cache.WebRequestCache;
import com.unicom.zworeader.widget.webview.cache.WebRequestCallBack;
import com.talletia.woreader.SDKApi;
import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.net.response.CtConfirmConsumeRes;
import com.talletia.woreader.net.response.CtGetCheckCodeRes;
import com.talletia.woreader.net.response.CtPayRes;
import com.talletia.woreader.net.response.CtPrepaidRes;
import com.talletia.woreader.third.response.ThirdSMSOnlinePayRes;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookInfoDao;
import unnamed.UrlContentFetcher;
import unnamed.ListenBookNavigator;
import unnamed.AppKeyLoader;
import unnamed.OrderHelper;
import unnamed.NetworkUtil;
import unnamed.RequestSigner;
import unnamed.StringUtil;
import unnamed.UserPreferences;
import unnamed.BookDao;
import unnamed.DownloadDao;
import unnamed.WoBalanceRequester;

/**
 * The view is its own callback for orders, balance queries, recharge-by-VAC, the account
 * confirmation dialog, the request cache, Weibo sharing and both RequestDelegate types, so results
 * from all of those arrive here and share the fields declared throughout the class.
 */
public class MyNativeWebView extends WebView implements OrderBusiness$IOrderCallBack,
		OrderBusiness$IOrderFailCallBack,
		RequestDelegate,
		AccountInfoBusiness$getWoBalanceNumberImpl,
		V3RechargeByVacBusiness.IClientKeyCallBack,
		V3RechargeByVacBusiness.IRechargeByVacCallBack,
		IOpenid.IShareWeiboListener,
		ConformAccountDialog.LoginSucceedListener,
		WebRequestCallBack,
		com.talletia.woreader.net.RequestDelegate

{
	private static final String TAG = "MyWebView";
	/**
	 * The host screen, set through setActivity; every screen start goes through it, and some
	 * methods return without doing anything when it is null.
	 */
	Activity activity;
	/**
	 * The constructor's context, kept for toasts and for the NetworkUtil lookups that fill URL
	 * parameters and JSON replies.
	 */
	Context context;
	/**
	 * Content of the pending order; orderNow creates it, getWoBalanceNumber, purchaseNow and
	 * orderCallBack read it, and loginSucceed chooses its path by whether it is null.
	 */
	private CntdetailMessage cm;
	/**
	 * t1 is stamped when a cached load starts and t2 when back delivers the page, so t2 - t1 logs
	 * the total time in milliseconds.
	 */
	private long t1, t2;
	private BaseFragmentActivity baseFragmentActivity;
	/**
	 * Optional listener; the chrome client forwards each progress value to it when it is set.
	 */
	WebProgressChanged webProgressChanged;
	private BannderSelectedListen bannderSelectedListen;
	private WebViewLoadFinished webViewLoadFinished;

	/**
	 * context is stored before init because init passes it to AccountInfoBusiness.getInstance.
	 */
	public MyNativeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MyNativeWebView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Runs once per construction: it enables JavaScript, DOM storage and the app cache, blocks
	 * network images until the first page finishes, installs the chrome client and registers the
	 * script bridges.
	 */
	public void init() {
		mAccountInfoBusiness = AccountInfoBusiness
				.getInstance(context);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// App cache limit of 4 * 1024 * 1024 = 4194304 bytes.
		webSettings.setAppCacheMaxSize(4 * 1024 * 1024);
		webSettings.setAllowFileAccess(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setFocusable(true);
		requestFocusFromTouch();

		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		String dir = this.getContext().getDir("databases", 0).getPath(); // 获得缓存地址
		// 禁止加载网络图片
		webSettings.setBlockNetworkImage(true);
		// The flag mirrors the blocked-image setting so that onProgressChanged unblocks images
		// only once.
		blockLoadingNetworkImage = true;
		// 进度条
		setWebChromeClient(new WebChromeClient() {

			// When storage runs out, the quota is raised to twice what is asked for: an
			// estimatedSize of 1000000 bytes gives a quota of 2000000.
			@Override
			public void onExceededDatabaseQuota(
					String url,
					String databaseIdentifier,
					long currentQuota,
					long estimatedSize,
					long totalUsedQuota,
					android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
				quotaUpdater.updateQuota(estimatedSize * 2);
			};

			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Same doubling for the app cache: a spaceNeeded of 500000 bytes grants 1000000.
				quotaUpdater.updateQuota(spaceNeeded * 2);
			};

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every progress step is forwarded to the listener before the image check below.
				if (webProgressChanged != null) {
					webProgressChanged.progressChanged(newProgress);
				}

				// 放开禁止加载网络图片
				if (newProgress >= 100 && blockLoadingNetworkImage) {
					// Reached once progress is 100; clearing the flag stops later page loads from
					// re-enabling images again, and since nothing sets the flag back to true,
					// images stay unblocked for the life of the view.
					webSettings.setBlockNetworkImage(false);
					blockLoadingNetworkImage = false;
				}
			}
		});
		webSettings.setBuiltInZoomControls(false);
		initJsObject();
	}

	/**
	 * Called from init; both bridge objects must be registered before the first page loads, or its
	 * script will not find them.
	 */
	public void initJsObject() {
		myOrderLanMuJSObject = MyOrderLanMuJSObject.instance();
		// Page script reaches the shared singleton as myOrderLanMu and this view as h5CommonWeb.
		addJavascriptInterface(myOrderLanMuJSObject, "myOrderLanMu");
		addJavascriptInterface(this, "h5CommonWeb");
	}

	private MyOrderLanMuJSObject myOrderLanMuJSObject;

	@Override
	public void back(String mId, String targetUrl) {

		this.getSettings().setDefaultTextEncodingName("utf-8");
		t2 = new Date().getTime();
		Log.i("newWebView", (t2 - t1) + "总时间");
		if (targetUrl.contains("http://")) {
			super.loadUrl(targetUrl);
		} else if (targetUrl.equals("about:blank")) {
			super.loadUrl(targetUrl);
		} else {
			super.loadUrl("file://" + targetUrl);
		}
	}

	/**
	 * errorRes must be a BaseRes; its wrong-message text is shown if present, otherwise a generic
	 * order-failed toast, which is also shown when errorRes is null.
	 */
	@Override
	public void orderFailCallBack(Object errorRes, Object orderRes,
			CntdetailMessage cm, String btn_errorcode) {
		LogUtil.d(TAG, "orderFailCallBack");
		if (errorRes != null) {
			BaseRes baseRes = (BaseRes) errorRes;
			String reason = baseRes.getWrongmessage();

			LogUtil.d(TAG, "Code" + baseRes.getCode());
			LogUtil.d(TAG, "Innercode" + baseRes.getInnercode());
			if (!TextUtils.isEmpty(reason)) {
				CustomToast.showToastCenter(activity, reason,
						Toast.LENGTH_SHORT);
			} else {
				CustomToast.showToastCenter(activity, "订购失败",
						Toast.LENGTH_SHORT);
			}
		} else {
			CustomToast.showToastCenter(activity, "订购失败", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Marks the pending content as ordered and reloads the page so the page picks up the new
	 * state; cm must have been set by orderNow.
	 */
	@Override
	public void orderCallBack() {

		cm.setIsordered("1");
		reload();
	}

	/**
	 * Balance reply for the query started in orderNow or loginSucceed. The callback is cleared
	 * first so later balance updates do not trigger another purchase. With a balance of 500 and a
	 * fee of 300, purchaseNow(3) runs; below the fee a non-mobile account gets purchaseNow(0), and
	 * every other account gets a not-enough-balance toast.
	 */
	@Override
	public void getWoBalanceNumber(int number) {
		mAccountInfoBusiness.setImpl_getWoBalance(null);
		if (number >= cm.getFee2gActive()) {
			purchaseNow(3);
		} else if (UserPreferences.isNotMobileAccount()) {
			purchaseNow(0);
		} else {
			CustomToast.showToastCenter(context, "您的阅点不足，请充值后再来",
					Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Replaced by a new OrderBusiness on each purchase; this view is both its success and failure
	 * callback.
	 */
	private OrderBusiness mOrderBusiness;

	/**
	 * Builds the order map with the pending cm and its productid and starts the payment with the
	 * given pay type.
	 */
	private void purchaseNow(int orderpayType) {
		mOrderBusiness = new OrderBusiness(activity, this);
		mOrderBusiness.setIsOrderActivity(false);
		mOrderBusiness.setIOrderFailCallBack(this);
		// 支付前判断
		int activeType = cm.getActivetype();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cm", cm);
		if ((5 == activeType || 7 == activeType)
				&& 3 == orderpayType) {
			// cm is already in the map, but it is the same object, so setting the package index to
			// "-1" here is still seen by the order.
			cm.setProductpkgindex("-1");
		}
		map.put("productid", cm.getProductid());
		mOrderBusiness.payByAcoountFlag(map, false, false, false,
				orderpayType);
	}

	/**
	 * Set in init; drives the account-info requests whose balance lands in getWoBalanceNumber.
	 */
	AccountInfoBusiness mAccountInfoBusiness;

	/**
	 * Called after ConformAccountDialog confirms. With no pending order the page just reloads;
	 * otherwise the balance check starts again and resumes the order through getWoBalanceNumber.
	 * cm is not cleared after an order, so once orderNow has run, later confirmations take the
	 * balance path.
	 */
	@Override
	public void loginSucceed(boolean isloginSuccess) {
		if (cm == null) {
			reload();
		} else {
			// 成功
			mAccountInfoBusiness.requestAccoutInfo(true);
			mAccountInfoBusiness.setImpl_getWoBalance(this);
		}
	}

	/**
	 * Last x passed to scrollTo, exposed through getmScrollX.
	 */
	private int mScrollX;

	// 调用此方法滚动到目标位置
	@Override
	public void scrollTo(int x, int y) {
		// Records the requested x after scrolling, so getmScrollX reports the last requested
		// position rather than one reached by a fling.
		super.scrollTo(x, y);
		mScrollX = x;
	}

	/**
	 * Casts the host fragment activity to V3SlidingMenuActivity to get the page code, so
	 * setBaseFragmentActivity must have been given that type or this throws ClassCastException.
	 */
	public void sylog(String key) {
		StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode((V3SlidingMenuActivity) baseFragmentActivity) ,key);
	}

public void sylogWithPage(String pageName,String key){
	StatisticsHelper.logEvent(pageName, key);
}

	/**
	 * Opens a relative H5 path in H5CommonWebActivity: "/Recharge.action?type=2" becomes
	 * Correspond.h5ServerUrl followed by that path. go2AbsUrl below passes the URL unchanged.
	 */
	public void go2Url(String url, String title) {
		if (activity != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", Correspond.h5ServerUrl + url);
			bundle.putString("title", title);
			intent.putExtras(bundle);
			intent.setClass(activity, H5CommonWebActivity.class);
			activity.startActivity(intent);
		}
	}

	public void go2AbsUrl(String url, String title) {
		if (activity != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", title);
			intent.putExtras(bundle);
			intent.setClass(activity, H5CommonWebActivity.class);
			activity.startActivity(intent);
		}
	}

	private String processUrl(String url) {
		StringBuffer urlbBuffer = new StringBuffer(url);
		if (url.contains("?")) {
			if (!urlbBuffer.toString().contains("channelid=")) {
				urlbBuffer.append("&channelid=");
				urlbBuffer.append(NetworkUtil.getChannelId(context));
			}
			urlbBuffer = addParam(urlbBuffer);
		} else {
			urlbBuffer.append("?");
			if (!urlbBuffer.toString().contains("channelid=")) {
				urlbBuffer.append("&channelid=");
				urlbBuffer.append(NetworkUtil.getChannelId(context));
			}

			urlbBuffer = addParam(urlbBuffer);

		}
		url = urlbBuffer.toString();

		return url;
	}

	/**
	 * Starts the load timer and runs the URL through processUrl, then delegates to
	 * WebRequestCache; the page arrives later through callFace, which is back when callFace is
	 * this view.
	 */
	public void loadUrl(String url, long expireTime,
			WebRequestCallBack callFace) {
		t1 = new Date().getTime();// 获取当前系统时间
		url = processUrl(url);
		LogUtil.d(TAG, "loadCacheUrl:" + url);
		WebRequestCache.intance().request(url, callFace, expireTime);
	}

	/**
	 * Any URL containing "javascript" skips processUrl, so a script URL such as "javascript:f()"
	 * is not given a "?&channelid=..." suffix; every other URL gets the parameters before loading.
	 */
	@Override
	public void loadUrl(String url) {
		if (!url.contains("javascript")) {
			url = processUrl(url);
		}
		LogUtil.d(TAG, "loadUrl:" + url);
		super.loadUrl(url);
	}

	/**
	 * Opens the recharge record screen with the amount passed through as given.
	 */
	public void go2RechargeRecord(String money) {
		if (activity != null) {
			Bundle b = new Bundle();
			b.putString("money", money);
			Intent intent = new Intent();
			intent.setClass(activity, V3RechargeRecordActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	/**
	 * Builds the same device and login fields as header entries, with empty userId and token when
	 * nobody is logged in.
	 */
	private HashMap getHeadHashMap() {
		HashMap headerHashMap = new HashMap();
		headerHashMap.put("channelid", NetworkUtil.getChannelId(context));
		// 发送IMSI，客户端IMEI
		headerHashMap.put("imsi", NetworkUtil.getImsi(context));
		headerHashMap.put("imei", NetworkUtil.getImei(context));

		if (ServiceCtrl.loginRes != null) {
			LoginMessage allLoginMessage = ServiceCtrl.loginRes.getMessage();
			String provindexid = allLoginMessage.getAccountinfo().getprovindex();
			String userId = allLoginMessage.getAccountinfo().getUserid();
			String token = allLoginMessage.getToken();
			headerHashMap.put("userId", userId);
			headerHashMap.put("token", token);
		} else {
			headerHashMap.put("userId", "");
			headerHashMap.put("token", "");
		}
		return headerHashMap;
	}

	/**
	 * Each parameter is appended only when its key text is not already in the URL, so values the
	 * page supplied win. userid and token are added together, both gated on "token=", and only
	 * while ServiceCtrl.loginRes is set.
	 */
	private StringBuffer addParam(StringBuffer urlbBuffer) {
		// 发送IMSI，客户端IMEI
		if (!urlbBuffer.toString().contains("imsi=")) {
			urlbBuffer.append("&imsi=");
			urlbBuffer.append(NetworkUtil.getImsi(context));
		}
		if (!urlbBuffer.toString().contains("imei=")) {
			urlbBuffer.append("&imei=");
			urlbBuffer.append(NetworkUtil.getImei(context));
		}
		if (!urlbBuffer.toString().contains("source=")) {
			urlbBuffer.append("&source=");
			urlbBuffer.append(Correspond.sourceId);
		}
		if (!urlbBuffer.toString().contains("osversion=")) {
			urlbBuffer.append("&osversion=");
			urlbBuffer.append(NetworkUtil.getOsVersion(true));
		}
		if (!urlbBuffer.toString().contains("clientallid=")) {
			urlbBuffer.append("&clientallid=");
			urlbBuffer.append(NetworkUtil.getClientAllId(context));
		}
		// 添加用户id，token
		if (ServiceCtrl.loginRes != null) {
			LoginMessage allLoginMessage = ServiceCtrl.loginRes.getMessage();
			if (!urlbBuffer.toString().contains("token=")) {
				String provindexid = allLoginMessage.getAccountinfo()
						.getprovindex();
				String userId = allLoginMessage.getAccountinfo().getUserid();
				String token = allLoginMessage.getToken();
				urlbBuffer.append("&userid=");
				urlbBuffer.append(userId);
				urlbBuffer.append("&token=");
				urlbBuffer.append(token);
			}

			// useraccount has its own check, so a URL that already has a token can still receive
			// the user code.
			if (!urlbBuffer.toString().contains("useraccount=")) {
				String userCode = allLoginMessage.getAccountinfo().getUsercode();
				urlbBuffer.append("&useraccount=");
				urlbBuffer.append(userCode);
			}

		}
		return urlbBuffer;
	}

	public void go2LoginActivity() {
		if (activity != null) {
			Intent loginIntent = new Intent(activity, ZLoginActivity.class);
			activity.startActivity(loginIntent);
		}
	}

	public void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The toast text depends on the account type reported by UserPreferences.isNotMobileAccount.
	 */
	public void showToastUnicom(String str) {
		if (UserPreferences.isNotMobileAccount()) {
			showToast("对不起，您所在的省份暂未开通此包月业务");
		} else {
			showToast("对不起，非联通用户暂无法开通此包月业务");
		}
	}

	/**
	 * Starts the monthly zone detail screen with only the package id; unlike the other launchers
	 * this one does not check activity for null.
	 */
	public void go2DueliYueDuBaoBypkgid4Web(String pkgid) {
		Bundle b = new Bundle();
		b.putString("pkgid", pkgid);
		Intent intent = new Intent();
		intent.setClass(activity, V3PaymentMonthZoneDetailFragment.class);
		intent.putExtras(b);
		activity.startActivity(intent);
	}

	/**
	 * pkgfee2g is stored and bundled only when non-empty. The pkgflag is fixed to "10", and the
	 * target depends on pkgid: "468" opens V5WoTimesActivity, and any other id opens the payment
	 * zone detail and sets needRefresh.
	 */
	public void go2duliYueDuBao_public(String indepname, String indepdesc,
			String pkgdesc, String indeppageindex, String isordered,
			String indepindex, String pkgid, String pkgfee2g) {
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setindepname(indepname);
		userFeeMessage.setindepdesc(indepdesc);
		userFeeMessage.setPkgdesc(pkgdesc);
		userFeeMessage.setindeppageindex(indeppageindex);
		userFeeMessage.setisordered(isordered);
		userFeeMessage.setindepindex(indepindex);
		userFeeMessage.setpkgid(pkgid);
		if (!TextUtils.isEmpty(pkgfee2g)) {
			userFeeMessage.setpkgfee2g(pkgfee2g);
		}
		userFeeMessage.setPkgflag("10");
		Bundle indepBundle = new Bundle();
		indepBundle.putString("indepname", userFeeMessage.getindepname());
		indepBundle.putString("indepdesc", userFeeMessage.getindepdesc());
		indepBundle.putString("pkgdesc", userFeeMessage.getPkgdesc());
		indepBundle.putString("indeppageindex",
				userFeeMessage.getindeppageindex());
		indepBundle.putString("isordered", userFeeMessage.getisordered());
		indepBundle.putString("indepindex", userFeeMessage.getindepindex());
		indepBundle.putString("pkgid", userFeeMessage.getpkgid());
		if (!TextUtils.isEmpty(pkgfee2g)) {
			indepBundle.putString("pkgfee2g", userFeeMessage.getpkgfee2g());
		}
		indepBundle.putString("pkgflag", userFeeMessage.getPkgflag());
		indepBundle.putSerializable("userFeeMessage", userFeeMessage);
		Intent intent = new Intent();
		if (TextUtils.equals("468", userFeeMessage.getpkgid())) {
			intent.setClass(activity, V5WoTimesActivity.class);
		} else {
			intent.setClass(activity, V3PaymentMonthZoneDetailFragment.class);
			ZLAndroidApplication.getInstance();
			ZLAndroidApplication.needRefresh = true;
		}
		intent.putExtras(indepBundle);
		activity.startActivity(intent);
	}

	public void go2LoginActivityRefresh() {
		ZLAndroidApplication.needRefresh = true;
		go2LoginActivity();
	}

	/**
	 * Chooses the refresh flag by the suffix of type: "x_listener" sets needRefreshListen,
	 * "x_magazine" needRefreshMagazine, "x_book" needRefreshBook; any other type sets no flag but
	 * still opens login.
	 */
	public void go2LoginActivityRefresh(String type) {
		if (type.endsWith("listener")) {
			ZLAndroidApplication.needRefreshListen = true;
		} else if (type.endsWith("magazine")) {
			ZLAndroidApplication.needRefreshMagazine = true;
		} else if (type.endsWith("book")) {
			ZLAndroidApplication.needRefreshBook = true;
		}
		go2LoginActivity();
	}

	/**
	 * Book detail always opens with productpkgindex "0" and booksource 0.
	 */
	public void go2BookDeatial(String cntindex, String catid, String clientPage) {
		if (activity != null) {
			Bundle b = new Bundle();
			b.putString("cntindex", cntindex);
			b.putString("catid", catid);
			b.putString("productpkgindex", "0");
			b.putString("clientpage", clientPage);
			b.putInt("booksource", 0);
			Intent intent = new Intent();
			intent.setClass(activity, ZBookDetailActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	/**
	 * Expects JSON of the form {"object":..., "menthod":..., "param":...} with the keys spelled
	 * exactly so; a missing object or menthod key makes get return null and the call throws. param
	 * may be any JSON value and is passed on as is.
	 */
	public void js2java(String jsonStr) {
		com.sina.weibo.sdk.utils.LogUtil.i(TAG, jsonStr);
		JsonObject jsonObject = (JsonObject) new JsonParser().parse(jsonStr);
		String object = jsonObject.get("object").getAsString();
		String menthod = jsonObject.get("menthod").getAsString();
		JsonElement param = jsonObject.get("param");
		Js2JavaBridge.getInstance().run(object, menthod, param);
	}

	/**
	 * needRefresh is set before the activity check, so it is set even when no screen can be
	 * opened; comeflag "1" marks this entry point.
	 */
	public void go2BookDeatial4order(String cntindex, String catid,
			String clientPage) {
		ZLAndroidApplication.getInstance();
		ZLAndroidApplication.needRefresh = true;
		if (activity != null) {
			Bundle b = new Bundle();
			b.putString("cntindex", cntindex);
			b.putString("catid", catid);
			b.putString("productpkgindex", "0");
			b.putString("clientPage", clientPage);
			b.putInt("booksource", 0);
			b.putString("comeflag", "1");
			Intent intent = new Intent();
			intent.setClass(activity, ZBookDetailActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	/**
	 * Passes the catalog index, name and content type to the second-level sort list.
	 */
	public void go2SortSecondActivity(String cnttype, String catalogIndex,
			String catalogName) {
		if (activity != null) {
			Intent intent = new Intent(context,
					ZBookCity_sort_secondbooklistActivity.class);
			Bundle b = new Bundle();
			b.putString("catalogindex", catalogIndex);
			b.putString("catalogname", catalogName);
			b.putString("cnttype", cnttype);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	public void go2V3BrandzoneDetailActivity(String catapageindex,
			String recopageindex, String partnername) {
		if (activity != null) {
			Bundle b = new Bundle();
			b.putString("catapageindex", catapageindex);
			b.putString("recopageindex", recopageindex);
			b.putString("partnername", partnername);
			Intent intent = new Intent();
			intent.setClass(activity, V3BrandzoneDetailFragmentActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	/**
	 * bookType and bookBoardType must be decimal strings; Integer.parseInt throws
	 * NumberFormatException otherwise, before any screen starts.
	 */
	public void go2H5RankListFragment(String bookType, String bookBoardType,
			String catalogIndex, String rankName) {
		Bundle b = new Bundle();
		b.putInt("bookType", Integer.parseInt(bookType));
		b.putInt("bookBoardType", Integer.parseInt(bookBoardType));
		b.putString("catalogIndex", catalogIndex);
		b.putString("rankName", rankName);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(activity, H5RankListFragment.class);
		activity.startActivity(intent);
	}

	public void goV3FreeActivity() {
		if (activity != null) {
			Intent intent = new Intent();
			intent.setClass(activity, V3FreeActivity.class);
			activity.startActivity(intent);
		}
	}

	public void goV3AllReadThreeThousandActivity() {
		if (activity != null) {
			Intent intent = new Intent();
			intent.setClass(activity, V3AllReadThreeThousandActivity.class);
			activity.startActivity(intent);
		}
	}

	public void goLanMuMore(String catindex, String catname, String pkgIndex,
			int cnttype, int book_source, String pkgflag, String clientPage) {
		if (activity != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("catindex", catindex);
			bundle.putString("catname", catname);
			bundle.putInt("cnttype", cnttype);
			bundle.putInt("book_source", book_source);
			// The list screen always receives a pageindex of 4 from this entry point.
			bundle.putInt("pageindex", 4);
			bundle.putString("pkgflag", pkgflag);
			bundle.putString("IndepPkgIndex", pkgIndex);
			bundle.putString("clientPage", clientPage);
			intent.putExtras(bundle);
			intent.setClass(activity, ZBook_listActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Sets the client page code and logs the statistics event before the screen starts, so the new
	 * screen sees code "022".
	 */
	public void go2MyOrderLanMu() {
		if (activity != null) {
			Intent intent1 = new Intent();
			intent1.putExtras(new Bundle());
			intent1.setClass(activity, AddMyOrderLanMuActivity.class);
			WoConfiguration.clientPage = "022";
			StatisticsHelper.logEvent("022", "9999");
			activity.startActivity(intent1);
		}
	}

	/**
	 * Looks up the shelf by the JSON cntname; a recent entry resumes through openLastRead,
	 * otherwise the audio book screen opens from the JSON fields.
	 */
	public void goListenBook(String jsonStr) {
		JsonObject jsonObject = (JsonObject) new JsonParser().parse(jsonStr);
		AllBookInfo lastRead = getBookselfDaodate(jsonObject.get("cntname")
				.getAsString());
		if (lastRead != null) {
			openLastRead(lastRead);
		} else {
			openRingBookByChapterSeno(jsonObject);
		}
	}

	/**
	 * Scans the recent-book list and keeps the last entry whose name equals cntname and whose last
	 * time differs from a fixed timestamp string; the loop does not stop early, so a later match
	 * replaces an earlier one. Returns null when nothing matches.
	 */
	public AllBookInfo getBookselfDaodate(String cntname) {
		List<AllBookInfo> temp;
		AllBookInfo lastRead = null;
		temp = BookInfoDao.toAllBookInfoList(BookDao.listRecentBooks(cntname));

		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getBookname().equals(cntname)
					&& !temp.get(i).getLasttime()
							.equals("2010-04-02   10:30:13")) {
				lastRead = (AllBookInfo) temp.get(i);
			}
		}
		return lastRead;
	}

	/**
	 * Binds the shared ListenBookNavigator to the host activity before opening, because the
	 * navigator starts screens from it.
	 */
	public void openLastRead(AllBookInfo book) {
		ListenBookNavigator listenBookNavigator;
		String cntName;
		int catid = book.getCatid();
		int cntType = book.getCnttype();
		cntName = book.getBookname();

		String localPath = DownloadDao.getCntIndex(cntName);
		ZLAndroidApplication instance = (ZLAndroidApplication) activity
				.getApplication();
		listenBookNavigator = ListenBookNavigator.getInstance();
		listenBookNavigator.setActivity(activity);
		CntdetailMessage cm = new CntdetailMessage();
		cm.setCntname(cntName);

		if (4 == catid) {
			listenBookNavigator.openAudioBookAt(book, 1);
		} else {
			listenBookNavigator.openAudioBookAt(book, 1);// 打开听书
		}

	}

	/**
	 * Every field read here must be present in the JSON or get returns null and the call throws.
	 * Playback always starts at page 1, chapter "1", marked free4listen.
	 */
	public void openRingBookByChapterSeno(JsonObject jsonObject) {
		String cntName = jsonObject.get("cntname").getAsString();
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("cntname", jsonObject.get("cntname").getAsString());
		b.putString("cntindex", jsonObject.get("cntindex").getAsString());
		b.putString("productid", jsonObject.get("productid").getAsString());
		b.putString("productpkgindex", jsonObject.get("productpkgindex")
				.getAsString());
		b.putString("catid", jsonObject.get("catid").getAsString());
		b.putInt("book_source", jsonObject.get("book_source").getAsInt());
		b.putInt("shiting", 5);
		int curpage = 1, chapterseno = 1;
		b.putInt("curpage", curpage);
		b.putString("chapterseno", chapterseno + "");
		b.putString("free4listen", "free4listen");
		String authorname = jsonObject.get("authorname").getAsString();
		// A blank author such as "  " is replaced by the default author text.
		if (authorname == null || authorname.trim().length() <= 0) {
			authorname = "佚名";
		}
		b.putString("authorname", authorname);
		b.putInt("cntsource", jsonObject.get("cntsource").getAsInt());
		b.putString("bookiconurl", jsonObject.get("bookiconurl").getAsString());
		b.putString("downorlisten", "listen");

		intent.putExtras(b);
		intent.setClass(activity, ZAudioBookActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Returns e.g. {"userId":"","token":"","provindex":""} when nobody is logged in, and the
	 * logged-in values otherwise.
	 */
	public String getLoginInfo() {
		JsonObject jsonObject = new JsonObject();
		if (ServiceCtrl.loginRes != null) {
			LoginMessage allLoginMessage = ServiceCtrl.loginRes.getMessage();
			String provindexid = allLoginMessage.getAccountinfo()
					.getprovindex();
			String userId = allLoginMessage.getAccountinfo().getUserid();
			String token = allLoginMessage.getToken();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("token", token);
			jsonObject.addProperty("provindex", provindexid);
		} else {
			jsonObject.addProperty("userId", "");
			jsonObject.addProperty("token", "");
			jsonObject.addProperty("provindex", "");
		}
		return jsonObject.toString();
	}

	/**
	 * Device identity for page script as JSON with channelid, imsi and imei.
	 */
	public String getNativeMessage() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("channelid", NetworkUtil.getChannelId(context));
		jsonObject.addProperty("imsi", NetworkUtil.getImsi(context));
		jsonObject.addProperty("imei",NetworkUtil.getImei(context));
		return jsonObject.toString();
	}

	/**
	 * Forwards banner drag values to the listener only when one is set.
	 */
	public void bannderSelectedListen(float leftMagin, float moveDistance,
			int totalDistance) {
		if (bannderSelectedListen != null) {
			bannderSelectedListen.bannderSelected(leftMagin, moveDistance,
					totalDistance);
		}
	}

	// 月度专区跳转专区详情界面传递数据
	public void go2V3AllReadThreeThousandActivity(String productpkgindex,
			String productpkgid, String productpkgname, String isorder,
			String pkgflag) {
		// Wraps the package fields in a serializable UserFeeMessage for the monthly zone screen.
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setProductpkgindex(productpkgindex);
		userFeeMessage.setProductpkgid(productpkgid);
		userFeeMessage.setProductpkgname(productpkgname);
		userFeeMessage.setIsorder(isorder);
		userFeeMessage.setPkgflag(pkgflag);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putSerializable("userFeeMessage", userFeeMessage);
		intent.putExtras(bundle);
		intent.setClass(activity, V3AllReadThreeThousandActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 点击杂志连载进入包月订购详情页
	 * 
	 */
	public void enterMonthlyOrder(String monthlyObjectJson) {
		// Every key is read with getString, so any missing key throws JSONException and the method
		// logs and returns without opening anything.
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		String needrefresh = "0";
		try {
			JSONObject monthlyObject = new JSONObject(monthlyObjectJson);
			userFeeMessage.setProductpkgname(monthlyObject
					.getString("indepname"));
			userFeeMessage.setindepname(monthlyObject.getString("indepname"));
			userFeeMessage.setindepdesc(monthlyObject.getString("indepdesc"));
			userFeeMessage.setPkgdesc(monthlyObject.getString("pkgdesc"));
			userFeeMessage.setindeppageindex(monthlyObject
					.getString("indeppageindex"));
			userFeeMessage.setisordered(monthlyObject.getString("isordered"));
			userFeeMessage.setindepindex(monthlyObject.getString("indepindex"));
			userFeeMessage.setpkgid(monthlyObject.getString("pkgid"));
			userFeeMessage.setPkgflag(monthlyObject.getString("pkgflag"));
			userFeeMessage.setpkgfee2g(monthlyObject.getString("pkgfee2g"));
			userFeeMessage.setpkgfee3g(monthlyObject.getString("pkgfee3g"));
			userFeeMessage.setPrimecost(monthlyObject.getString("primecost"));
			userFeeMessage.setUpdatenumber(monthlyObject
					.getString("updatenumber"));
			userFeeMessage.setUpdatetime(monthlyObject.getString("updatetime"));

			userFeeMessage.setpkgcnttype(monthlyObject.getString("pkgcnttype"));
			needrefresh = monthlyObject.getString("needrefresh");
		} catch (JSONException e) {
			LogUtil.e(TAG, "json params is invalid:" + monthlyObjectJson);
			return;
		}

		// A refresh flag is set only when needrefresh is "1": pkgcnttype "1" marks books for
		// refresh and "3" marks magazines.
		if (TextUtils.equals("1", needrefresh)
				&& TextUtils.equals("1", userFeeMessage.getpkgcnttype())) {
			// 期刊订阅后，需要刷新
			ZLAndroidApplication.needRefreshBook = true;
		} else if (TextUtils.equals("1", needrefresh)
				&& TextUtils.equals("3", userFeeMessage.getpkgcnttype())) {
			// 杂志订阅后，需要刷新
			ZLAndroidApplication.needRefreshMagazine = true;
		}

		// With no login the login screen opens with comeflag "1" and no order screen starts.
		if (ServiceCtrl.loginRes == null) {
			Bundle b = new Bundle();
			b.putString("comeflag", "1");
			Intent intent = new Intent();
			intent.setClass(activity, ZLoginActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		} else {

			String pkgflag = "";
			if (userFeeMessage != null) {
				pkgflag = userFeeMessage.getPkgflag();
			}
			Intent intent = new Intent();
			// catalogtype is 1 for non-mobile accounts and 2 otherwise; getPkgDES uses it to pick
			// the order tip.
			String ordershortde = getPkgDES(pkgflag, userFeeMessage,
					UserPreferences.isNotMobileAccount() ? 1 : 2);
			Bundle b = new Bundle();
			b.putInt("source_from", 2);
			// pkgflag "1", "8" or "10" also sends enterzone = true to the order screen.
			if ("1".equals(pkgflag) || "8".equals(pkgflag)
					|| "10".equals(pkgflag)) {
				b.putBoolean("enterzone", true);
			}
			b.putSerializable("userFeeMessage", userFeeMessage);
			b.putString("ordertip", ordershortde);
			intent.putExtras(b);
			ZLAndroidApplication.getInstance();
			ZLAndroidApplication.needRefresh = true;
			intent.setClass(activity, PkgOrderActivity.class);
			activity.startActivityForResult(intent, 1000);
		}
	}

	/**
	 * needRefresh is set before the login check. The refresh flag is chosen by package name: a
	 * name containing the book or three-yuan-package text marks books, one containing the magazine
	 * text marks magazines.
	 */
	public void monthOrder(String cntindex, String productpkgindex,
			String productpkgid, String productpkgname, String isorder,
			String pkgflag) {
		ZLAndroidApplication.needRefresh = true;
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setCntindex(cntindex);
		userFeeMessage.setProductpkgindex(productpkgindex);
		userFeeMessage.setProductpkgid(productpkgid);
		userFeeMessage.setProductpkgname(productpkgname);
		userFeeMessage.setIsorder(isorder);
		userFeeMessage.setPkgflag(pkgflag);

		if (productpkgname.contains("图书")
				|| productpkgname.contains("三元包专区")) {
			// 书籍订购后，需要刷新订购缓存
			ZLAndroidApplication.needRefreshBook = true;
		} else if (productpkgname.contains("杂志")) {
			ZLAndroidApplication.needRefreshMagazine = true;
		}
		if (ServiceCtrl.loginRes == null) {
			Bundle b = new Bundle();
			b.putString("comeflag", "1");
			Intent intent = new Intent();
			intent.setClass(activity, ZLoginActivity.class);
			intent.putExtras(b);
			activity.startActivity(intent);
		} else {
			String pkgflag1 = "";
			if (userFeeMessage != null) {
				pkgflag1 = userFeeMessage.getPkgflag();
			}
			String ordershortde = getPkgDES(pkgflag1, userFeeMessage,
					UserPreferences.isNotMobileAccount() ? 1 : 2);
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putInt("source_from", 2);
			if ("1".equals(pkgflag1) || "8".equals(pkgflag1)
					|| "10".equals(pkgflag1)) {
				b.putBoolean("enterzone", true);
			}
			b.putSerializable("userFeeMessage", userFeeMessage);
			b.putString("ordertip", ordershortde);
			intent.putExtras(b);
			ZLAndroidApplication.getInstance();
			ZLAndroidApplication.needRefresh = true;
			intent.setClass(activity, PkgOrderActivity.class);
			activity.startActivityForResult(intent, 1000);
		}
	}

	/**
	 * Unlike the six-argument overload this one skips the login check, takes the tip text from the
	 * page as is, and starts PkgOrderActivity without asking for a result.
	 */
	public void monthOrder(String ordershortde, // h5的图书专区，点击
			String productpkgid, String isorder, String pkgflag) {
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setCntindex("");
		userFeeMessage.setpkgid(productpkgid);
		userFeeMessage.setIsorder(isorder);
		userFeeMessage.setPkgflag(pkgflag);
		Intent intent = new Intent();
		intent.setClass(activity, PkgOrderActivity.class);
		Bundle b = new Bundle();
		b.putInt("source_from", 2);
		b.putSerializable("userFeeMessage", userFeeMessage);
		b.putString("ordertip", ordershortde);
		intent.putExtras(b);
		ZLAndroidApplication.getInstance();
		ZLAndroidApplication.needRefresh = true;
		activity.startActivity(intent);
	}

	/**
	 * pkgflag "10" uses the package's own description, or the no-description text when it is
	 * empty; every other flag looks up a short description by flag and catalogtype through
	 * OrderHelper.
	 */
	private String getPkgDES(String pkgflag,
			UserFeeMessage fragmentuserFeeMessage, int catalogtype) {
		String ordershortde = "";
		if ("10".equals(pkgflag)) {
			if (TextUtils.isEmpty(fragmentuserFeeMessage.getindepdesc())) {
				ordershortde = "暂无介绍";
			} else {
				ordershortde = fragmentuserFeeMessage.getindepdesc();
			}
		} else {
			ordershortde = OrderHelper.getInstance().getShortDescription(
					pkgflag, catalogtype);
		}
		return ordershortde;
	}

	/**
	 * Same as go2duliYueDuBao2 with an empty pkgfee2g.
	 */
	public void go2duliYueDuBao(String indepname, String indepdesc,
			String pkgdesc, String indeppageIndex, String isordered,
			String indepindex, String pkgid) {
		go2duliYueDuBao2(indepname, indepdesc, pkgdesc, indeppageIndex,
				isordered, indepindex, pkgid, "");
	}

	/**
	 * The bundle always carries pkgfee2g, even when it is empty.
	 */
	public void go2duliYueDuBao2(final String indepname, String indepdesc,
			String pkgdesc, String indeppageIndex, String isordered,
			String indepindex, final String pkgid, final String pkgfee2g) {
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setProductpkgname(indepname);
		userFeeMessage.setindepname(indepname);
		userFeeMessage.setindepdesc(indepdesc);
		userFeeMessage.setPkgdesc(pkgdesc);
		userFeeMessage.setindeppageindex(indeppageIndex);
		userFeeMessage.setisordered(isordered);
		userFeeMessage.setindepindex(indepindex);
		userFeeMessage.setpkgid(pkgid);
		userFeeMessage.setPkgflag("10");
		userFeeMessage.setpkgfee2g(pkgfee2g);
		Bundle indepBundle = new Bundle();
		indepBundle.putString("indepname", userFeeMessage.getindepname());
		indepBundle.putString("indepdesc", userFeeMessage.getindepdesc());
		indepBundle.putString("pkgdesc", userFeeMessage.getPkgdesc());
		indepBundle.putString("indeppageindex",
				userFeeMessage.getindeppageindex());
		indepBundle.putString("isordered", userFeeMessage.getisordered());
		indepBundle.putString("indepindex", userFeeMessage.getindepindex());
		indepBundle.putString("pkgid", userFeeMessage.getpkgid());
		indepBundle.putString("pkgflag", userFeeMessage.getPkgflag());
		indepBundle.putString("pkgfee2g", pkgfee2g);
		indepBundle.putSerializable("userFeeMessage", userFeeMessage);
		Intent intent = new Intent();
		// The checks run in order: isordered "9" opens the time-limited screen even when pkgid is
		// "468".
		if (TextUtils.equals("9", isordered)) {
			intent.setClass(activity, TimeLimitedPkgDetailActivity.class);
		} else if (TextUtils.equals("468", userFeeMessage.getpkgid())) {
			intent.setClass(activity, V5WoTimesActivity.class);
		} else {
			intent.setClass(activity, V3PaymentMonthZoneDetailFragment.class);
		}
		intent.putExtras(indepBundle);
		activity.startActivity(intent);
	}

	/**
	 * Uses the same JSON keys as enterMonthlyOrder except pkgflag and pkgcnttype; pkgflag is
	 * forced to "10", and a missing key logs and returns.
	 */
	public void openOrderPkg(String monthlyObjectJson) {
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		String needrefresh = "0";
		try {
			JSONObject monthlyObject = new JSONObject(monthlyObjectJson);
			userFeeMessage.setProductpkgname(monthlyObject
					.getString("indepname"));
			userFeeMessage.setindepname(monthlyObject.getString("indepname"));
			userFeeMessage.setindepdesc(monthlyObject.getString("indepdesc"));
			userFeeMessage.setPkgdesc(monthlyObject.getString("pkgdesc"));
			userFeeMessage.setindeppageindex(monthlyObject
					.getString("indeppageindex"));
			userFeeMessage.setisordered(monthlyObject.getString("isordered"));
			userFeeMessage.setindepindex(monthlyObject.getString("indepindex"));
			userFeeMessage.setpkgid(monthlyObject.getString("pkgid"));
			userFeeMessage.setPkgflag("10");
			userFeeMessage.setpkgfee2g(monthlyObject.getString("pkgfee2g"));
			userFeeMessage.setpkgfee3g(monthlyObject.getString("pkgfee3g"));
			userFeeMessage.setPrimecost(monthlyObject.getString("primecost"));
			userFeeMessage.setUpdatenumber(monthlyObject
					.getString("updatenumber"));
			userFeeMessage.setUpdatetime(monthlyObject.getString("updatetime"));
			needrefresh = monthlyObject.getString("needrefresh");
		} catch (JSONException e) {
			LogUtil.e(TAG, "json params is invalid:" + monthlyObjectJson);
			return;
		}
		Bundle indepBundle = new Bundle();
		indepBundle.putString("indepname", userFeeMessage.getindepname());
		indepBundle.putString("indepdesc", userFeeMessage.getindepdesc());
		indepBundle.putString("pkgdesc", userFeeMessage.getPkgdesc());
		indepBundle.putString("indeppageindex",
				userFeeMessage.getindeppageindex());
		indepBundle.putString("isordered", userFeeMessage.getisordered());
		indepBundle.putString("indepindex", userFeeMessage.getindepindex());
		indepBundle.putString("pkgid", userFeeMessage.getpkgid());
		indepBundle.putString("pkgflag", userFeeMessage.getPkgflag());
		indepBundle.putString("pkgfee2g", userFeeMessage.getpkgfee2g());
		indepBundle.putSerializable("userFeeMessage", userFeeMessage);
		Intent intent = new Intent();
		// The same choice order as go2duliYueDuBao2; needRefresh is set only on the default branch
		// and only when needrefresh is "1".
		if (TextUtils.equals("9", userFeeMessage.getisordered())) {
			intent.setClass(activity, TimeLimitedPkgDetailActivity.class);
		} else if (TextUtils.equals("468", userFeeMessage.getpkgid())) {
			intent.setClass(activity, V5WoTimesActivity.class);
		} else {
			intent.setClass(activity, V3PaymentMonthZoneDetailFragment.class);
			if (TextUtils.equals("1", needrefresh)) {
				ZLAndroidApplication.needRefresh = true;
			}
		}
		intent.putExtras(indepBundle);
		activity.startActivity(intent);
	}

	public String getClientVersion() {
		return NetworkUtil.getClientVersion(getContext());
	}

	public String getClientSource() {
		return Correspond.sourceId + "";
	}

	/**
	 * With no login this reports true; otherwise it is true for every account type except 1.
	 */
	public static boolean isUniPhone() {
		if (ServiceCtrl.loginRes == null) {
			return true;
		}
		LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
		return UserPreferences.getAccountType(loginMessage.getAccountinfo()) != 1;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Must be called before the navigation and payment methods, most of which use activity to
	 * start screens or dialogs.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 直接订购
	 *
	 */
	public void orderNow(String activetype, String cntindex, String cntid,
			String productid, String productpkgindex, String fee2g,
			String fee3g) {

		// activetype and fee2g must be decimal strings or Integer.valueOf throws before any
		// request. The new cm replaces any earlier pending order, and the balance reply then goes
		// through getWoBalanceNumber.
		cm = new CntdetailMessage();
		cm.setCntid(cntid);// 内容id
		cm.setActivetype(Integer.valueOf(activetype));
		cm.setCntindex(cntindex);
		cm.setProductid(productid);
		cm.setProductpkgindex(productpkgindex);
		cm.setFee2gActive(Integer.valueOf(fee2g));

		if (ServiceCtrl.loginRes != null) {
			// 请求网上查账
			mAccountInfoBusiness.requestAccoutInfo(true);
			// 设置查询阅点回调
			mAccountInfoBusiness.setImpl_getWoBalance(this);

		} else {
			// Without a login the login screen opens for a result with request code 0; the order
			// does not continue by itself.
			Intent loginIntent = new Intent(activity, ZLoginActivity.class);
			activity.startActivityForResult(loginIntent, 0);
		}

	}

	/**
	 * First step of the SMS-code recharge: initPayParams gives a new params map and handler, and
	 * fee is multiplied by 100, so "20" is sent as "2000". The ctprepaid reply reaches the handler
	 * as CtPrepaidRes, which requests the check code.
	 */
	public void getCheckCode(String CmAccount, String fee)
			throws UnsupportedEncodingException {
		if (StringUtil.isEmpty(CmAccount)) {
			Toast.makeText(activity, "请输入手机号码!", Toast.LENGTH_SHORT).show();
		} else {
			// cp "0" tags the result page URLs built in the handler for this flow.
			mStrCp = "0";
			initPayParams();
			mStrCmAccount = CmAccount;
			mStrFee = String.valueOf(Integer.parseInt(fee) * 100);
			params.put("source", "3");
			params.put("usercode", CmAccount);
			params.put("paytype", "16");
			params.put("fee", mStrFee);
			params.put("clientid", "1000");
			params.put("sourcetype", "1");
			SDKApi.instance().doAction("ctprepaid",
					params, this);
		}
	}

	/**
	 * Request fields shared by every step of a payment flow; each step adds keys on top of the
	 * earlier ones. It is created only in initPayParams, so chinaMobilePay needs getCheckCode to
	 * have run first.
	 */
	HashMap<String, String> params;
	/**
	 * Filled when the CtGetCheckCodeRes reply arrives; chinaMobilePay sends it back with the code
	 * the user typed.
	 */
	String mStrSubmitUrl;
	/**
	 * Trade id from the CtPrepaidRes reply, sent as transid in the final ctpay request.
	 */
	String mStrTradeId;
	String mStrCmAccount;
	/**
	 * Holds the amount times 100 in the SDK flows, but the plain amount when set by
	 * go2WoBalancePayPage; getClientKey sends whatever value is here.
	 */
	String mStrFee = "0";
	String mStrResultCode;
	/**
	 * Result-page tag: "0" for getCheckCode, "1" for chinaTelecomPay.
	 */
	String mStrCp = "0";

	/**
	 * Both arguments must be non-empty. Type "3" goes to Alipay, "4" to UnicomPay, and any other
	 * type opens the H5 recharge page, e.g. type "2" with fee "30" loads
	 * "/Recharge.action?type=2&phonenum=<name>&fee=30".
	 */
	public void go2WoBalancePayPage(String type, String fee1) {
		if (StringUtil.isEmpty(fee1)) {
			Toast.makeText(activity, "请选择充值金额!", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(type)) {
			Toast.makeText(activity, "请选择充值方式!", Toast.LENGTH_SHORT).show();
		} else {
			this.mStrFee = fee1;
			if (type.equals("3")) {
				Alipay(fee1);
			} else if (type.equals("4")) {
				UnicomPay(fee1);
			} else {
				if (activity != null) {
					// The phone number comes from the saved login name, or from the device number
					// when none is saved.
					mLoginSpf = activity.getSharedPreferences(
							"loginSpf",
							android.content.Context.MODE_PRIVATE);
					username = mLoginSpf.getString("username", "");
					if (StringUtil.isEmpty(username)) {
						username = NetworkUtil.getPhoneNumber(activity);
					}
				}
				go2Url("/Recharge.action?type=" + String.valueOf(type)
						+ "&phonenum=" + username + "&fee=" + fee1, "充值");
			}
		}
	}

	/**
	 * When a second check is needed the confirmation dialog opens and its result goes to
	 * loginSucceed; otherwise the recharge request starts at once.
	 */
	public void UnicomPay(String fee) {
		if (UserPreferences.isNeedSecondCheck(activity)) {
			ConformAccountDialog accountDialog = new ConformAccountDialog(
					activity, (Activity) activity);
			accountDialog.setLoginSucceedListener(this);
			accountDialog.show();
		} else {
			startRechargeReq(fee);
		}
	}

	/**
	 * Set in startRechargeReq; getClientKey uses it to finish the request.
	 */
	private V3RechargeByVacBusiness v3RechargeByVacBusiness;
	/**
	 * User code captured in startRechargeReq so that getClientKey can send it later.
	 */
	private String userAccount;

	/**
	 * Needs ServiceCtrl.loginRes, since it reads the user code straight from it. A cached key is
	 * decrypted and used right away; without one the client key is requested first, and
	 * getClientKey finishes the recharge with the stored account and mStrFee.
	 */
	private void startRechargeReq(String fee) {
		userAccount = ServiceCtrl.loginRes.getMessage().getAccountinfo()
				.getUsercode();
		showProgressDialog("正在请求数据，请稍候...");
		v3RechargeByVacBusiness = V3RechargeByVacBusiness.getInstance(activity);
		v3RechargeByVacBusiness.init(dialog);
		v3RechargeByVacBusiness.setIRechargeByVacCallBack(this);
		String ciphertext = ((ZLAndroidApplication) activity.getApplication())
				.getCachedStringB();
		if (ciphertext != null) {
			v3RechargeByVacBusiness.rechargeWoMoneyByVacRequest(userAccount,
					fee, 5,
					AppKeyLoader.decrypt(ciphertext, -1));
		} else {
			v3RechargeByVacBusiness.setiClientKeyCallBack(this);
			v3RechargeByVacBusiness.getClientKeyRequest();
		}
	}

	/**
	 * Progress dialog shared with V3RechargeByVacBusiness through its init call.
	 */
	private ProgressDialog dialog;

	/**
	 * A new dialog is made only when none exists or the old one is hidden, so repeated calls do
	 * not stack dialogs.
	 */
	private void showProgressDialog(String msg) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog((Activity) activity);
			dialog.setMessage(msg);
			dialog.setIndeterminate(true);
			dialog.show();
		}
	}

	/**
	 * The second check applies only to non-mobile accounts; everyone else goes straight to the
	 * payment call with this view as the delegate.
	 */
	public void Alipay(String fee) {
		if (UserPreferences.isNotMobileAccount()
				&& UserPreferences.isNeedSecondCheck(activity)) {
			ConformAccountDialog accountDialog = new ConformAccountDialog(
					activity, (Activity) activity);
			accountDialog.setLoginSucceedListener(this);
			accountDialog.show();

		} else {
			WoUniPay.getInstance(activity).payAsAlipay(getBundle(fee), this);
		}

	}

	/**
	 * The fee sent is the integer amount times 90, so "10" becomes "900"; a non-integer fee throws
	 * NumberFormatException.
	 */
	private Bundle getBundle(String fee) {
		Bundle bundle = new Bundle();
		bundle.putInt(WoUniPay.REQUEST_TYPE, WoUniPay.RECHARGE_WO_MONEY);
		bundle.putString("subject", "阅点充值");
		bundle.putString("body",
				"阅点充值，兑换比例：1元＝100阅点。");
		int iRechargeValue = Integer.parseInt(fee) * 90;
		bundle.putString("fee", iRechargeValue + "");
		LogUtil.d(TAG, "getBundle iRechargeValue =" + iRechargeValue);
		return bundle;
	}

	/**
	 * Sends ctconfirmcosume on the params map left by getCheckCode, which still holds its earlier
	 * keys, together with the submit URL stored from the check-code reply. The reply arrives as
	 * CtConfirmConsumeRes, which triggers ctpay.
	 */
	public void chinaMobilePay(String cmAccount, String checkCode)
			throws UnsupportedEncodingException {
		if (StringUtil.isEmpty(cmAccount)) {
			Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(checkCode)) {
			Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			params.put("source", "3");
			params.put("SubmitUrl", mStrSubmitUrl);
			params.put("verifyCode", checkCode);
			params.put("VerifType", "0");
			SDKApi.instance().doAction(
					"ctconfirmcosume", params, this);
		}
	}

	/**
	 * Only proceeds when UserPreferences reports the SIM ready; the amount is scaled by 100 and cp
	 * is "1". A ThirdSMSOnlinePayRes reply opens the success page.
	 */
	public void chinaTelecomPay(String CmAccount, String fee)
			throws UnsupportedEncodingException {
		if (UserPreferences.isSimReady(activity)) {// 需要判断是否为电信卡
			mStrCp = "1";
			initPayParams();
			mStrFee = String.valueOf(Integer.parseInt(fee) * 100);
			params.put("source", "3");
			params.put("useraccount", CmAccount);
			params.put("paytype", "17");
			params.put("fee", mStrFee);
			SDKApi.instance().doAction(
					"smsonlinepay", params, this,
					activity);
		} else {
			CustomToast
					.showToastCenter(
							activity,
							"看官，为保证您支付成功，劳烦确认使用的是一张电信的卡噢。",
							1000);
		}
	}

	/**
	 * 初始化支付参数
	 */
	private void initPayParams() {
		// 初始化网络请求的参数
		params = new HashMap<String, String>();
		// The static SDK host fields are set before initRspSDK so its requests use
		// Correspond.unipayHost. isOwnPage also reads HOST_PORT, so its result can change after
		// this call.
		NetConfiguration.HOST_PORT = Correspond.unipayHost;
		NetConfiguration.WO_UNIPAY_URL = Correspond.unipayHost;
		SDKApi.instance().initRspSDK(
				RequestSigner.getInstance().getAppId(),
				RequestSigner.getInstance().getType());
		// A new Handler bound to the looper of the calling thread, replacing any earlier one.
		// requestFinished and requestFailed post SDK replies here, and each reply type decides the
		// next step in the payment chain.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i(TAG, "on handle");
				// A String reply is an error text: it is shown, and the result page opens with
				// success=1 and the current cp.
				if (msg.obj instanceof String) {// 这是发生错误时，返回的信息
					Toast.makeText(activity, ((String) msg.obj), 1000).show();
					go2Url("/Recharge.action?type=3&success=1&cp=" + mStrCp,
							"充值");
				} else if (msg.obj instanceof ThirdSMSOnlinePayRes) {
					// mStrFee holds the amount times 100, so "2000" is shown as fee=20.
					String aFee = String.valueOf(Integer.parseInt(mStrFee)/100);
					go2Url("/Recharge.action?type=3&success=0&fee=" + aFee
							+ "&cp=" + mStrCp, "充值");
				} else if (msg.obj instanceof CtPrepaidRes) {
					// Stores the trade id and asks for the SMS check code for the same account and
					// verify URL.
					String tradeId = ((CtPrepaidRes) msg.obj).getMessage()
							.getTradeid();
					String verifyCode = ((CtPrepaidRes) msg.obj).getMessage()
							.getGetSMSVerifyCodeUrl();
					mStrTradeId = tradeId;
					params.put("source", "3");
					params.put("GetSMSVerifyCodeUrl", verifyCode);
					params.put("paytype", "16");
					params.put("msisdn", mStrCmAccount);
					params.put("clientid", "1000");
					params.put("sourcetype", "1");
					try {
						SDKApi.instance().doAction(
								"ctgetcheckcode",
								params, MyNativeWebView.this);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (msg.obj instanceof CtGetCheckCodeRes) {
					// Only stores the submit URL; the flow then waits for chinaMobilePay.
					String submitUrl = ((CtGetCheckCodeRes) msg.obj)
							.getSubmitUrl();
					mStrSubmitUrl = submitUrl;
				} else if (msg.obj instanceof CtConfirmConsumeRes) {
					// Sends the final ctpay with the trade id, fee, and the result code from
					// confirmation.
					String result = ((CtConfirmConsumeRes) msg.obj)
							.getResultCode();
					mStrResultCode = result;
					params.put("source", "3");
					params.put("transid", mStrTradeId);
					params.put("paytype", "16");
					params.put("fee", mStrFee);
					params.put("successflag", "0");
					params.put("sourcetype", "1");
					params.put("payretcode", mStrResultCode);
					try {
						SDKApi.instance().doAction(
								"ctpay", params,
								MyNativeWebView.this);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (msg.obj instanceof CtPayRes) {
					// On final success the account info is refreshed and the result page shows the
					// amount divided by 100.
					String findByTran = String.valueOf(Integer
							.parseInt(mStrFee) / 100);
					mAccountInfoBusiness.requestAccoutInfo(true);
					Toast.makeText(activity, "充值成功:" + ((CtPayRes) msg.obj).getMessage(), 0).show();
					go2Url("/Recharge.action?type=3&success=0&fee=" + findByTran
							+ "&cp=" + mStrCp, "充值");
				}
			}
		};
	}

	/**
	 * Login preferences read by go2WoBalancePayPage for the saved user name.
	 */
	private SharedPreferences mLoginSpf;
	private String username = "";

	/**
	 * Opens the topic content screen for the channel index the page gave; it does not check
	 * activity for null.
	 */
	public void goBannerLanmu(String catindex) {
		Intent intent = new Intent(activity,
				ZBookCity_topic_ContentActivity.class);
		Bundle b = new Bundle();
		b.putString("catindex", catindex);// 频道id
		intent.putExtras(b);
		activity.startActivity(intent);
	}

	/**
	 * jsonStr is passed on as the chapter number. A fixed catid is recorded against cntindex in
	 * the application map before reading starts through the host fragment activity, which must
	 * already be set.
	 */
	public void recommendarticle(String jsonStr, String chapterallindex,
			String chaptertitle, String cntindex) {
		HashMap<String, Object> readingIntent = new HashMap<String, Object>();
		readingIntent.put("chapterseno", jsonStr);
		readingIntent.put("chapterallindex", chapterallindex);// 章节index
		readingIntent.put("chaptertitle", chaptertitle);
		readingIntent.put("cntindex", cntindex);
		readingIntent.put("book_source", 0);
		readingIntent.put("cntsource", 0);
		readingIntent.put("productpkgindex", "0");
		readingIntent.put("statistictype", "");
		readingIntent.put("paytype", "");
		String catid = "6111599";
		readingIntent.put("catid", catid);// 频道id
		ZLAndroidApplication.getInstance().replaceStringMap(cntindex, catid);// 添加频道id
		baseFragmentActivity.onClickForRead(readingIntent);
	}

	/**
	 * The package data travels as the extra "qm".
	 */
	public void go2ZMyPkgDetailActivity(String productpkgname,
			String productpkgindex) {
		Intent intent = new Intent(activity, ZMyPkgDetailActivity.class);
		Bundle b = new Bundle();
		UserFeeMessage userFeeMessage = new UserFeeMessage();
		userFeeMessage.setProductpkgname(productpkgname);
		userFeeMessage.setProductpkgindex(productpkgindex);
		intent.putExtra("qm", userFeeMessage);
		activity.startActivity(intent);
	}

	/**
	 * Lets page script close the host screen; nothing happens when no activity is set.
	 */
	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Goes through the overridden scrollTo, so mScrollX also returns to 0.
	 */
	public void go2Top() {
		scrollTo(0, 0);
	}

	/**
	 * Starts a balance request for the given activity id with this view as its callback.
	 */
	public void goGetWobanlance(String id) {
		if (activity != null) {
			LogUtil.d("jdoe", "activityId:" + id);
			new WoBalanceRequester(activity, id, this).request();
		}
	}

	public void intent2Browser(String url) {
		if (url.startsWith("http://")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}
	}

	/**
	 * Whether url is on a host of the app's own servers (Correspond's h5 server and base, the
	 * NetConfiguration host); only such pages are loaded in a view that carries this bridge.
	 */
	public static boolean isOwnPage(String url) {
		// Hosts are compared case-insensitively; a URL with no host, such as a relative path,
		// matches nothing and returns false.
		String host = Uri.parse(url).getHost();
		for (String own : new String[] { Correspond.h5ServerUrl, Correspond.baseUrl, NetConfiguration.HOST_PORT }) {
			if (host != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the shared page code that later statistics and screens read.
	 */
	public void setClientPage(String clientPage) {
		WoConfiguration.clientPage = clientPage;
	}

	/**
	 * Fetches on the calling thread; text that is not valid JSON is logged and an empty object is
	 * returned.
	 */
	public JSONObject getRequest4BookRecommend(String url) {
		UrlContentFetcher gridView = new UrlContentFetcher();
		String json = gridView.fetch(url);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Returns the logged-in user code only when it looks like an 11-digit number: "12345678901"
	 * passes, while "a@b" or a 10-digit code gives "".
	 */
	public String getphoneNumber() {
		String phoneNumber = "";
		if (ServiceCtrl.loginRes != null) {
			LoginMessage allLoginMessage = ServiceCtrl.loginRes.getMessage();
			String provindexid = allLoginMessage.getAccountinfo()
					.getprovindex();
			String userId = allLoginMessage.getAccountinfo().getUsercode();
			phoneNumber = userId;
			if (phoneNumber.contains("@") || (phoneNumber.length() != 11)
					|| !isNumeric(phoneNumber)) {
				phoneNumber = "";
			}
		}
		return phoneNumber;
	}

	/**
	 * The pattern also matches the empty string, so in getphoneNumber only the length check
	 * rejects empty codes.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public WebViewLoadFinished getWebViewLoadFinished() {
		return webViewLoadFinished;
	}

	public void setWebViewLoadFinished(
			WebViewLoadFinished webViewLoadFinished) {
		this.webViewLoadFinished = webViewLoadFinished;
	}

	public BaseFragmentActivity getBaseFragmentActivity() {
		return baseFragmentActivity;
	}

	public void setBaseFragmentActivity(
			BaseFragmentActivity baseFragmentActivity) {
		this.baseFragmentActivity = baseFragmentActivity;
	}

	public WebProgressChanged getWebProgressChanged() {
		return webProgressChanged;
	}

	public void setWebProgressChanged(
			WebProgressChanged webProgressChanged) {
		this.webProgressChanged = webProgressChanged;
	}

	public int getmScrollX() {
		return mScrollX;
	}

	public void setmScrollX(int mScrollX) {
		this.mScrollX = mScrollX;
	}

	public BannderSelectedListen getBannderSelectedListen() {
		return bannderSelectedListen;
	}

	public void setBannderSelectedListen(
			BannderSelectedListen bannderSelectedListen) {
		this.bannderSelectedListen = bannderSelectedListen;
	}

	public void shareToWXFriend(String shareContext, String shareUrlByCntindex) {
		LogUtil.d(TAG, "shareToWXFriend");
		String h5Url = Correspond.h5ServerUrl
				+ "/h5/cocacola_go2ActivityDeatil.action";
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("isToFriend", true);
		if (shareUrlByCntindex.equals("1")) {
			intent.putExtra("content", shareContext);
			intent.putExtra("longdesc", shareContext);
			intent.putExtra("url", h5Url);
		} else {

			try {
				String content = shareContext.substring(0,
						shareContext.indexOf("http"));
				String href = shareContext.substring(shareContext
						.indexOf("http"));
				intent.putExtra("content", content);
				intent.putExtra("longdesc", content);
				intent.putExtra("url", href);
			} catch (Exception e) {
				e.printStackTrace();
				intent.putExtra("content", shareContext);
				intent.putExtra("longdesc", shareContext);
				intent.putExtra("url", h5Url);
			}

		}
		activity.startActivity(intent);
	}

	/**
	 * Same split and fallback as shareToWXFriend, with isToFriend false.
	 */
	public void shareToWX(String shareContext, String shareUrlByCntindex) {
		LogUtil.d(TAG, "shareToWX");
		String h5Url = Correspond.h5ServerUrl
				+ "/h5/cocacola_go2ActivityDeatil.action";
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("isToFriend", false);
		if (shareUrlByCntindex.equals("1")) {
			intent.putExtra("content", shareContext);
			intent.putExtra("longdesc", shareContext);
			intent.putExtra("url", h5Url);
		} else {

			try {
				String content = shareContext.substring(0,
						shareContext.indexOf("http"));
				String href = shareContext.substring(shareContext
						.indexOf("http"));
				intent.putExtra("content", content);
				intent.putExtra("longdesc", content);
				intent.putExtra("url", href);
			} catch (Exception e) {
				e.printStackTrace();
				intent.putExtra("content", shareContext);
				intent.putExtra("longdesc", shareContext);
				intent.putExtra("url", h5Url);
			}

		}
		activity.startActivity(intent);
	}

	/**
	 * A new OpenidSina is made for each share. mShareContent keeps the text as passed, and the
	 * fixed URL is added only to the local copy, so a share that waits for authorization sends
	 * mShareContent from the handler.
	 */
	public void shareToSinaWeibo(String shareContext, String shareUrlByCntindex) {
		LogUtil.d(TAG, "shareToSinaWeibo");
		mShareWeibo = new OpenidSina(activity);
		mShareWeibo.setShareListener(this);
		mShareContent = shareContext;
		String h5Url = Correspond.h5ServerUrl
				+ "/h5/cocacola_go2ActivityDeatil.action";
		if (shareUrlByCntindex.equals("1")) {
			shareContext += h5Url;
		}
		if (mShareWeibo.isAuthorized()) {
			shareWithOpenid(mShareWeibo, shareContext);
		} else {
			mShareWeibo.authorize();
		}
	}

	/**
	 * Built during construction, so it posts to the constructing thread's looper. Code 0 shares
	 * the saved content after authorization, codes -1 to -4 show their text as a toast, and 1 does
	 * nothing.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String text = msg.obj.toString();
			LogUtil.d(TAG, "Handler, msg:" + text + ", what:" + msg.what);
			switch (msg.what) {
			case 1: // 分享成功
				break;
			case -1: // 授权失败
			case -2: // 授权取消
			case -3: // 分享失败
			case -4: // 分享取消
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				break;
			case 0: // 授权成功
				shareWithOpenid(mShareWeibo, mShareContent);
				break;
			default:
				LogUtil.e(TAG, "unknown what:" + msg.what);
				break;
			}
			return true;
		}
	});
	String mShareContent;
	OpenidSina mShareWeibo;

	/**
	 * Each share-listener callback packs its text and code into a Message and posts it to
	 * mHandler, so the work runs on the handler's thread rather than the caller's.
	 */
	@Override
	public void authorizeSuccessed() {
		LogUtil.d(TAG, "authorizeSuccessed");
		Message msg = new Message();
		msg.obj = "授权成功";
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	@Override
	public void authorizeFailed() {
		LogUtil.d(TAG, "authorizeFailed");
		Message msg = new Message();
		msg.obj = "授权失败";
		msg.what = -1;
		mHandler.sendMessage(msg);
	}

	@Override
	public void authorizeCancel() {
		LogUtil.d(TAG, "authorizeCancel");
		Message msg = new Message();
		msg.obj = "授权已取消";
		msg.what = -2;
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareSuccessed() {
		LogUtil.d(TAG, "shareSuccessed");
		Message msg = new Message();
		msg.obj = "分享成功";
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareFailed() {
		LogUtil.d(TAG, "shareFailed");
		Message msg = new Message();
		msg.obj = "分享失败";
		msg.what = -3;
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareCancel() {
		LogUtil.d(TAG, "shareCancel");
		Message msg = new Message();
		msg.obj = "分享已取消";
		msg.what = -4;
		mHandler.sendMessage(msg);
	}

	/**
	 * Sharing is skipped with a warning when the client is missing or unauthorized, or the text is
	 * empty.
	 */
	final void shareWithOpenid(IOpenid microBlog, String text) {
		if (microBlog == null || !microBlog.isAuthorized()) {
			LogUtil.w(TAG, "Openid is not authorized.");
			return;
		}

		if (TextUtils.isEmpty(text)) {
			LogUtil.w(TAG, "context is empty");
			return;
		}

		microBlog.shareSimpleText(text);
	}

	/**
	 * The host activity must forward its onActivityResult here so the Weibo authorization can
	 * complete; without a share in progress this does nothing.
	 */
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (mShareWeibo != null) {
			mShareWeibo.handleCallback(requestCode, resultCode, data);
		}
	}

	/**
	 * Only success acts: it sets default account type 3, shows the success toast and refreshes
	 * account info, including the host's own refresh when it is a V3RechargeWebActivity.
	 */
	@Override
	public void rechargeByVacCallBack(boolean status) {
		if (status) {
			UserPreferences
					.setDefaultAccount(
							activity,
							3);
			CustomToast.showToast(activity, "恭喜您，本次充值阅点成功，欢迎您再次使用。",
					2000);
			mAccountInfoBusiness.requestAccoutInfo(true);
			if (activity != null && activity instanceof V3RechargeWebActivity) {
				((V3RechargeWebActivity) activity)
						.requestAccoutInfo(true);
			}

		}
	}

	/**
	 * This failure overload ignores its arguments; only the String overload below forwards errors.
	 */
	@Override
	public void requestFailed(int arg0, String arg1) {
	}

	/**
	 * Success reply sets default account type 3 and shows the same success toast as
	 * rechargeByVacCallBack.
	 */
	@Override
	public void requestSuccessed(Object arg0) {
		UserPreferences.setDefaultAccount(activity,
				3);
		CustomToast.showToast(activity, "恭喜您，本次充值阅点成功，欢迎您再次使用。",
				2000);
	}

	/**
	 * Posts the error text to the payment handler, which exists only after initPayParams has run.
	 */
	@Override
	public void requestFailed(String arg0) {
		Message msg = new Message();
		msg.obj = arg0;
		handler.sendMessage(msg);
	}

	@Override
	public void requestFinished(Object arg0) {
		Message msg = new Message();
		msg.obj = arg0;
		handler.sendMessage(msg);
	}

	/**
	 * Created in initPayParams; SDK replies are posted here.
	 */
	private Handler handler;
	private boolean enableCache = false;// 默认不启用缓存
	private long expireTime = 86400000;

	// 是否禁止加载网络图片
	boolean blockLoadingNetworkImage;

	/**
	 * Continuation of startRechargeReq when no cached key exists: it decrypts the returned key and
	 * sends the recharge with the stored userAccount and mStrFee.
	 */
	@Override
	public void getClientKey(String ciphertext) {
		v3RechargeByVacBusiness.rechargeWoMoneyByVacRequest(userAccount,
				mStrFee, 5,
				AppKeyLoader.decrypt(ciphertext, -1));
	}
}
