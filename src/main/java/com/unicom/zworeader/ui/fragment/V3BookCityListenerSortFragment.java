/*
 * Reuses the recommendation fragment to show an H5 category list. It sets the title on title bar C
 * when that bar exists and returns a fixed category-list URL.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

public class V3BookCityListenerSortFragment extends V3BookCityBookRecommendFragment{

    private String orderbookListUrl=Correspond.h5ServerUrl+"/firstLevelCategory.action?cnttype=5&clientpage=018";
    @Override
    public void setTitle() {
        if (mApplication.getTitleBarC() != null) {
            mApplication.getTitleBarC().setTitle("听书分类");
        }
    }
    @Override
    public String getUrl() {
        return orderbookListUrl;
    }
}
