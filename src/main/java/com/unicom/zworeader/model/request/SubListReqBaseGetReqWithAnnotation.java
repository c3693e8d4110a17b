/*
 * GET request for the fee sublist endpoint. getServerUrl builds the path from the source id, user
 * id and token. The three fields marked @RequestParam hold the page number, page size and charge
 * type for the annotation-driven base class, and replies are typed as SubListRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.SubListRes;

import unnamed.UrlBuilder;

public class SubListReqBaseGetReqWithAnnotation extends BaseGetReqWithAnnotation {


    @RequestParam
    private int pagenum;
    @RequestParam
    private int pagecount;
    @RequestParam
    private int chargetype;

    public SubListReqBaseGetReqWithAnnotation(String userid, String token) {
        super(userid, token);
    }

    /**
     * Private and never assigned in this class, so getResBean returns null.
     */
    private SubListRes subListRes;

    @Override
    public UrlBuilder getServerUrl() {
        // The base is activeRestUrl + "read/fee/sublist/" + sourceId + "/". The user id and then
        // the token are appended as path segments in that order.
        UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl+"read/fee/sublist/"+Correspond.sourceId+"/");
        urlBuilder.addPathSegment(getUserid());
        urlBuilder.addPathSegment(getToken());
        return urlBuilder;
    }

    @Override
    public BaseRes getResBean() {
        return subListRes;
    }

    @Override
    public Class getResClass() {
        return SubListRes.class;
    }

    public int getChargetype() {
        return chargetype;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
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
}
