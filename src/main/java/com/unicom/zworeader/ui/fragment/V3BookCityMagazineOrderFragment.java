/*
 * Shows the monthly magazine H5 page through the recommend fragment's web view, using its own
 * title and URL. onResume reloads the page when either global refresh flag is set.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Date;

/**
 * 杂志包月
 */
public class V3BookCityMagazineOrderFragment extends V3BookCityBookRecommendFragment{

	@Override
	public void setTitle() {
		if(mApplication.getTitleBarB()!=null){
			mApplication.getTitleBarB().setTitle("杂志包月");
		}
	}

	@Override
	public String getUrl() {
		return Correspond.h5ServerUrl+"/h5/" + "bookbaoyue_getJourbkby.action";
	}

	@Override
	  public void onResume() {
	    super.onResume();
	    // Both flags are cleared before the web view check, so a resume while
	    // pullToRefreshMyNativeWebView is null uses up the refresh request without reloading.
	    if(ZLAndroidApplication.needRefresh==true||ZLAndroidApplication.needRefreshMagazine==true){
	    	Log.d("V3BookCityMagazineOrderFragment", "run js");
	    	 ZLAndroidApplication.needRefresh=false;
	    	 ZLAndroidApplication.needRefreshMagazine=false;
	    	 if(pullToRefreshMyNativeWebView!=null){
		    	 myNativeWebView =pullToRefreshMyNativeWebView.getRefreshableView();
		      	myNativeWebView.loadUrl(getUrl());
				SharedPreferences.Editor editor = sp.edit();
				// The load time is stored in sp under the page URL as its key.
				editor.putLong(getUrl(), new Date().getTime());
				editor.commit();//提交修改
				isFails = false;
				progressbar.setVisibility(View.VISIBLE);
				MyThread myThread = new MyThread();
				myThread.start();
	    	 }
	    }
	    Log.d("V3BookCityMagazineOrderFragment", "onResume");
	  }
}
