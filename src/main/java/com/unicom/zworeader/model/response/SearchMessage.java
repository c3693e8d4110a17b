/*
 * Holds one search result as a mutable bean: content ids and name, author id and name, status and
 * type flags, two comment strings, division values and a list of Icon_file entries, all as Strings
 * apart from the list. Each field has its own getter and setter and no method reads another field,
 * so values can be set in any order. There is no toString override, so printing an instance shows
 * the default Object text.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class SearchMessage {
    /**
     * The list reference is stored and returned as given, so a caller changing its own list after
     * setIcon_file changes what getIcon_file returns; it is null until set.
     */
    private List<Icon_file> icon_file;

    private String productpkgindex;

    private String servicekey;

    private String cntindex;

    private String cntid;

    private String cntname;

    /**
     * status, finishflag and cnttype are Strings, so any numeric comparison needs parsing by the
     * caller.
     */
    private String status;

    private String authorid;

    private String authorname;

    private String finishflag;

    private String cnttype;

    /**
     * division and divisiontype are stored separately; nothing here keeps them consistent with
     * each other.
     */
    private String division;

    /**
     * bcomment and scomment are separate free-text fields; no length limit or trimming is applied
     * when they are set.
     */
    private String bcomment;

    private String scomment;

    private String divisiontype;

    public List<Icon_file> getIcon_file() {
        return icon_file;
    }

    public void setIcon_file(List<Icon_file> icon_file) {
        this.icon_file = icon_file;
    }

    public String getProductpkgindex() {
        return productpkgindex;
    }

    public void setProductpkgindex(String productpkgindex) {
        this.productpkgindex = productpkgindex;
    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getCntid() {
        return cntid;
    }

    public void setCntid(String cntid) {
        this.cntid = cntid;
    }

    public String getCntname() {
        return cntname;
    }

    public void setCntname(String cntname) {
        this.cntname = cntname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getCnttype() {
        return cnttype;
    }

    public void setCnttype(String cnttype) {
        this.cnttype = cnttype;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getBcomment() {
        return bcomment;
    }

    public void setBcomment(String bcomment) {
        this.bcomment = bcomment;
    }

    public String getScomment() {
        return scomment;
    }

    public void setScomment(String scomment) {
        this.scomment = scomment;
    }

    public String getDivisiontype() {
        return divisiontype;
    }

    public void setDivisiontype(String divisiontype) {
        this.divisiontype = divisiontype;
    }

    /**
     * The servicekey accessors come last although the field is declared near the top; member order
     * has no effect on behaviour.
     */
    public String getServicekey() {
        return servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }

}
