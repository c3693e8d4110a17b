/*
 * Titles the bar for an H5 listening recommendation page, supplies its URL and tells whether a
 * touch lands on the page's top banner.
 */
package com.unicom.zworeader.ui.fragment;

import android.view.MotionEvent;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;

import unnamed.NetworkUtil;

public class V3BookCityListenerRecommendFragment extends V3BookCityBookRecommendBackgroundTheadFragment{
    private String urlTmp = Correspond.h5ServerUrl + "/h5/listonRecommend.action";
    @Override
    public void setTitle() {
        if (mApplication.getTitleBarC() != null) {
            mApplication.getTitleBarC().setTitle("听书推荐");
        }
    }

    @Override
    public String getUrl() {
        return urlTmp;
    }

    @Override
    public boolean isInBannerView(MotionEvent event) {
        // h1 is 86dp in pixels and h2 is a banner height of 18/64 of the screen width. A touch
        // counts when it lies above their sum less the page scroll. For example, a width of 1080
        // gives h2 = 303 and density 3 gives h1 = 258, so with no scroll any y below 561 is
        // inside.
        int h1 = BookOpenViewUtils.dip2px(mContext,46 + 40);
        int h2 = NetworkUtil.getScreenWidth(mContext) * 18 / 64;
        float y = event.getY();
        return h1 + h2 - getMyNativeWebView().getScrollY() > y;
    }
}
