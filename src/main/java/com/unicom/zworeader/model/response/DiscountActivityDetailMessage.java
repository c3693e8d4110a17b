/*
 * Holds the full record of one activity: text fields for its description, links, timing and
 * sharing, plus a list of further records of the same type. Every accessor stores or returns its
 * value unchanged, so all fields are null until their setters run, and nothing ties starttime to
 * endtime.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class DiscountActivityDetailMessage {
    private String activecontent;
    private String activedesc;
    private String activeurl;
    private String activename;
    private String activeImgUrl;
    private String prikeyid;
    /**
     * Start and end times are plain strings, and any comparison or parsing is left to the caller.
     */
    private String starttime;
    private String endtime;
    /**
     * The list element type is this class itself, so each recommended entry can carry its own
     * recommendActivityList. Code that walks these lists recursively must stop on null or on an
     * entry that refers back to one already visited.
     */
    private List<DiscountActivityDetailMessage> recommendActivityList;
    private String winnerlinkurl;
    private String sharedesc;
    /**
     * This field has no default here, so displayflag is null until set.
     */
    private String displayflag;
    private String voteindex;
    private String gbooklisttitle;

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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }


    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public List<DiscountActivityDetailMessage> getRecommendActivityList() {
        return recommendActivityList;
    }

    public void setRecommendActivityList(List<DiscountActivityDetailMessage> recommendActivityList) {
        this.recommendActivityList = recommendActivityList;
    }

    public String getWinnerlinkurl() {
        return winnerlinkurl;
    }

    public void setWinnerlinkurl(String winnerlinkurl) {
        this.winnerlinkurl = winnerlinkurl;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public String getActivecontent() {
        return activecontent;
    }

    public void setActivecontent(String activecontent) {
        this.activecontent = activecontent;
    }

    public String getDisplayflag() {
        return displayflag;
    }

    public void setDisplayflag(String displayflag) {
        this.displayflag = displayflag;
    }

    public String getVoteindex() {
        return voteindex;
    }

    public void setVoteindex(String voteindex) {
        this.voteindex = voteindex;
    }

    /**
     * The accessor pair is spelled getGbookListTitle and setGbookListTitle while the field is
     * gbooklisttitle, so a search for either spelling alone finds only half the uses.
     */
    public String getGbookListTitle() {
        return gbooklisttitle;
    }

    public void setGbookListTitle(String gbooklisttitle) {
        this.gbooklisttitle = gbooklisttitle;
    }
}
