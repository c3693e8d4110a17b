/*
 * Shows web content in a WebView, with a top bar back button and a loading panel that a Handler
 * shows and hides. onCreate runs initControls, initWeb and initListener in that order. The order
 * matters because initControls creates mHandler, which initWeb uses right away to post
 * WEB_LOADING. initListener posts WEB_LOADED once page progress reaches 90. The back key steps
 * back through the WebView history before it closes the screen.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ZInsideWebActivity extends ZBaseActivity{

	protected WebView mWebView;
	protected LinearLayout mLLProgress;
	protected Button mBtnBack;
	protected TextView mTVTopTitle;
	/**
	 * Message codes for mHandler: WEB_LOADING shows mLLProgress and WEB_LOADED hides it.
	 */
	protected static final int WEB_LOADING = 0;
	protected static final int WEB_LOADED = 1;
	public Handler mHandler;
	private String mStrUrl;
	
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v3_book_web);
		initControls();
		initWeb();
		initListener();
	}
	
	public void initListener()
	{
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100. Any report at 90 or above posts WEB_LOADED, so it
				// can be sent several times for one page; each time only sets the panel to GONE.
				if(newProgress>=90)
				{
					mHandler.sendEmptyMessage(WEB_LOADED);
				}
				super.onProgressChanged(view, newProgress);
			}
			
			
			
		});
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onStop() {
		
		// Paired with enablePlatformNotifications in initWeb and onRestart. Both run only on a WAP network.
		if(WoConfiguration.getInstance().isWapNetwork())
		{
			WebView.disablePlatformNotifications();
		}
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if(WoConfiguration.getInstance().isWapNetwork())
		{
			WebView.enablePlatformNotifications();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first goes to the previous page while history exists, and closes the screen only at
		// the first page. Other keys return false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return false;
	}
	
	public void initControls()
	{
		mBtnBack = (Button) findViewById(R.id.btn_bar_back);
		mWebView = (WebView) findViewById(R.id.wv_book);
		mLLProgress = (LinearLayout) findViewById(R.id.v3_book_loading_set);
		mTVTopTitle = (TextView) findViewById(R.id.tv_bar_top_title);
		mBtnBack.setVisibility(View.VISIBLE);
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {	
				// Messages are dropped if the handling thread has been interrupted.
				if(!Thread.currentThread().isInterrupted())
				{
					switch(msg.what)
					{
						case WEB_LOADING:
							mLLProgress.setVisibility(View.VISIBLE);
							break;
						case WEB_LOADED:
							mLLProgress.setVisibility(View.GONE);
							break;
					}
				}
				super.handleMessage(msg);
			} 
			
		};
	}
	

	protected void initWeb() {
		// Needs mHandler from initControls, so initWeb must run after it. It shows the loading
		// panel, then turns on JavaScript and overlay scrollbars.
		mHandler.sendEmptyMessage(WEB_LOADING);
		if(WoConfiguration.getInstance().isWapNetwork())
		{
			String host="http://10.0.0.172";
			int port = Integer.parseInt("80");
			HttpHost proxy = new HttpHost(host, port);
			HttpParams params = new BasicHttpParams();
			HttpClient httpClient = new DefaultHttpClient(params);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			WebView.enablePlatformNotifications();
		}
		mWebView.requestFocus();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}
}
