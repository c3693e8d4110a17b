/*
 * Builds the account-information query against the unipay host. The caller sets the user account,
 * the base GET request takes its URL from getServerUrl, and the reply is read as AccoutInfoRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.AccoutInfoRes;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

/**
 * 账户信息查询请求
 */
public class AccoutInfoReqWithAnnotation extends BaseGetReqWithAnnotation {
    private AccoutInfoRes accoutInfoRes;
    /**
     * Starts empty, so setUserAccount must be called before the URL is built for the last path
     * segment to carry an account.
     */
    private String useraccount = "";

    public AccoutInfoReqWithAnnotation(String userid, String token) {
        super(userid, token);
        // Passes false to the base class's network-error flag for this request.
        setShowNetErr(false);
    }

    @Override
    public UrlBuilder getServerUrl() {
        UrlBuilder sb = new UrlBuilder(Correspond.unipayHost + "unipay/rest/unipay/queryrecord/useraccountinfo/" + Correspond.sourceId + "/");
        sb.appendPath(useraccount);
        return sb;
    }

    @Override
    public BaseRes getResBean() {
        // Created on the first call and cached, so every later call returns the same AccoutInfoRes
        // instance.
        if (null == accoutInfoRes) {
            accoutInfoRes = new AccoutInfoRes();
        }
        return accoutInfoRes;
    }

    @Override
    public Class getResClass() {
        return AccoutInfoRes.class;
    }

    public String getUserAccount() {
        return useraccount;
    }

    public void setUserAccount(String Useraccount) {
        this.useraccount = Useraccount;
    }
}
