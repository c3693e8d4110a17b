package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntMarkCntListRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.UrlBuilder;

public class CntMarkCntListReq extends CommonReq{

    private String cntmark;
    /**
     * Defaults to the first page with up to 100 entries. Both values become path segments after
     * the mark.
     */
    private int curPage  = 1;
    private int limit = 100;
    private CntMarkCntListRes cpCntListRes;
    public CntMarkCntListReq(String request_type_flag, String listener_api_flag) {
        super(request_type_flag,listener_api_flag);
    }
    @Override
    public String generUrl() {
        UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl + "read/cat/bookmark/cntlist" +"/"+Correspond.sourceId+"/");
        String encodedMark = cntmark;
        try {
            // cntmark must be set first, because URLEncoder.encode throws on null. UTF-8 is a
            // charset every Java platform must support, so the catch is not reached in practice.
            // The encoded form is kept in a local, so the field keeps the original mark.
            encodedMark = URLEncoder.encode(cntmark,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The segments go in the order mark, page, limit, and the server reads them by position.
        urlBuilder.appendPath(encodedMark);
        urlBuilder.appendPath("" + curPage);
        urlBuilder.appendPath("" + limit);
        return urlBuilder.toString();
    }

    @Override
    public BaseRes getResBean() {
        return cpCntListRes;
    }

    @Override
    public Class getResClass() {
        return CntMarkCntListRes.class;
    }
    public String getCntmark() {
        return cntmark;
    }
    public void setCntmark(String cntmark) {
        this.cntmark = cntmark;
    }
    public int getCurPage() {
        return curPage;
    }
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
    public int getLimit() {
        return limit;
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
