/*
 * Builds the GET address for a paged favourites list and supplies a ReadHistoryListRes to hold the
 * reply. Its flow matches CloudShelfUserOrderRequest: pagenum and pagecount are set first, and
 * generUrl takes the user id and token from the login state in ServiceCtrl. getResBean creates its
 * response once and reuses it. Only the path segment differs.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

/**
 * @see 我的收藏书籍请求
 * {@link CloudShelfUserOrderRequest}
 */
public class CloudShelfUserFavorRequest extends CommonReq {
    private int pagenum;
    private int pagecount;
    private int source = Correspond.sourceId;
    /**
     * Holds a ReadHistoryListRes, created by the first getResBean call and returned unchanged by
     * later ones.
     */
    private ReadHistoryListRes cloudBookListResponse;

    public CloudShelfUserFavorRequest(String mark_id, String request_type_flag) {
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
        // With no login message there is nothing to put in the user and token path parts, so null
        // is returned instead of an address.
        if (messageOfLogin == null) {
            return null;
        }
        // Example: source 3, user id u1 and token t give read/act/favlist/3/u1/t after
        // activeRestUrl, followed by the paging query.
        UrlBuilder.append("read" + "/" + "act" + "/" + "favlist" + "/" + source + "/" + messageOfLogin.getAccountinfo().getUserid() + "/" + messageOfLogin.getToken());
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
