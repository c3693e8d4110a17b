/*
 * Carries the fields of a reading-record add request through plain getters and setters, with no
 * logic. Chapter, content and package identifiers are kept as strings, while the in-text position
 * and chapterSeno are ints.
 */
package com.unicom.zworeader.model.request;

public class NewReadAddReq extends BaseReq{

	/**
	 * Every String field here stays null until its setter runs.
	 */
	private String beginchapter;
	private String maxchapterseno;
	private String cntindex;
	private String chapterallindex;
	private String charpterflag;
	private String userindex;
	/**
	 * offset, paragraphindex, wordindex and charindex default to 0, so a request whose position
	 * was never set reads the same as one set to all zeros.
	 */
	private int offset;
	private String productpkgindex;
	private int paragraphindex;
	private int wordindex;
	private int charindex;
	/**
	 * Stored exactly as given; no length or content check is made here.
	 */
	private String beffivechar;
	/**
	 * Held as an int, unlike the String maxchapterseno, so comparing the two needs a conversion
	 * between text and number.
	 */
	private int chapterSeno;

	public String getBeginchapter() {
		return beginchapter;
	}
	public void setBeginchapter(String beginchapter) {
		this.beginchapter = beginchapter;
	}
	public String getMaxchapterseno() {
		return maxchapterseno;
	}
	public void setMaxchapterseno(String maxchapterseno) {
		this.maxchapterseno = maxchapterseno;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}
	public String getCharpterflag() {
		return charpterflag;
	}
	public void setCharpterflag(String charpterflag) {
		this.charpterflag = charpterflag;
	}
	public String getUserindex() {
		return userindex;
	}
	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public int getParagraphindex() {
		return paragraphindex;
	}
	public void setParagraphindex(int paragraphindex) {
		this.paragraphindex = paragraphindex;
	}
	public int getWordindex() {
		return wordindex;
	}
	public void setWordindex(int wordindex) {
		this.wordindex = wordindex;
	}
	public int getCharindex() {
		return charindex;
	}
	public void setCharindex(int charindex) {
		this.charindex = charindex;
	}
	public String getBeffivechar() {
		return beffivechar;
	}
	public void setBeffivechar(String beffivechar) {
		this.beffivechar = beffivechar;
	}
	public int getChapterSeno() {
		return chapterSeno;
	}
	public void setChapterSeno(int chapterSeno) {
		this.chapterSeno = chapterSeno;
	}
}
