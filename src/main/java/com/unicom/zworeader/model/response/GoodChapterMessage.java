/*
 * Holds one featured chapter entry (description, all-index, photo URL, chapter number and title),
 * all as strings.
 */
package com.unicom.zworeader.model.response;

public class GoodChapterMessage {
	private String chapterdesc;
	private String chapterallindex;
	private String photourl;
	private String chapterseno;
	private String chaptertitle;
	
	public String getChapterdesc() {
		return chapterdesc;
	}
	public void setChapterdesc(String chapterdesc) {
		this.chapterdesc = chapterdesc;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	/**
	 * This is the only writer of chapterallindex: the value passed in as cntindex is stored there
	 * and comes back from getChapterallindex.
	 */
	public void setCntindex(String cntindex) {
		this.chapterallindex = cntindex;
	}
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getChapterseno() {
		return chapterseno;
	}
	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}
	public String getChaptertitle() {
		return chaptertitle;
	}
	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	
	
}
