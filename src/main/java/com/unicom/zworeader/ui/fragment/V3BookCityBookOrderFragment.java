/*
 * Shows the monthly-package H5 page by reusing the recommend fragment with its own title and URL,
 * and reloads that page on resume when either global refresh flag is set.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Date;

/**
 * 包月fragment
 */
public class V3BookCityBookOrderFragment extends V3BookCityBookRecommendFragment{
    private static final String TAG = "V3BookCityBookOrderFragment";
	@Override
	public void setTitle() {
		// Each call to setTitle also puts the behind touch mode back to 1. The title bar is
		// null-checked before its text is set.
		mSlidingMenu.setTouchModeBehind(1);
		if(null!=mApplication.getTitleBarA()){
			mApplication.getTitleBarA().setTitle("图书包月");
		}
	}
    /**
     * 获取要请求的url
     */
    @Override
    public String getUrl(){
    	return Correspond.h5ServerUrl+"/h5/bookbaoyue_getAllbaoyue_public_33.action?clientpage=012";
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before the web view check, so if the view is null the pending
        // refresh is dropped, not retried.
        if(ZLAndroidApplication.needRefresh || ZLAndroidApplication.needRefreshBook){
        	Log.d(TAG, "run js");
            ZLAndroidApplication.needRefresh = false;
            ZLAndroidApplication.needRefreshBook = false;
            if(null!=pullToRefreshMyNativeWebView){
            	myNativeWebView = pullToRefreshMyNativeWebView.getRefreshableView();
                myNativeWebView.loadUrl(requestUrl);
                SharedPreferences.Editor editor = sp.edit();
                // The load time is stored in sp keyed by the page URL; commit() writes
                // synchronously.
                editor.putLong(getUrl(), new Date().getTime());
                editor.commit();
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
                new MyThread().start();
            }
        }
        Log.d(TAG, "onResume");
    }
}
