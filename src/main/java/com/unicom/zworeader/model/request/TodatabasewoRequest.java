/*
 * Builds the GET URL for the todatabasewo fee endpoint from ten string fields, each defaulting to
 * "" and set through its own setter. generUrl ignores the user id passed to the constructor and
 * reads it from the shared login result. That user id goes into the path after the source id, and
 * every field is added as a query parameter in a fixed order. Each getResBean call returns a new
 * TodatabasewoRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.TodatabasewoRes;

import unnamed.UrlBuilder;

public class TodatabasewoRequest extends CommonReq {

    public TodatabasewoRequest(String userid, String token) {
        super(userid, token);
    }


    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    /**
     * The fields are declared among the accessors. Each starts as "", so an unset field reaches
     * addQueryParam as an empty string rather than null.
     */
    private String productid = "";

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCntid() {
        return cntid;
    }

    public void setCntid(String cntid) {
        this.cntid = cntid;
    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getChapterseno() {
        return chapterseno;
    }

    public void setChapterseno(String chapterseno) {
        this.chapterseno = chapterseno;
    }

    public String getProductpkgid() {
        return productpkgid;
    }

    public void setProductpkgid(String productpkgid) {
        this.productpkgid = productpkgid;
    }

    public String getSubregtype() {
        return subregtype;
    }

    public void setSubregtype(String subregtype) {
        this.subregtype = subregtype;
    }

    public String getSerialchargeflag() {
        return serialchargeflag;
    }

    public void setSerialchargeflag(String serialchargeflag) {
        this.serialchargeflag = serialchargeflag;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    private String channelid = "";

    private String cntid = "";

    private String cntindex = "";

    private String chapterseno = "";

    private String productpkgid = "";

    private String subregtype = "";

    private String serialchargeflag = "";

    private String catid = "";

    private String pageid = "";


    @Override
    public BaseRes getResBean() {
        // A fresh response object is made on every call; none is kept on the request.
        return new TodatabasewoRes();
    }

    @Override
    public Class getResClass() {
        return TodatabasewoRes.class;
    }

    @Override
    public String generUrl() {

        // Precondition: ServiceCtrl.loginRes, its message and its account info must all be
        // present, because they are read without null checks.
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        String token = ServiceCtrl.loginRes.getMessage().getToken();
        // With source id 3 and user id u1, the path ends in ".../read/fee/todatabasewo/3/u1", with
        // no trailing slash and no token segment.
        String url = Correspond.activeRestUrl + "read/fee/todatabasewo/" + Correspond.sourceId + "/" + userid;
        UrlBuilder builder = new UrlBuilder(url);
        // All ten parameters are added even when empty, in the order productid, channelid, cntid,
        // cntindex, chapterseno, productpkgid, subregtype, serialchargeflag, catid, pageid. A
        // setter given null passes null to addQueryParam.
        builder.addQueryParam("productid", productid);
        builder.addQueryParam("channelid", channelid);
        builder.addQueryParam("cntid", cntid);
        builder.addQueryParam("cntindex", cntindex);
        builder.addQueryParam("chapterseno", chapterseno);
        builder.addQueryParam("productpkgid", productpkgid);
        builder.addQueryParam("subregtype", subregtype);
        builder.addQueryParam("serialchargeflag", serialchargeflag);
        builder.addQueryParam("catid", catid);
        builder.addQueryParam("pageid", pageid);
        return builder.toString();
    }
}
