/*
 * Paged reply for the activity list. It holds the paging counters and search id, and the current
 * page of items as a list of ActivitylistMessage.
 */
package com.unicom.zworeader.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 活动
 */
public class ActivelistRes extends BaseRes {
    private int totalPage;
    /**
     * Starts at -1, so until it is set getTotal returns -1 rather than 0.
     */
    private int total = -1;
    private String searchid;
    private int pagenum;
    private int curnum;
    /**
     * Starts as an empty list, so getMessage is never null unless setMessage(null) is called.
     */
    private List<ActivitylistMessage> message = new ArrayList<ActivitylistMessage>();

   public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSearchid() {
        return searchid;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getCurnum() {
        return curnum;
    }

    public void setCurnum(int curnum) {
        this.curnum = curnum;
    }

    public List<ActivitylistMessage> getMessage() {
        return message;
    }

    /**
     * Replaces the list reference; the given list is stored as is.
     */
    public void setMessage(List<ActivitylistMessage> message) {
        this.message = message;
    }
    
    @Override
    public String toString() {
        // The label printed is "ActivitylistRes", which is not the class name.
        return "ActivitylistRes [curnum=" + curnum + ", message=" + message
                + ", pagenum=" + pagenum + ", searchid=" + searchid + ", total="
                + total + ", totalPage=" + totalPage + "]";
    }

}
