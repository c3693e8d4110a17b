/*
 * Reuses the recommendation fragment for the magazine topic list, pointing it at a subject-list
 * page under Correspond.h5ServerUrl.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 书城TabName：杂志频道-专题
 * 
 */
public class V3BookCityMagazineTopicFragment extends V3BookCityBookRecommendFragment {

    private static final String TAG = "V3BookCityMagazineTopicFragment";

    @Override
    public String getUrl() {
        return Correspond.h5ServerUrl + "/h5/subject_getSubjectList.action?specialtype=3&clientpage=016";
    }

    @Override
    public void setTitle() {
        // The title is set only when the application reports a current activity.
        if (mApplication.getCurrentActivity() != null) {
            mApplication.getCurrentActivity().setTitle("杂志专题");
        }
    }

}
