/*
 * Carries the display data of one locally stored book: name, author, icon path, category id, free
 * flag, local path, index and download time, all as strings. It is filled once through its
 * constructor and then read or changed through plain accessors.
 */
package com.unicom.zworeader.model;

/**
 * 获取本地用于显示的图书信息实体类
 * 
 *
 */
public class BookInfo {
	
	/**
	 * bookname:书名<br>
	 */
	private String bookname="";
	
	/**
	 * bookauthor:作者/出版商<br>
	 */
	private String bookauthor="";
	
	/**
	 * bookiconpath:图标地址<br>
	 */
	private String bookiconpath="";

	/**
	 *分类id 
	 * */
	private String catid="";
	
	/**
	 * 阅读状态
	 * */
	private String freeflag="";
	
	/** 本地地址 * */
	private String localpath = "";
	/** 书籍索引 * */
	private String book_index = "";

	/**
	 * The only constructor, so every instance needs all eight values. The "" field defaults are
	 * always overwritten, and a null argument leaves that field null.
	 */
	public BookInfo(String bookname, String bookauthor, String bookiconpath,
			String catid, String freeflag, String localpath,
			String book_index,String fristTime) {
		super();
		this.bookname = bookname;
		this.bookauthor = bookauthor;
		this.bookiconpath = bookiconpath;
		this.catid = catid;
		this.freeflag = freeflag;
		this.localpath = localpath;
		this.book_index = book_index;
		this.fristTime = fristTime;
	}

	/*下载时间*/
	private String fristTime;
	
	
	public String getFristTime() {
		return fristTime;
	}

	
	
	public void setFristTime(String fristTime) {
		this.fristTime = fristTime;
	}



	public String getFreeflag() {
		return freeflag;
	}



	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}



	public String getLocalpath() {
		return localpath;
	}

	
	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	
	/**
	 * catid is text here, unlike the int catid of AllBookInfo, so values must be converted when
	 * copied between the two.
	 */
	public String getCatid() {
		return catid;
	}



	public void setCatid(String catid) {
		this.catid = catid;
	}

	

	public String getBook_index() {
		return book_index;
	}



	public void setBook_index(String book_index) {
		this.book_index = book_index;
	}



	/**
	 * Prints only name, author and icon path; the other five fields are left out.
	 */
	@Override
	public String toString() {
		return "BookInfo [bookname=" + bookname + ", bookauthor=" + bookauthor
				+ ", bookiconpath=" + bookiconpath + "]";
	}



	public String getBookname() {
		return bookname;
	}



	public void setBookname(String bookname) {
		this.bookname = bookname;
	}



	public String getBookauthor() {
		return bookauthor;
	}



	public void setBookauthor(String bookauthor) {
		this.bookauthor = bookauthor;
	}



	public String getBookiconpath() {
		return bookiconpath;
	}



	public void setBookiconpath(String bookiconpath) {
		this.bookiconpath = bookiconpath;
	}


}
