/*
 * Builds the getthrpartcltid request URL from the source id, user id, token and the client id set
 * through setClientId. The response bean is created lazily once and reused.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ThrPartClientIdRes;

/**
 * 获取clientid
 */
public class ThrPartClientIdReq extends CommonReq {

    public ThrPartClientIdReq(String userid, String token) {
        super(userid, token);
    }
    private String clientId;

    private ThrPartClientIdRes thrPartClientIdRes;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String generUrl() {
        String url=Correspond.activeRestUrl+"read/user/getthrpartcltid/"+Correspond.sourceId+"/";
        // clientId must be set before this call; otherwise Java string concatenation makes the
        // path end in "null".
        url+=getUserid()+"/"+getToken()+"/"+clientId;
        return url;
    }

    @Override
    public BaseRes getResBean() {
        // Created on the first call; later calls return the same instance.
        if (thrPartClientIdRes==null){
            thrPartClientIdRes=new ThrPartClientIdRes();
        }
        return thrPartClientIdRes;
    }

    @Override
    public Class getResClass() {
        return ThrPartClientIdRes.class;
    }
}
