/*
 * Builds the GET URL for the chapter catalog bound to one activity. The activity id is the last
 * path segment after the source id, and the reply maps to CatalogAndContentRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;

import unnamed.UrlBuilder;

/**
 * 获取活动章节
 */
public class ActivityBindCatalogReq extends CommonReq{
    private static final String TAG = "ActivityBindCatalogReq";
    /**
     * Defaults to "0", so a request sent without setActivityId asks for activity "0".
     */
    private String mActivityId="0";
    public ActivityBindCatalogReq(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {
        UrlBuilder sb = new UrlBuilder(Correspond.activeRestUrl + "read/activity/getcatlistbyactivityid/" + Correspond.sourceId + "/");
        sb.appendPath(mActivityId);
        // Logs the finished URL at debug level under this class's tag.
        LogUtil.d(TAG ,"generUrl, url:" + sb.toString());
        return sb.toString();
    }

    @Override
    public BaseRes getResBean() {
            // Makes a new response object on every call; nothing is cached here.
            return new CatalogAndContentRes();
    }

    @Override
    public Class getResClass() {
        return CatalogAndContentRes.class;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        this.mActivityId = activityId;
    }
}
