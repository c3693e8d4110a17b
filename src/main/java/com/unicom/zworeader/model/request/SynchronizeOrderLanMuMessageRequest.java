/*
 * Sends the user's locally stored MyOrderLanMu list to the setsubscriptions endpoint. generUrl
 * replaces the constructor's user id and token with those from the shared login result, builds the
 * path from the source id, user id and token, and sets the global client page code. addParam then
 * reads the user's entries from LanMuOrderDao and joins each field into an underscore-separated
 * query value. The list it reads is kept in myOrderLanMuList, so getMyOrderLanMuList reflects the
 * last URL built. Replies are parsed as OrderLanMuMessageRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.OrderLanMuMessageRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import unnamed.LanMuOrderDao;
import unnamed.UrlBuilder;

public class SynchronizeOrderLanMuMessageRequest extends CommonReq {
    private List<MyOrderLanMu> myOrderLanMuList;

    public SynchronizeOrderLanMuMessageRequest(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {
        // Precondition: ServiceCtrl.loginRes and its message must be set, because they are
        // dereferenced here without a check.
        LoginMessage message = ServiceCtrl.loginRes.getMessage();
        // Overwrites the inherited userid and token fields, so the path and the addParam lookup
        // use the logged-in user whatever was passed to the constructor.
        userid = message.getAccountinfo().getUserid();
        token = message.getToken();
        UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl + "read/cat/setsubscriptions/");
        builder.addPathSegment(Correspond.sourceId + "");
        builder.addPathSegment(userid);
        builder.addPathSegment(token);
        // Sets a shared static value on WoConfiguration as a side effect each time a URL is built.
        WoConfiguration.clientPage = "022";
        return addParam(builder).toString();
    }


    private UrlBuilder addParam(UrlBuilder builder) {
        StringBuffer catalogindexString = new StringBuffer("");
        StringBuffer catalognameString = new StringBuffer("");
        StringBuffer cnttypeString = new StringBuffer("");
        StringBuffer seqnoString = new StringBuffer("");
        // Replaces any list given through setMyOrderLanMuList, so the setter's value never reaches
        // the URL.
        myOrderLanMuList = LanMuOrderDao.listLanMus(userid);
        // With a null list, none of the four query parameters is added. An empty list instead adds
        // all four with empty values.
        if (myOrderLanMuList == null) {
            return builder;
        }
        for (int i = 0; i < myOrderLanMuList.size(); i++) {
            MyOrderLanMu orderLanMu = myOrderLanMuList.get(i);
            // The first entry is appended bare and later ones with a leading underscore, so
            // indexes 11, 12 and 13 give "11_12_13". The four strings stay aligned by position
            // across entries.
            if (i == 0) {
                catalogindexString.append(orderLanMu.getCatalogindex());
                catalognameString.append(orderLanMu.getName());
                cnttypeString.append(orderLanMu.getLanMuType());
                seqnoString.append(orderLanMu.getPostion() + "");
            } else {
                catalogindexString.append("_" + orderLanMu.getCatalogindex());
                catalognameString.append("_" + orderLanMu.getName());
                cnttypeString.append("_" + orderLanMu.getLanMuType());
                seqnoString.append("_" + orderLanMu.getPostion());
            }
        }
        builder.addQueryParam("catalogindexs", catalogindexString.toString());
        try {
            // Only the names are URL-encoded as UTF-8; the other three values go in as built. Java
            // always supports UTF-8, so the catch branch does not run in practice.
            builder.addQueryParam("catalognames", URLEncoder.encode(catalognameString.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.addQueryParam("cnttypes", cnttypeString.toString());
        builder.addQueryParam("seqnos", seqnoString.toString());
        return builder;
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class getResClass() {
        return OrderLanMuMessageRes.class;
    }

    public List<MyOrderLanMu> getMyOrderLanMuList() {
        return myOrderLanMuList;
    }

    public void setMyOrderLanMuList(List<MyOrderLanMu> myOrderLanMuList) {
        this.myOrderLanMuList = myOrderLanMuList;
    }
}
