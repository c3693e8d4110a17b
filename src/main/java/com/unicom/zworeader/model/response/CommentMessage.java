/*
 * Carries the same comment data as CommentListMessage, minus the avatars, on top of whatever
 * Message provides. Each of the eleven fields is a string that is stored and returned unchanged,
 * and each is null until set.
 */
package com.unicom.zworeader.model.response;

public class CommentMessage extends Message {
    /**
     * Several fields start with a capital letter while their accessors use the usual spelling, so
     * code that reads fields by name, such as reflection, sees Cmtindex rather than cmtindex.
     */
    private String Cmtindex;
    private String servicekey;
    private String cntindex;
    private String cntid;
    private String cntname;
    private String Nickname;
    private String Commentdesc;
    private String Goodcount;
    private String Badcount;
    private String Createtime;
    private String Userindex;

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

    public String getCmtindex() {
        return Cmtindex;
    }

    public void setCmtindex(String cmtindex) {
        // No this prefix is needed because the parameter differs from the field only in case.
        // Renaming the field to lowercase would make this line assign the parameter to itself.
        Cmtindex = cmtindex;
    }

    public String getCommentdesc() {
        return Commentdesc;
    }

    public void setCommentdesc(String commentdesc) {
        Commentdesc = commentdesc;
    }

    public String getGoodcount() {
        return Goodcount;
    }

    public void setGoodcount(String goodcount) {
        Goodcount = goodcount;
    }

    public String getBadcount() {
        return Badcount;
    }

    public void setBadcount(String badcount) {
        Badcount = badcount;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public String getUserindex() {
        return Userindex;
    }

    public void setUserindex(String userindex) {
        Userindex = userindex;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getServicekey() {
        return servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }


}
