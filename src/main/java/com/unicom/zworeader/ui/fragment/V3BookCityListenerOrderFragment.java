/*
 * Audiobook monthly-plan page. It reuses the recommend fragment's H5 page handling with its own
 * title and URL. On resume, it reloads the page when either application-wide refresh flag is set,
 * and records the reload time under the URL in shared preferences.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Date;

/**
 * <p>
 * Description:听书书城三级页赠点包月使用h5方式进行交互
 * </p>
 */
public class V3BookCityListenerOrderFragment extends
        V3BookCityBookRecommendFragment {

    @Override
    public void setTitle() {
        // The title goes on the application's current activity and is skipped when there is none.
        if (mApplication.getCurrentActivity() != null) {
            mApplication.getCurrentActivity().setTitle("听书包月");
        }
    }

    @Override
    public String getUrl() {
        return Correspond.h5ServerUrl+ "/h5/bookbaoyue_getListonbkby.action";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both static flags are cleared before the web view check, so they are reset even when the
        // view is absent and no reload happens; any other screen that reads them then sees false.
        if (ZLAndroidApplication.needRefresh
                || ZLAndroidApplication.needRefreshListen) {
            Log.d("V3BookCityListenerOrderFragment", "run js");
            ZLAndroidApplication.needRefresh = false;
            ZLAndroidApplication.needRefreshListen = false;
            if (pullToRefreshMyNativeWebView != null) {
                myNativeWebView = pullToRefreshMyNativeWebView
                        .getRefreshableView();
                myNativeWebView.loadUrl(getUrl());
                SharedPreferences.Editor e = sp.edit();
                // The key is the page URL and the value is the reload time in milliseconds since
                // the epoch.
                e.putLong(getUrl(), new Date().getTime());
                e.commit();
                // isFails is reset and the progress bar shown before the MyThread worker is
                // started for this load.
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
                new MyThread().start();
            }
        }

        Log.d("V3BookCityListenerOrderFragment", "onResume");
    }
}
