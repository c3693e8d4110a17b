/*
 * Shows the community site in a WebView, starting from the "url" extra. When that extra equals
 * Correspond.themeServiceUrl it becomes a login URL built from the enterprise login, the normal
 * login, or fixed parameters, in that order; onActivityResult rebuilds it the same way after the
 * login screen closes. Every navigation passes through loadurl, which loads the page, opens a
 * native screen (login or book detail) or drops the link. A Handler toggles the progress bar:
 * loadurl sends 0 (show), and both loadurl and the chrome client send 1 (hide). init() must run
 * before loadurl, which needs wv, and the handler must exist before the first loadurl posts to it.
 */
package com.unicom.zworeader.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ehome.response.ZELoginMessage;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ZPersonSpaceActivity extends ZBaseActivity implements IBackClickListener {
	private WebView wv;
	private LoginRes res;
	private String mUrlHome;
	/**
	 * 产品包打标识 
	 * 1:表示企业图书馆过来的
	 * 0:不是从企业图书馆过来的
	 */
	private int entLibFlag = 0;
	private ProgressDialog pd;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	LinearLayout progressbar_ll;
	/** 进度条显示 */
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webviewpage);
		progressbar_ll=(LinearLayout)findViewById(R.id.progressbar_ll);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout)findViewById(R.id.backtitlebar);
		mBackTitleBarRelativeLayout.setBackClickListener(ZPersonSpaceActivity.this);
		mBackTitleBarRelativeLayout.setTitle("我的社区");
		// Sets wv before the extras are read; the handler is created further down, still before
		// the first loadurl.
		init();
		this.entLibFlag = this.getIntent().getIntExtra("entLibFlag", 0);//是否是从企业图书馆页面跳转过来的
		mUrlHome = getIntent().getStringExtra("url");
		
		if (WoConfiguration.getInstance().isWapNetwork()) {
			HttpHost proxy = new HttpHost("http://10.0.0.172", Integer.parseInt("80"));
			HttpParams httpParams = new BasicHttpParams();
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,proxy);
			//打开p+
			WebView.enablePlatformNotifications();
		}

		// equals is called on the extra, so a missing "url" throws here.
		if ((mUrlHome.equals(Correspond.themeServiceUrl))) {
			// The enterprise login wins only if the flag is 1 and that login exists; otherwise the
			// normal login is used, and without either a fixed user id, token and width of 640 are
			// sent.
			if(1==entLibFlag&&ServiceCtrl.getZeLoginRes()!=null){
				ZELoginMessage enmessage = ServiceCtrl.getZeLoginRes().getEnmessage();
				mUrlHome= Correspond.themeServiceUrl + "snslogin.action?userid="
					+ enmessage.getEnaccountinfo().getUserid()+"&entoken="+
					enmessage.getEntoken()+ "&width=" + enmessage.getWidth().trim()+"&isEntlibflag=1";
			}else if(ServiceCtrl.loginRes != null){
				res = ServiceCtrl.loginRes;
				mUrlHome = Correspond.themeServiceUrl+ "snslogin.action?userid="
					+ res.getMessage().getAccountinfo().getUserid()+"&token="+ res.getMessage().getToken()+ "&width="
					+ res.getMessage().getWidth().trim();
			}else{
				mUrlHome=Correspond.themeServiceUrl + "snslogin.action?userid=90000000622&"+
				"token=TOKEN_PLACEHOLDER&width=640";
			}
		}

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 0 shows the progress bar and 1 hides it; other values are ignored.
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						progressbar_ll.setVisibility(View.VISIBLE);
						break;
					case 1:
						progressbar_ll.setVisibility(View.GONE);
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		loadurl(wv, mUrlHome);
	}

	@Override
	protected void onStop() {
		// Disables platform notifications, which onCreate and onRestart enable on a WAP network.
		if (WoConfiguration.getInstance().isWapNetwork()) {
			//关闭p+
			WebView.disablePlatformNotifications();
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (WoConfiguration.getInstance().isWapNetwork()) {
			WebView.enablePlatformNotifications();
		}
	}

	/**
	 * 获得连接的URL
	 */
	private String getURL(String urlString) {
		HttpURLConnection conn = null;
		URL url;
		try {
			url = new URL(urlString);
			// openConnection does not connect, so the returned string is the URL as parsed, with
			// no redirect followed.
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		urlString = conn.getURL().toString();

		return urlString;
	}

	public void init() {
		wv = (WebView) this.findViewById(R.id.wvUrl);
		wv.requestFocus();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			// Returning true keeps the WebView from loading the link itself; loadurl decides
			// whether it is loaded at all.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hides the bar at 90% rather than 100%, so it may vanish before the page
				// finishes.
				if (newProgress >= 90) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据载入中，请稍候！");
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and finishes the activity only when there is none;
		// other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}


	/**
	 * The negative button does nothing, and the dialog closes on either button.
	 */
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("退出");
		ad.setMessage("是否退出软件?");
		ad.setIcon(R.drawable.w);
		ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				ZPersonSpaceActivity.this.finish();// 退出
			}
		});
		ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				return;
			}
		});
		ad.show();// 显示
	}


	public void loadurl(WebView view, String urlString) {
		// 不记录查询参数，其中可能含有登录令牌
		String loggedUrl = urlString;
		// Example: "a/b.jsp?token=x" is logged as "a/b.jsp".
		if (urlString != null && urlString.indexOf('?') >= 0) {
			loggedUrl = urlString.substring(0, urlString.indexOf('?'));
		}
		LogUtil.d("我的社区", "url: "+ loggedUrl);
		handler.sendEmptyMessage(0);
		// The order of the checks matters: a URL ending in "index.html" reloads the home URL,
		// while one that only contains it (such as "index.html?x=1") opens the login screen with
		// request code 1. The listed patterns after that are only dropped, which hides the bar.
		if (urlString.endsWith("index.html")) {
			view.loadUrl(mUrlHome);
		}else if(urlString.indexOf("index.html")>=0){
			Intent intent= new Intent(this,ZLoginActivity.class);
			startActivityForResult(intent, 1);
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("/pages/3g/qingRead20.jsp?") >= 0){
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("/pages/3g/microRead20.jsp?") >= 0){
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("/enpages/enContentToDetail.action?") >= 0){
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("mailto:") >= 0) {
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("tel:") >= 0) {
			handler.sendEmptyMessage(1);
		}
		else if (urlString.indexOf("by_3yuan20.jsp") >= 0) {
			handler.sendEmptyMessage(1);
		} else if (urlString.equals("http://www.shop.example/")) {// 去掉商城的链接
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("/pages/3g/index20.jsp?") >= 0) {
			handler.sendEmptyMessage(1);
		}else if (urlString.indexOf("/contentToDetail.action?") >= 0 || urlString.indexOf("/pages/3g/detail20.jsp?") >= 0) {
			// Detail links open the native book screen; either parameter is "0" when absent from
			// the URL.
			Intent intent = new Intent();
			intent.setClass(this, ZBookDetailActivity.class);
			Bundle bundle = new Bundle();
			String cntindex= getIndexParm("cntindex", urlString);
			bundle.putString("cntindex",cntindex);
			String productpkgindex=getIndexParm("productpkgindex", urlString);
			bundle.putString("productpkgindex", productpkgindex);
			intent.putExtras(bundle);
			startActivity(intent);
			handler.sendEmptyMessage(1);
		} else {
			view.loadUrl(urlString);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: RESULT_OK hides the WebView, and any other code
		// rebuilds the home URL by the onCreate precedence, with no themeServiceUrl check, and
		// loads it.
		switch (resultCode) {
		case RESULT_OK:
			wv.setVisibility(View.GONE);
			break;
		default:
			if(1==entLibFlag&&ServiceCtrl.getZeLoginRes()!=null){
				ZELoginMessage enmessage = ServiceCtrl.getZeLoginRes().getEnmessage();
				mUrlHome= Correspond.themeServiceUrl + "snslogin.action?userid="
					+ enmessage.getEnaccountinfo().getUserid()+"&entoken="+
					enmessage.getEntoken()+ "&width=" + enmessage.getWidth().trim()+"&isEntlibflag=1";
			}else if(ServiceCtrl.loginRes != null){
				res = ServiceCtrl.loginRes;
				mUrlHome = Correspond.themeServiceUrl
						+ "snslogin.action?userid="
						+ res.getMessage().getAccountinfo().getUserid()
						+ "&token=" + res.getMessage().getToken() + "&width="
						+ res.getMessage().getWidth().trim();
			}else{
				mUrlHome=Correspond.themeServiceUrl + "snslogin.action?userid=90000000622&"+
				"token=TOKEN_PLACEHOLDER&width=640";
			}
			loadurl(wv, mUrlHome);
			break;
		}
	}
	
	/**
	 * 获取url中某个参数取值
	 * @param Parmname
	 * @param url
	 * @return
	 */
	private String getIndexParm(String Parmname,String url){
		String indexvalue="0";
		// Matches the first occurrence of the text "name=", even inside a longer parameter name.
		if(url.indexOf(Parmname+"=")>=0){
			int n=url.indexOf(Parmname+"=")+(Parmname+"=").length();
			int m=0;
			// Grows the window one character at a time until it holds '&'; m counts the characters
			// before it. Example: "x?cntindex=12&productpkgindex=5" with "cntindex" tries "1",
			// "12", "12&" and returns "12"; with "productpkgindex" the loop reaches the end and
			// returns "5".
			for(int i=1;i<=url.length()-n;i++){
				if(url.substring(n, i+n).indexOf("&")>=0){
					break;
				}
				m++;
			}
			indexvalue=url.substring(n, n+m);
		}
		return indexvalue;
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
