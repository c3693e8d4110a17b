/*
 * Titles bar B for an H5 magazine recommendation page, supplies its URL and tests touches against
 * the top banner. setTitle also makes sure a stored web view text size exists.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;

import unnamed.NetworkUtil;

public class V3BookCityMagazineFocusFragment extends V3BookCityBookRecommendBackgroundTheadFragment {
    private String urlTmp = Correspond.h5ServerUrl + "/h5/magazineRecommend.action?clientpage=013";
    @Override
    public void setTitle() {
        if (mApplication.getTitleBarB() != null) {
            mApplication.getTitleBarB().setTitle("杂志推荐");
        }
        //保存WebView的字体大小，默认为20
        SharedPreferences spMagazinefOcus = mContext.getSharedPreferences("webViewTextSize", Context.MODE_WORLD_READABLE);
        // Reads the saved size, or 20 if none is stored, and writes it straight back. After the
        // first call the key holds 20 unless another value was stored before. commit writes
        // synchronously.
        int magazineTextSize = spMagazinefOcus.getInt("WebViewTextSize", 20);
        SharedPreferences.Editor et = spMagazinefOcus.edit();
        et.putInt("WebViewTextSize", magazineTextSize);
        et.commit();
    }

    @Override
    public String getUrl() {
        return urlTmp;
    }

    @Override
    public boolean isInBannerView(MotionEvent event) {
        // Same banner test as the other book-city pages: 86dp plus 18/64 of the screen width,
        // minus the page's vertical scroll.
        int h1 = BookOpenViewUtils.dip2px(mContext,46 + 40);
        int h2 = NetworkUtil.getScreenWidth(mContext) * 18 / 64;
        float y = event.getY();
        return h1 + h2 - getMyNativeWebView().getScrollY() > y;
    }
}
