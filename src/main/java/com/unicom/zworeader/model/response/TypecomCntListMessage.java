/*
 * Holds one content item's descriptive fields as private values, each reached only through a
 * paired getter and setter: author, catalog, names, ids, owner, service key, newest chapter title
 * and times, plus a list of Icon_file entries. No method computes anything or reads another field,
 * so the object only carries what other code fills in and reads back. Every value except
 * finishflag, volumeseno and icon_file is a String, so any numeric or date handling is left to
 * callers.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class TypecomCntListMessage {
    private String authorname;

    private String catalogname;
    /**
     * Unlike V3AuthorDetailContent, where finishflag is a String, this one is an int and reads 0
     * when never set.
     */
    private int finishflag;
    private String productpkgindex;

    /**
     * The list is stored and returned by reference, and stays null until setIcon_file is called.
     */
    private List<Icon_file> icon_file;

    private String cntindex;
    private String cntid;
    private String cntname;

    private String status;

    private String ownerindex1;

    private String ownerid1;
    private String ownername1;

    private String cnttype;

    private String servicekey;
    private String serialnewestchaptitle;
    //审刊时间
    private String audittime;
    private String createtime;
    /**
     * Only a getter exists for volumeseno and no method here assigns it, so through this class's
     * methods it always reads its default of 0.
     */
    private int volumeseno;
    public String getAuthorname() {
        return authorname;
    }
    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }
    public String getCatalogname() {
        return catalogname;
    }
    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }
    public int getFinishflag() {
        return finishflag;
    }
    public void setFinishflag(int finishflag) {
        this.finishflag = finishflag;
    }
    public String getProductpkgindex() {
        return productpkgindex;
    }
    public void setProductpkgindex(String productpkgindex) {
        this.productpkgindex = productpkgindex;
    }
    public List<Icon_file> getIcon_file() {
        return icon_file;
    }
    public void setIcon_file(List<Icon_file> icon_file) {
        this.icon_file = icon_file;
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
    public String getOwnerindex1() {
        return ownerindex1;
    }
    public void setOwnerindex1(String ownerindex1) {
        this.ownerindex1 = ownerindex1;
    }
    public String getOwnerid1() {
        return ownerid1;
    }
    public void setOwnerid1(String ownerid1) {
        this.ownerid1 = ownerid1;
    }
    public String getOwnername1() {
        return ownername1;
    }
    public void setOwnername1(String ownername1) {
        this.ownername1 = ownername1;
    }
    public String getCnttype() {
        return cnttype;
    }
    public void setCnttype(String cnttype) {
        this.cnttype = cnttype;
    }
    public String getServicekey() {
        return servicekey;
    }
    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }
    /**
     * From here on the accessor names are camel-cased (SerialNewestChapterTitle, AuditTime,
     * CreateTime) while the fields stay lower-case, so code that pairs accessors with fields by
     * name must allow for the different spelling.
     */
    public void setSerialNewestChapterTitle(String serialnewestchaptitle) {
        this.serialnewestchaptitle = serialnewestchaptitle;
    }

    public String getSerialNewestChapterTitle() {
        return serialnewestchaptitle;
    }
    public void setAuditTime(String audittime) {
        this.audittime = audittime;
    }

    public String getAuditTime() {
        return audittime;
    }
    public void setCreateTime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreateTime() {
        return createtime;
    }
    public int getVolumeSeno() {
        return volumeseno;
    }
}
