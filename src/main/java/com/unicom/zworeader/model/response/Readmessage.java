/*
 * Holds chapter, content, volume and account values for one reading entry as a mutable bean: int
 * indexes and sequence numbers, a String title, name and account, an int id, and two int codes
 * named source and state. Each field has its own getter and setter, and nothing links one field to
 * another.
 */
package com.unicom.zworeader.model.response;

public class Readmessage {

    private int chapterallindex;

    private int chapterseno;

    private String chaptertitle;

    private int cntindex;

    private String cntname;

    private String useraccount;

    private int volumeallindex;

    private int id;
    /**
     * source and state are set to 0 explicitly, the same value a Java int field gets by default;
     * both stay 0 until their setters run.
     */
    private int source=0;
    private int state=0;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * These accessors keep the all-lower-case field name after get and set, unlike getSource and
     * getId above, so a call written as getChapterallindex does not exist; callers must use this
     * exact spelling.
     */
    public int getchapterallindex() {
        return chapterallindex;
    }

    public void setchapterallindex(int chapterallindex) {
        this.chapterallindex = chapterallindex;
    }

    public int getchapterseno() {
        return chapterseno;
    }

    public void setchapterseno(int chapterseno) {
        this.chapterseno = chapterseno;
    }

    public String getchaptertitle() {
        return chaptertitle;
    }

    public void setchaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public int getcntindex() {
        return cntindex;
    }

    public void setcntindex(int cntindex) {
        this.cntindex = cntindex;
    }

    public String getcntname() {
        return cntname;
    }

    public void setcntname(String cntname) {
        this.cntname = cntname;
    }

    public String getuseraccount() {
        return useraccount;
    }

    public void setuseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public int getvolumeallindex() {
        return volumeallindex;
    }

    public void setvolumeallindex(int volumeallindex) {
        this.volumeallindex = volumeallindex;
    }

}
