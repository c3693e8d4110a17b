/*
 * Holds one entry of a reading-history list as a mutable bean, with nearly every value kept as a
 * String, cntsource as an int and icon_file as a list of ReadHistoryIconFile. Each field has its
 * own getter and setter and no method touches another field, so values can be set in any order.
 * toString prints only part of this state.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.ReadHistoryIconFile;

import java.util.List;

public class ReadhistoryListMessage {

    private String authorname;

    private String chapterindex;

    private String chaptertitle;

    /**
     * chapterseno, cnttype, finishflag and productpkgindex are held as Strings, so any numeric use
     * needs parsing by the caller.
     */
    private String chapterseno;
    private String operatedate;

    private String subscribetime;

    private String cntindex;

    private String catindex;
    private String cntid;

    private String cntname;

    private String cnttype;

    private String createtime;

    private String finishflag;

    /**
     * The setter keeps the given list reference rather than a copy, and the getter hands back that
     * same reference, so changes made through the caller's list show up here; it is null until
     * set.
     */
    private List<ReadHistoryIconFile> icon_file;

    private String productpkgindex;

    private String volumeindex;

    private String volumeseno;

    /**
     * cntsource is the only int field, so it reads 0 until setCntsource runs.
     */
    private int cntsource;

    public String getCatindex() {
        return catindex;
    }

    public void setCatindex(String catindex) {
        this.catindex = catindex;
    }

    public int getCntsource() {
        return cntsource;
    }


    public List<ReadHistoryIconFile> getIcon_file() {
        return icon_file;
    }

    public void setIcon_file(List<ReadHistoryIconFile> icon_file) {
        this.icon_file = icon_file;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public void setChaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public void setCntsource(int cntsource) {
        this.cntsource = cntsource;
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

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getVolumeseno() {
        return volumeseno;
    }

    public void setVolumeseno(String volumeseno) {
        this.volumeseno = volumeseno;
    }

    public String getChapterseno() {
        return chapterseno;
    }

    public void setChapterseno(String chapterseno) {
        this.chapterseno = chapterseno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getProductpkgindex() {
        return productpkgindex;
    }

    public void setProductpkgindex(String productpkgindex) {
        this.productpkgindex = productpkgindex;
    }

    public String getChapterindex() {
        return chapterindex;
    }

    public void setChapterindex(String chapterindex) {
        this.chapterindex = chapterindex;
    }

    public String getCnttype() {
        return cnttype;
    }

    public void setCnttype(String cnttype) {
        this.cnttype = cnttype;
    }

    public String getVolumeindex() {
        return volumeindex;
    }

    public void setVolumeindex(String volumeindex) {
        this.volumeindex = volumeindex;
    }

    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    /**
     * The accessors for operatedate and subscribetime are spelled getOperateDate and
     * getSubscribeTime, so callers must use these capitalised names rather than names built from
     * the lower-case fields.
     */
    public String getOperateDate() {
        return operatedate;
    }

    public void setOperateDate(String operatedate) {
        this.operatedate = operatedate;
    }

    public String getSubscribeTime() {
        return subscribetime;
    }

    public void setSubscribeTime(String subscribetime) {
        this.subscribetime = subscribetime;
    }

    @Override
    public String toString() {
        // Lists cntindex through cntsource but leaves out chaptertitle, operatedate,
        // subscribetime, catindex, finishflag and icon_file, so logged output does not show those
        // values.
        return "ReadhistoryMessage [cntindex=" + cntindex + ", cntid=" + cntid + ", cntname=" + cntname + ", authorname=" + authorname
                + ", volumeseno=" + volumeseno + ", chapterseno=" + chapterseno + ", createtime=" + createtime + ", productpkgindex=" + productpkgindex
                + ", chapterindex=" + chapterindex + ", cnttype=" + cnttype + ", volumeindex=" + volumeindex + ", cntsource=" + cntsource + "]";
    }
}
