/*
 * Builds the GET URL for a paged chapter list of one content item and types the reply as
 * ChalistRes. generUrl appends content index, page number, page size and sort type as path
 * segments after the source id, then adds userid, catid and cnttype as query parameters.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ChalistRes;

import unnamed.UrlBuilder;

/**
 * 图书详情页请求参数
 *
 */
public class Book3ChaptersReq extends CommonReq {

    /**
     * Empty by default; set it before building the URL, because it fills the first path segment
     * after the source id.
     */
    private String cntindex = "";
    private int pagenum;
    private int pagecount;
    private String catid = "0";
    private int cnttype = 0;
    private int sorttype;
    /**
     * Sent as the userid query value and separate from the user id given to the constructor;
     * defaults to "0".
     */
    private String userID = "0";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getCnttype() {
        return cnttype;
    }

    public void setCnttype(int cnttype) {
        this.cnttype = cnttype;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getSorttype() {
        return sorttype;
    }

    public void setSorttype(int sorttype) {
        this.sorttype = sorttype;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public Book3ChaptersReq(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {
        UrlBuilder sb = new UrlBuilder(Correspond.activeRestUrl + "read/cnt/chalist/" + Correspond.sourceId + "/");
        // For cntindex "123", page 1, 20 per page and sort type 0, the segments follow in the
        // order 123, 1, 20, 0, and then the defaults add userid 0, catid 0 and cnttype 0.
        sb.appendPath(cntindex);
        sb.appendPath(pagenum + "");
        sb.appendPath(pagecount + "");
        sb.appendPath(sorttype + "");
        sb.appendParam("userid", userID);
        sb.appendParam("catid", catid);
        sb.appendParam("cnttype", cnttype + "");
        return sb.toString();
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class getResClass() {
        return ChalistRes.class;
    }

}
