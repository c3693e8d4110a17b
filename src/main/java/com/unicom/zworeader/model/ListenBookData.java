/*
 * Bundles one listened book's history: its content index, the chapter indexes, durations and
 * titles as string lists, the current chapter and file URL, display names, its download entries
 * and an online update record. Fields are package-private, and each accessor reads or replaces the
 * field directly, so lists are shared with callers, not copied. clone gives a shallow copy for
 * callers that need a second record of the same book.
 */
package com.unicom.zworeader.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 听书历史列表封装
 */
public class ListenBookData implements Serializable,Cloneable{
	
	/**
	 * Includes every field, so printing a record with many download entries or chapters also
	 * prints each list in full.
	 */
	@Override
	public String toString() {
		return "ListenBookData [CntIndex=" + CntIndex + ", chapterAllIndex="
				+ chapterAllIndex + ", allTotalTime=" + allTotalTime
				+ ", allChapterTitle=" + allChapterTitle + ", chapterseno="
				+ chapterseno + ", fileUrl=" + fileUrl + ", bookName="
				+ bookName + ", authorName=" + authorName + ", bookCata="
				+ bookCata + ", chapterName=" + chapterName
				+ ", ListenDownloadInfo=" + ListenDownloadInfo
				+ ", searchBookName=" + searchBookName + ", onLineData="
				+ onLineData + "]";
	}
	String CntIndex;
	/**
	 * The three lists start empty rather than null, so callers can add to them at once; nothing
	 * here keeps their sizes in step.
	 */
	List<String> chapterAllIndex = new ArrayList<String>();
	List<String> allTotalTime =new ArrayList<String>();
	List<String> allChapterTitle = new ArrayList<String>();
	/**
	 * chapterseno, CntIndex and searchBookName have no initializer, so they start null, while the
	 * other strings start as "".
	 */
	String chapterseno;
	String fileUrl = "";
	String bookName = "";
	String authorName = "";
	String bookCata = "";
	String chapterName = "";
	List<DownloadInfo> ListenDownloadInfo = new ArrayList<DownloadInfo>();
	
	
	public List<String> getAllChapterTitle() {
		return allChapterTitle;
	}

	public void setAllChapterTitle(List<String> allChapterTitle) {
		this.allChapterTitle = allChapterTitle;
	}

	public List<DownloadInfo> getListenDownloadInfo() {
		return ListenDownloadInfo;
	}

	public void setListenDownloadInfo(List<DownloadInfo> listenDownloadInfo) {
		ListenDownloadInfo = listenDownloadInfo;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getBookCata() {
		return bookCata;
	}

	public void setBookCata(String bookCata) {
		this.bookCata = bookCata;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}

	public String getCntIndex() {
		return CntIndex;
	}

	public void setCntIndex(String cntIndex) {
		this.CntIndex = cntIndex;
	}

	
	public List<String> getChapterAllIndex() {
		return chapterAllIndex;
	}

	public void setChapterAllIndex(List<String> chapterAllIndex) {
		this.chapterAllIndex = chapterAllIndex;
	}
	
	public List<String> getAllTotalTime() {
		return allTotalTime;
	}

	public void setAllTotalTime(List<String> allTotalTime) {
		this.allTotalTime = allTotalTime;
	}
	
	String searchBookName;

	public String getSearchBookName() {
		return searchBookName;
	}

	public void setSearchBookName(String searchBookName) {
		this.searchBookName = searchBookName;
	}
	
	OnLineListenBookUpdate onLineData = new OnLineListenBookUpdate();

	public OnLineListenBookUpdate getOnLineListenBookUpdate() {
		return onLineData;
	}

	public void setOnLineListenBookUpdate(OnLineListenBookUpdate param) {
		this.onLineData = param;
	}
	
	/**
	 * Relies on Object.clone, so the copy shares the same lists and OnLineListenBookUpdate object
	 * with the original; changing one list shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
