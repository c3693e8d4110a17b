/*
 * Opens a generic web page whose title and URL come from the intent's "title" and "url" extras.
 * The title is read before super.onCreate, ahead of base setup that may call initControls. The URL
 * loads only when non-empty.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.ZInsideWebActivity;

/**
 * <p>Title: 通用H5页面</p>
 */
public class V3UniversalWebActivity extends ZInsideWebActivity {
	
	private static final String TAG = "V3UniversalWebActivity";

	private String mStrUrl = "";

	private String mTitle = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mTitle = getIntent().getStringExtra("title");
		
		super.onCreate(savedInstanceState);
		
		mStrUrl = getIntent().getStringExtra("url");
		
		LogUtil.d(TAG, mStrUrl);
		
		if (!TextUtils.isEmpty(mStrUrl)) mWebView.loadUrl(mStrUrl);
	}
	
	@Override
	public void initControls() {
		super.initControls();
		
		mTVTopTitle.setText(mTitle);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		mWebView.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            	
            	LogUtil.d(TAG, url);
            	
                // Every link in the page sends an empty message 0 to the handler, loads in this
                // same WebView and returns true, so navigation never leaves the activity.
                mHandler.sendEmptyMessage(0);

                view.loadUrl(url);
                return true;

            }  
        });  
	}
	
	
}
