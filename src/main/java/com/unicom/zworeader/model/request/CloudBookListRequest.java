/*
 * Builds the GET address for a paged order-list sync call and hands out the response object for
 * it. The caller sets pagenum and pagecount first. generUrl then reads the login state shared in
 * ServiceCtrl and puts the user id and token into the path. getResBean creates one
 * CloudBookListResponse on its first call and returns that same instance after, while getResClass
 * names the type.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CloudBookListResponse;
import com.unicom.zworeader.model.response.LoginMessage;

public class CloudBookListRequest extends CommonReq{

    private int pagenum;
    private int pagecount;
    /**
     * Defaults to the shared Correspond.sourceId, read when the object is built; setSource
     * replaces it for this request only.
     */
    private int source = Correspond.sourceId;
    CloudBookListResponse cloudBookListResponse;

    public CloudBookListRequest(String mark_id , String request_type_flag) {
        super(mark_id,request_type_flag);
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String generUrl() {
        StringBuilder UrlBuilder = new StringBuilder(Correspond.activeRestUrl);
        LoginMessage messageOfLogin =  ServiceCtrl.loginRes.getMessage();
        // Without a login message there is no user id or token for the path, so no address is
        // built and null is returned.
        if (messageOfLogin == null) {
            return null;
        }
        UrlBuilder.append("read" + "/" + "iosapp" + "/" + "userbehavior" + "/" + "synorderlist" + "/" + source + "/" + messageOfLogin.getAccountinfo().getUserid() + "/" + messageOfLogin.getToken());
        // Example: pagenum 2 and pagecount 20 append ?pagenum=2&pagecount=20; both are 0 if never
        // set.
        UrlBuilder.append("?pagenum=" + String.valueOf(pagenum) + "&" +"pagecount=" + String.valueOf(pagecount));
        return UrlBuilder.toString();
    }

    @Override
    public BaseRes getResBean() {
        if (cloudBookListResponse == null) {
            cloudBookListResponse = new CloudBookListResponse();
        }
        return cloudBookListResponse;
    }

    @Override
    public Class getResClass() {
        return CloudBookListResponse.class;
    }
}
