/*
 * Request bean for a paged list query. It carries a user index, a charge type, a page number, a
 * page size and a source, plus the ServiceCtrl.UICallback passed to its only constructor. The
 * class stores these values and hands them back through accessors, with no URL or response logic
 * of its own.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl;

public class SubListReq extends RequestBaseBean {
    private String userindex;
    private int chargetype;
    private int pagenum;
    private int pagecount;
    private int source;
    /**
     * Set by the constructor and replaceable later through setuICallback; this class only stores
     * it and never invokes it.
     */
    private ServiceCtrl.UICallback uICallback;

    public int getSource() {
        return source;
    }

    /**
     * There is no no-argument constructor, so each instance begins with whatever callback is
     * passed, possibly null.
     */
    public SubListReq(ServiceCtrl.UICallback uICallback) {
        this.uICallback = uICallback;
    }

    public ServiceCtrl.UICallback getuICallback() {
        return uICallback;
    }

    public void setuICallback(ServiceCtrl.UICallback uICallback) {
        this.uICallback = uICallback;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getUserindex() {
        return userindex;
    }

    public void setUserindex(String userindex) {
        this.userindex = userindex;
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

    public int getChargetype() {
        return chargetype;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }
}
