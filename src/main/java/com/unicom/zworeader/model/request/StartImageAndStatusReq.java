/*
 * Plain request bean holding a source number, an opts string and a picture type, each with its own
 * getter and setter, and no URL or response logic.
 */
package com.unicom.zworeader.model.request;

public class StartImageAndStatusReq extends RequestBaseBean {
    private int source ;
    private String opts;
    private String pictype;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getOpts() {
        return opts;
    }

    public void setOpts(String opts) {
        this.opts = opts;
    }

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }
}
