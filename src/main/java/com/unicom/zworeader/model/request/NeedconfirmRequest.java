/*
 * Builds the GET address for the need-confirm message query and names NeedconfirmRes as its reply
 * type. The base REST address, the source id, the user id and the token form the path, and feenum
 * is added as a query only when it has been set. firstnetpay is kept with accessors but does not
 * enter the address.
 */
package com.unicom.zworeader.model.request;

import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.NeedconfirmRes;

import unnamed.UrlBuilder;

public class NeedconfirmRequest extends CommonReq {
    private String firstnetpay;
    private String feenum;

    public String getFeenum() {
        return feenum;
    }

    public void setFeenum(String feenum) {
        this.feenum = feenum;
    }

    public NeedconfirmRequest(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {
        UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl
                + "read/msg/needconfirm/" + Correspond.sourceId + "/");
        urlBuilder.appendPath(userid);
        urlBuilder.appendPath(token);
        // TextUtils.isEmpty treats null and "" alike, so a feenum of "200" adds ?feenum=200, while
        // an unset or empty value leaves the query off.
        if (!TextUtils.isEmpty(feenum)) {
            urlBuilder.addParam("feenum", feenum);
        }
        return urlBuilder.toString();
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class getResClass() {
        return NeedconfirmRes.class;
    }

    public String getFirstnetpay() {
        return firstnetpay;
    }

    public void setFirstnetpay(String firstnetpay) {
        this.firstnetpay = firstnetpay;
    }
}
