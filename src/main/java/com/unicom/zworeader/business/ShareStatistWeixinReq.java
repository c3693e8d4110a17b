/*
 * Describes a share statistics GET request. Its parameters sit in @RequestParam fields,
 * getServerUrl() points at the sharestatist path under Correspond.activeRestUrl, and getResClass()
 * names plain BaseRes. Callers fill in the user id, share type, share method and content id
 * through the setters before sending.
 */
package com.unicom.zworeader.business;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.RequestParam;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

/**
 * 微信接口对接
 */
public class ShareStatistWeixinReq extends BaseGetReqWithAnnotation {

    public ShareStatistWeixinReq(String context, String tag) {
        super(context, tag);
    }

    @RequestParam
    private String source = Correspond.sourceId + "";

    @RequestParam
    private String userid;

    @RequestParam
    private String sharetype;

    @RequestParam
    private String sharemethod;

    @RequestParam
    private String sharecontentID;

    @Override
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public void setSharemethod(String sharemethod) {
        this.sharemethod = sharemethod;
    }

    public void setSharecontentID(String sharecontentID) {
        this.sharecontentID = sharecontentID;
    }

    @Override
    public UrlBuilder getServerUrl() {
        return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/sharestatist");
    }

    private BaseRes baseBean;

    @Override
    public BaseRes getResBean() {
        return baseBean;
    }

    @Override
    public Class<BaseRes> getResClass() {
        return BaseRes.class;
    }

    @Override
    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getSharemethod() {
        return sharemethod;
    }

    public String getSharecontentID() {
        return sharecontentID;
    }

}
