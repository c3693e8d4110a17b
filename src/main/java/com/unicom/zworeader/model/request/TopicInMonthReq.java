/*
 * Builds the GET URL for getAllCatLstInMonth with datetime, page number, page size and page index
 * as query values. pageindex is fixed at construction. Its response bean is created lazily once
 * and reused across calls.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.TopicInMonthRes;

public class TopicInMonthReq extends CommonReq {

    private int pagenum;
    private int pagecount;
    private String datetime;
    private int pageindex;

    public TopicInMonthReq(String userid, String token) {
        super(userid, token);
        // The two-argument constructor sets pageindex to 13. Because pageindex has no setter,
        // another value needs the three-argument constructor.
        pageindex = 13;
    }

    public TopicInMonthReq(String userid, String token, int pageindex) {
        super(userid, token);
        this.pageindex = pageindex;
    }

    @Override
    public String generUrl() {
        // The query is assembled by hand and values are inserted as is. Datetime X, pagenum 1,
        // pagecount 10 and pageindex 13 give "?datetime=X&pagenum=1&pagecount=10&pageindex=13",
        // and an unset datetime appears as "datetime=null".
        StringBuffer sb = new StringBuffer(Correspond.activeRestUrl + "read/cat/subject/getAllCatLstInMonth/"
                + Correspond.sourceId + "?");
        sb.append("datetime=");
        sb.append(datetime);
        sb.append("&pagenum=");
        sb.append(pagenum);
        sb.append("&pagecount=");
        sb.append(pagecount);
        sb.append("&pageindex=").append(pageindex);

        return sb.toString();
    }

    private TopicInMonthRes mResponse;

    @Override
    public BaseRes getResBean() {
        // Created on the first call; later calls return the same instance.
        if (mResponse == null) {
            mResponse = new TopicInMonthRes();
        }
        return mResponse;
    }

    @Override
    public Class getResClass() {
        return TopicInMonthRes.class;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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
