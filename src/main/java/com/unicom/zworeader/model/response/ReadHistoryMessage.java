/*
 * Holds one reading-history record as a plain mutable bean made of String and int fields, each
 * with a matching getter and setter, plus a toString that prints every field. No method reads or
 * changes any field but its own accessor pair, so fields can be set in any order and none depends
 * on another. A new instance starts with every String field null and every int field 0, so a
 * reader of this object cannot tell an unset int from one deliberately set to 0.
 */
package com.unicom.zworeader.model.response;

/**
 * Accessor names are the field names with the first letter capitalised, keeping underscores
 * (getCntindex for cntindex, getFee_2g for fee_2g), so renaming a field without renaming its pair
 * changes the property name that callers see.
 */
public class ReadHistoryMessage {

    private String authorname;

    /**
     * The setter stores whatever text it is given, including null, with no length or format check.
     */
    private String beffivechar;

    /**
     * beginchapter, catalogindex and chapterflag are primitive ints, so their setters cannot store
     * null and their getters never return null.
     */
    private int beginchapter;

    private int catalogindex;

    private String catalogname;

    private String catindex;

    private int chapterflag;

    /**
     * chapterindex is a String while chapterseno below is an int; no code here keeps the two in
     * step.
     */
    private String chapterindex;

    private int chapterseno;

    private String chaptertitle;

    private int chargetype;

    /**
     * charindex, offset, paragraphindex and wordindex are independent ints with no range checks,
     * so negative values are stored exactly as given.
     */
    private int charindex;

    /**
     * cntid and cntindex are kept separately; nothing here derives one from the other or checks
     * that they match.
     */
    private String cntid;

    private String cntindex;

    private String cntname;

    private int cnttype ;

    /**
     * createtime is kept as unparsed text, so any date handling happens in callers.
     */
    private String createtime;

    private String ctsource;

    /**
     * fee_2g and fee_3g are separate ints and no relation between them is enforced.
     */
    private int fee_2g;

    private int fee_3g;

    private int finishflag;

    private int offset;

    private int paragraphindex;

    private String productid;

    private int productpkgindex;

    private String ptcontentid;

    private String servicekey;

    /**
     * status is a bare int; no set of allowed values is checked by the setter.
     */
    private int status;

    private String userindex;

    /**
     * volumeallindex and volumeseno are Strings even though most index fields in this class are
     * ints, so callers that compare them numerically must parse them first.
     */
    private String volumeallindex;

    private String volumeseno;

    private int wordindex;

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getBeffivechar() {
        return beffivechar;
    }

    public void setBeffivechar(String beffivechar) {
        this.beffivechar = beffivechar;
    }

    public int getBeginchapter() {
        return beginchapter;
    }

    public void setBeginchapter(int beginchapter) {
        this.beginchapter = beginchapter;
    }

    public int getCatalogindex() {
        return catalogindex;
    }

    public void setCatalogindex(int catalogindex) {
        this.catalogindex = catalogindex;
    }

    public String getCatalogname() {
        return catalogname;
    }

    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public String getCatindex() {
        return catindex;
    }

    public void setCatindex(String catindex) {
        this.catindex = catindex;
    }

    public int getChapterflag() {
        return chapterflag;
    }

    public void setChapterflag(int chapterflag) {
        this.chapterflag = chapterflag;
    }

    public String getChapterindex() {
        return chapterindex;
    }

    public void setChapterindex(String chapterindex) {
        this.chapterindex = chapterindex;
    }

    public int getChapterseno() {
        return chapterseno;
    }

    public void setChapterseno(int chapterseno) {
        this.chapterseno = chapterseno;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public void setChaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public int getChargetype() {
        return chargetype;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }

    public int getCharindex() {
        return charindex;
    }

    public void setCharindex(int charindex) {
        this.charindex = charindex;
    }

    public String getCntid() {
        return cntid;
    }

    public void setCntid(String cntid) {
        this.cntid = cntid;
    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getCntname() {
        return cntname;
    }

    public void setCntname(String cntname) {
        this.cntname = cntname;
    }

    public int getCnttype() {
        return cnttype;
    }

    public void setCnttype(int cnttype) {
        this.cnttype = cnttype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCtsource() {
        return ctsource;
    }

    public void setCtsource(String ctsource) {
        this.ctsource = ctsource;
    }

    public int getFee_2g() {
        return fee_2g;
    }

    public void setFee_2g(int fee_2g) {
        this.fee_2g = fee_2g;
    }

    public int getFee_3g() {
        return fee_3g;
    }

    public void setFee_3g(int fee_3g) {
        this.fee_3g = fee_3g;
    }

    public int getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(int finishflag) {
        this.finishflag = finishflag;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getParagraphindex() {
        return paragraphindex;
    }

    public void setParagraphindex(int paragraphindex) {
        this.paragraphindex = paragraphindex;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getProductpkgindex() {
        return productpkgindex;
    }

    public void setProductpkgindex(int productpkgindex) {
        this.productpkgindex = productpkgindex;
    }

    public String getPtcontentid() {
        return ptcontentid;
    }

    public void setPtcontentid(String ptcontentid) {
        this.ptcontentid = ptcontentid;
    }

    public String getServicekey() {
        return servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserindex() {
        return userindex;
    }

    public void setUserindex(String userindex) {
        this.userindex = userindex;
    }

    public String getVolumeallindex() {
        return volumeallindex;
    }

    public void setVolumeallindex(String volumeallindex) {
        this.volumeallindex = volumeallindex;
    }

    public String getVolumeseno() {
        return volumeseno;
    }

    public void setVolumeseno(String volumeseno) {
        this.volumeseno = volumeseno;
    }

    public int getWordindex() {
        return wordindex;
    }

    public void setWordindex(int wordindex) {
        this.wordindex = wordindex;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation of every field in declaration order; null Strings
        // appear as the word null, unset ints as 0, and nothing is truncated, so long field values
        // give long output.
        return "ReadHistoryMessage [authorname=" + authorname + ", beffivechar=" + beffivechar + ", beginchapter=" + beginchapter + ", catalogindex="
                + catalogindex + ", catalogname=" + catalogname + ", catindex=" + catindex + ", chapterflag=" + chapterflag + ", chapterindex="
                + chapterindex + ", chapterseno=" + chapterseno + ", chaptertitle=" + chaptertitle + ", chargetype=" + chargetype + ", charindex="
                + charindex + ", cntid=" + cntid + ", cntindex=" + cntindex + ", cntname=" + cntname + ", cnttype=" + cnttype + ", createtime="
                + createtime + ", ctsource=" + ctsource + ", fee_2g=" + fee_2g + ", fee_3g=" + fee_3g + ", finishflag=" + finishflag + ", offset="
                + offset + ", paragraphindex=" + paragraphindex + ", productid=" + productid + ", productpkgindex=" + productpkgindex + ", ptcontentid="
                + ptcontentid + ", servicekey=" + servicekey + ", status=" + status + ", userindex=" + userindex + ", volumeallindex=" + volumeallindex
                + ", volumeseno=" + volumeseno + ", wordindex=" + wordindex + "]";
    }
}
