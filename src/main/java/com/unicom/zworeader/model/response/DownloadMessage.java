/*
 * Holds one downloadable item on top of Message: thirteen string fields naming the content, its
 * chapter and segment, a download URL, centsize and width. Each getter returns exactly what its
 * setter stored, and null before that.
 */
package com.unicom.zworeader.model.response;

public class DownloadMessage extends Message {
    /**
     * centsize and width are strings, so any arithmetic on them needs a parse by the caller, which
     * must handle null and non-numeric text.
     */
    private String centsize;
    private String cntid;
    private String cntname;
    private String cntindex;
    private String chapterallindex;
    /**
     * The field and its accessors are spelled chapertitle, getChapertitle and setChapertitle; keep
     * that spelling when adding callers.
     */
    private String chapertitle;
    /**
     * The URL is stored as given, and nothing here checks its form or that it is non-empty.
     */
    private String downloadurl;
    /**
     * para1 is passed through as opaque text, with no meaning assigned in this class.
     */
    private String para1;
    private String segmentindex;
    private String segmentname;
    /**
     * segmenttype, like the other segment fields, is a string rather than a number or enum, so
     * comparisons must be string comparisons.
     */
    private String segmenttype;
    private String servicekey;
    private String width;

    public String getCntindex() {
        return this.cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getCntid() {
        return this.cntid;
    }

    public void setCntid(String cntid) {
        this.cntid = cntid;
    }

    public String getCntname() {
        return this.cntname;
    }

    public void setCntname(String cntname) {
        this.cntname = cntname;
    }

    public String getChapterallindex() {
        return this.chapterallindex;
    }

    public void setChapterallindex(String chapterallindex) {
        this.chapterallindex = chapterallindex;
    }

    public String getChapertitle() {
        return this.chapertitle;
    }

    public void setChapertitle(String chapertitle) {
        this.chapertitle = chapertitle;
    }

    public String getSegmenttype() {
        return this.segmenttype;
    }

    public void setSegmenttype(String segmenttype) {
        this.segmenttype = segmenttype;
    }

    public String getSegmentindex() {
        return this.segmentindex;
    }

    public void setSegmentindex(String segmentindex) {
        this.segmentindex = segmentindex;
    }

    public String getSegmentname() {
        return this.segmentname;
    }

    public void setSegmentname(String segmentname) {
        this.segmentname = segmentname;
    }

    public String getCentsize() {
        return this.centsize;
    }

    public void setCentsize(String centsize) {
        this.centsize = centsize;
    }

    public String getPara1() {
        return this.para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getWidth() {
        return this.width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDownloadurl() {
        return this.downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getServicekey() {
        return this.servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }
}
