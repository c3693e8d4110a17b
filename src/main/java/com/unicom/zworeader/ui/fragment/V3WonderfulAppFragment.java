/*
 * Shows a recommended-apps web page by reusing the pull-to-refresh web view screen of
 * V3BookCityBookRecommendFragment. It overrides getUrl so the inherited loading uses this
 * fragment's fixed address, and setTitle to set its own title. setListener wires the pull
 * gestures, the reload and network-settings buttons, and a long-press blocker. Each refresh
 * records the current time in milliseconds in the inherited preferences sp.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.unicom.zworeader.widget.webview.MyNativeWebView;

import java.util.Date;

import unnamed.HostSetting;
import unnamed.UserPreferences;

public class V3WonderfulAppFragment extends V3BookCityBookRecommendFragment implements
ITitleBarClickListener{
 
 private static final String TAG = "V3WonderfulAppFragment";
 MyNativeWebView myNativeWebView;
 /**
  * Built once per instance through HostSetting.apply. It serves both as the page address and as
  * the preferences key for the refresh time.
  */
 String orderbookListUrl=HostSetting.apply("http://m.reader.example/wonderapp/listWonderApp.action?gateway=2&clientType=android");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before the base onCreateView runs, and the client page event is logged on every
		// creation.
		isloadlayout=false;
		WoConfiguration.clientPage = "023";
		StatisticsHelper.logEvent("023","9999");
		mView = inflater.inflate(R.layout.bookcity_gifbook, container, false); 	
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
	@Override
	protected void setListener() {
		mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
		// The listeners read myNativeWebView only when a gesture fires, which happens after the
		// assignment below.
		pullToRefreshMyNativeWebView.setOnRefreshListener(new OnRefreshListener2<MyNativeWebView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
				Log.i(TAG, "下滑");
				// Reloads the page, updates the refresh times and then stores the timestamp with a
				// synchronous commit.
				myNativeWebView.loadUrl(getUrl());
				
				setTimes();
				
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong(orderbookListUrl, new Date().getTime());
				editor.commit();
				
				// Only the pull-down gesture starts MyThread. Pull-up does everything else the
				// same way.
				new MyThread().start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
				Log.i(TAG, "上滑");
				myNativeWebView.loadUrl(getUrl());
				
				setTimes();
				
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong(orderbookListUrl, new Date().getTime());
				editor.commit();
			}
		});
		// Must be assigned before the long-click listener below, which is set directly on it.
		myNativeWebView=pullToRefreshMyNativeWebView.getRefreshableView();
		wifi_reload_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myNativeWebView.reload();
				
				SharedPreferences.Editor editor = sp.edit();
				// This timestamp is stored under the inherited requestUrl key, not
				// orderbookListUrl.
				editor.putLong(requestUrl, new Date().getTime());
				editor.commit();
				// Clears the failure flag, shows the progress bar and re-registers this fragment
				// to be told when loading finishes.
				isFails=false;
				progressbar.setVisibility(View.VISIBLE);
				myNativeWebView.setWebViewLoadFinished(V3WonderfulAppFragment.this);
				StatisticsHelper.logEvent("023","9999");
			}
		});
		wifi_check_settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UserPreferences.showNetworkSettingDialog(mContext);
				
			}
		});	
		
		myNativeWebView.setOnLongClickListener(new OnLongClickListener() { //屏蔽webview中的长按事件
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so the WebView's own long-press handling
				// never runs.
				return true;
			}
		});
		
	}
	
	@Override
	protected void findViewById() {
		// The title bar is looked up before the base lookups run.
		mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.v3_bookcitybookrecommend_titlebar);
		super.findViewById();
	}
	@Override
	protected void init() {
		super.init();
	}
	@Override
	public void setTitle(){
		mCommonTitleBarRelativeLayout.setTitle("精彩应用推荐");
	}
	@Override
	public String getUrl(){
		return orderbookListUrl;
	}
	@Override
	public void onStartSearchClick() {
		// The title bar's search action opens the search page, and its right button opens the
		// bookshelf.
		openSearchPage();
	}
	@Override
	public void onRightButtonClick() {
		openBookSelfPage();
	}
	@Override
	public void onLeftButtonClick() {
		mActivity.finish();
	}
}
