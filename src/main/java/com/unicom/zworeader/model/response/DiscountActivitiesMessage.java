/*
 * Describes one activity entry through six string fields, each with a getter and setter that store
 * and return the value unchanged.
 */
package com.unicom.zworeader.model.response;

public class DiscountActivitiesMessage {
    private String activedesc;
    private String activeurl;
    private String activename;
    private String activeImgUrl;
    private String prikeyid;
    /**
     * displayflag starts as "1", so an instance whose setter never runs still reports "1", while
     * setDisplayflag(null) replaces that default with null. DiscountActivityDetailMessage has no
     * such default, so the same flag is null there until set.
     */
    private String displayflag="1";

    public String getActivedesc() {
        return activedesc;
    }

    public void setActivedesc(String activedesc) {
        this.activedesc = activedesc;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public String getActivename() {
        return activename;
    }

    public void setActivename(String activename) {
        this.activename = activename;
    }

    public String getActiveImgUrl() {
        return activeImgUrl;
    }

    public void setActiveImgUrl(String activeImgUrl) {
        this.activeImgUrl = activeImgUrl;
    }

    public String getPrikeyid() {
        return prikeyid;
    }

    public void setPrikeyid(String prikeyid) {
        this.prikeyid = prikeyid;
    }

    public String getDisplayflag() {
        return displayflag;
    }

    public void setDisplayflag(String displayflag) {
        this.displayflag = displayflag;
    }
}
