/*
 * Plain BaseReq bean holding a content index string and an integer operation type. The empty
 * constructor leaves them at null and 0 until their setters run.
 */
package com.unicom.zworeader.model.request;

public class SupportOperateReq extends BaseReq {

    private String cntindex;

    private int operatetype;

    public SupportOperateReq() {

    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public int getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(int operatetype) {
        this.operatetype = operatetype;
    }
}
