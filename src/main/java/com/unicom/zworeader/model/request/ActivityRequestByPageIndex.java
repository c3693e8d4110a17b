/*
 * Describes the activity-list-by-position request. getServerUrl returns activeRestUrl plus
 * read/activity/activityList/actpos and the source id, and the five fields marked @RequestParam
 * carry the query values for the annotation-based base request. The reply type comes from
 * getResClass as ActivelistRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.ActivelistRes;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class ActivityRequestByPageIndex extends BaseGetReqWithAnnotation {

    /**
     * Defaults to 1. The string parameters stay null until set, and specialtype is an Integer, so
     * it can also be left null.
     */
    @RequestParam
    private int activetype = 1;
    @RequestParam
    private String clientType;


    @RequestParam
    private Integer specialtype;
    @RequestParam
    private String withoutinvalid;
    @RequestParam
    private String actposindex;
    private ActivelistRes mActivelistRes;

    public ActivityRequestByPageIndex(String userid, String token) {
        super(userid, token);

    }

    @Override
    public UrlBuilder getServerUrl() {
        UrlBuilder sb = new UrlBuilder(Correspond.activeRestUrl);
        sb.appendPath("read/activity/activityList/actpos");
        // Appending an empty string turns the int source id into the text the path segment needs.
        sb.appendPath(Correspond.sourceId + "");
        return sb;
    }


    public String getClientType() {
        return clientType;
    }

    /**
     * 渠道号
     *
     * @param clientType
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }


    public int getActivetype() {
        return activetype;
    }

    public void setActivetype(int activetype) {
        this.activetype = activetype;
    }


    public Integer getSpecialtype() {
        return specialtype;
    }

    /**
     * 特殊活动类型
     */
    public void setSpecialtype(Integer specialtype) {
        this.specialtype = specialtype;
    }

    public String getWithoutinvalid() {
        return withoutinvalid;
    }

    public void setWithoutinvalid(String withoutinvalid) {
        this.withoutinvalid = withoutinvalid;
    }

    public String getActposindex() {
        return actposindex;
    }

    /**
     * 活动位置
     */
    public void setActposindex(String actposindex) {
        this.actposindex = actposindex;
    }

    @Override
    public String toString() {
        // Lists the five request parameters for logging and leaves out the cached response field.
        return "ActivityRequestByPageIndex [activetype=" + activetype + ", actposindex=" + actposindex + ", clientType="
                + clientType + ", specialtype=" + specialtype + ", withoutinvalid=" + withoutinvalid
                + "]";
    }

    @Override
    public BaseRes getResBean() {

        // Creates the ActivelistRes on the first call, but the method returns null either way;
        // callers get the reply type from getResClass.
        if (mActivelistRes == null)
            mActivelistRes = new ActivelistRes();
        return null;
    }

    @Override
    public Class getResClass() {
        return ActivelistRes.class;
    }
}
