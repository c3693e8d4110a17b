/*
 * Holds one comment entry as fourteen text fields, each with a plain getter and setter. A caller
 * fills it through the setters and reads it back through the getters. Nothing is checked or
 * converted on the way: a setter stores exactly what it is given, null included, and every getter
 * returns null until its setter has run.
 */
package com.unicom.zworeader.model.response;

/**
 * Unlike CommentMessage, this type has no superclass besides Object and adds three avatar fields,
 * so the two cannot stand in for each other.
 */
public class CommentListMessage {
    private String cmtindex;
    private String avatar_s;
    private String cntid;
    private String cntindex;
    private String cntname;
    private String commentdesc;
    /**
     * The counts are kept as strings, so a caller that needs a number must parse goodcount and
     * badcount itself and handle null or non-numeric text.
     */
    private String goodcount;
    private String badcount;
    /**
     * createtime is also raw text, and no date format is enforced here.
     */
    private String createtime;
    private String userindex;
    private String nickname;
    private String avatar_m;
    private String avatar_l;
    private String servicekey;

    /**
     * An explicit no-argument constructor that leaves every field null.
     */
    public CommentListMessage() {
    }

    public String getAvatar_l() {
        return this.avatar_l;
    }

    public void setAvatar_l(String avatar_l) {
        this.avatar_l = avatar_l;
    }

    public String getAvatar_m() {
        return this.avatar_m;
    }

    public void setAvatar_m(String avatar_m) {
        this.avatar_m = avatar_m;
    }

    public String getAvatar_s() {
        return this.avatar_s;
    }

    public void setAvatar_s(String avatar_s) {
        this.avatar_s = avatar_s;
    }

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

    public String getCmtindex() {
        return this.cmtindex;
    }

    public void setCmtindex(String cmtindex) {
        this.cmtindex = cmtindex;
    }

    public String getCommentdesc() {
        return this.commentdesc;
    }

    public void setCommentdesc(String commentdesc) {
        this.commentdesc = commentdesc;
    }

    public String getGoodcount() {
        return this.goodcount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getBadcount() {
        return this.badcount;
    }

    public void setBadcount(String badcount) {
        this.badcount = badcount;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserindex() {
        return this.userindex;
    }

    public void setUserindex(String userindex) {
        this.userindex = userindex;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getServicekey() {
        return this.servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }
}
