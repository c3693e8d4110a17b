/*
 * Builds the GET URL for one page of banners. The source id, page index, current page and limit go
 * into the path, the banner flag goes into the query string, and replies are typed as BannerRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BaseRes;

/**
 * 类描述：分页获取banner
 */
public class BannerPageIndexRequest extends CommonReq {
    /*
    * pageindex	string N	要访问的页码索引
limit	string N	每页返回的图书数量
curpage	string N	下一页
bannerflag	int Y	banner位置标识
    * */
    private String pageindex;
    /**
     * These string fields have no default; one left unset is written into the URL as the text
     * "null".
     */
    private String limit;
    private String curpage;
    private int bannerflag;

    public BannerPageIndexRequest(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {

        String url = Correspond.activeRestUrl + "read/recommend/getBannerByPageIndex";
        // Example: pageindex "2", curpage "1", limit "10" and bannerflag 3 give
        // read/recommend/getBannerByPageIndex/{sourceId}/2/1/10?bannerflag=3 under activeRestUrl.
        StringBuffer sb = new StringBuffer(url);
        sb.append("/").append(Correspond.sourceId + "/");
        sb.append(pageindex+"/") ;
        sb.append(curpage + "/");
        sb.append(limit) ;
        sb.append("?bannerflag="+bannerflag);
        return sb.toString();
    }

    @Override
    public BaseRes getResBean() {
        // Returns null; the reply type comes from getResClass.
        return null;
    }

    @Override
    public Class getResClass() {
        return BannerRes.class;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getCurpage() {
        return curpage;
    }

    public void setCurpage(String curpage) {
        this.curpage = curpage;
    }

    public int getBannerflag() {
        return bannerflag;
    }

    public void setBannerflag(int bannerflag) {
        this.bannerflag = bannerflag;
    }
}
