/*
 * Holds one book entry's index, name, author, icon path, content index, category, local path, free
 * flag and last read time, all as strings set through the constructor or plain accessors.
 */
package com.unicom.zworeader.model;

/**
 * Has no no-argument constructor, so every field initializer is overwritten during construction.
 */
public class ExBook {
	
	
	
	/**
	 * bookid
	 * */
	private String book_index="";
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
	 * cntIndex:内容索引<br>
	 */
	private String cntIndex;
	/**
	 *分类id 
	 * */
	private String catid="";
	/**
	 *文件路径 
	 * */
	private String  localpath="";
	
	/**
	 * 是否免费阅读
	 * */
	private String freeflag ="1"; 
	
	/**
	 * 最后阅读时间
	 * */
	private String lastreadtime  ="";

	/**
	 * Fills every field but cntIndex, which stays null until setCntIndex is called. The defaults,
	 * such as freeflag "1", are always overwritten, and lastTime goes to lastreadtime.
	 */
	public ExBook(String book_index, String bookname, String bookauthor,
			String bookiconpath, String localpath, String catid,
			String freeflag,String lastTime) {
		super();
		this.book_index = book_index;
		this.bookname = bookname;
		this.bookauthor = bookauthor;
		this.bookiconpath = bookiconpath;
		this.localpath = localpath;
		this.catid = catid;
		this.freeflag = freeflag;
		this.lastreadtime = lastTime;
	}
	
	
	public String getLastreadtime() {
		return lastreadtime;
	}



	public void setLastreadtime(String lastreadtime) {
		this.lastreadtime = lastreadtime;
	}



	public String getFreeflag() {
		return freeflag;
	}



	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}



	public String getBook_index() {
		return book_index;
	}



	public void setBook_index(String book_index) {
		this.book_index = book_index;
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



	public String getLocalpath() {
		return localpath;
	}



	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}



	public String getCatid() {
		return catid;
	}



	public void setCatid(String catid) {
		this.catid = catid;
	}



	/**
	 * Returns null unless setCntIndex was called, since no constructor sets it; the other getters
	 * return whatever the constructor received.
	 */
	public String getCntIndex() {
		return cntIndex;
	}

	public void setCntIndex(String cntIndex) {
		this.cntIndex = cntIndex;
	}
	
	
}
