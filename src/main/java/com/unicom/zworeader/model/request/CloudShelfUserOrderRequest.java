/*
 * Builds the GET address for a paged order-list sync and supplies a ReadHistoryListRes for the
 * reply. The path is the same synorderlist path that CloudBookListRequest builds, but the response
 * type here is ReadHistoryListRes rather than CloudBookListResponse. The caller sets pagenum and
 * pagecount, then generUrl reads the user id and token from the login state in ServiceCtrl.
 * getResBean creates its response once and reuses it.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

public class CloudShelfUserOrderRequest extends CommonReq {
    private int pagenum;
    private int pagecount;
    private int source = Correspond.sourceId;
    private ReadHistoryListRes cloudBookListResponse;

    public CloudShelfUserOrderRequest(String mark_id, String request_type_flag) {
        super(mark_id, request_type_flag);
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
        LoginMessage messageOfLogin = ServiceCtrl.loginRes.getMessage();
        // No login message means no user id or token, so null is returned and no address is
        // formed.
        if (messageOfLogin == null) {
            return null;
        }
        UrlBuilder.append("read" + "/" + "iosapp" + "/" + "userbehavior" + "/" + "synorderlist" + "/" + source + "/" + messageOfLogin.getAccountinfo().getUserid() + "/" + messageOfLogin.getToken());
        // Paging values are sent as plain integers; for example, pagenum 1 and pagecount 10 give
        // ?pagenum=1&pagecount=10.
        UrlBuilder.append("?pagenum=" + String.valueOf(pagenum) + "&" + "pagecount=" + String.valueOf(pagecount));
        return UrlBuilder.toString();

    }

    @Override
    public BaseRes getResBean() {
        if (cloudBookListResponse == null) {
            cloudBookListResponse = new ReadHistoryListRes();
        }
        return cloudBookListResponse;
    }

    @Override
    public Class getResClass() {
        return ReadHistoryListRes.class;
    }
}
