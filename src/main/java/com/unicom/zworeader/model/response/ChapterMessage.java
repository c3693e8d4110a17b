/*
 * Holds one chapter entry: id, title, sequence number, chapter and volume indexes, a service key
 * and an ordered flag. It is a plain holder with no logic, and its fields have package access
 * besides their accessors.
 */
package com.unicom.zworeader.model.response;

public class ChapterMessage {
	String chapterid;//章节id
    String chaptertitle;//章节名称
    String chapterseno;//章节序号
    String chapterallindex;//章节索引
    String volumeallindex;//分卷索引
    String servicekey;
    /**
     * Kept as an int that defaults to 0 until set, whereas Charptercontent stores its field of the
     * same name as a String.
     */
    int thisChapterIsOrdered;

    public int getThisChapterIsOrdered() {
        return thisChapterIsOrdered;
    }

    public void setThisChapterIsOrdered(int thisChapterIsOrdered) {
        this.thisChapterIsOrdered = thisChapterIsOrdered;
    }

    public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getChaptertitle() {
		return chaptertitle;
	}

	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}

	public String getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

	public String getVolumeallindex() {
		return volumeallindex;
	}

	public void setVolumeallindex(String volumeallindex) {
		this.volumeallindex = volumeallindex;
	}
}
