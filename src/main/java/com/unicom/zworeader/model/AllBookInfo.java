/*
 * Holds one book's shelf and reading record as a serializable bean. It covers identity and display
 * data (id, name, author, icon), where the book lives (local path, file handle), download and
 * payment flags, and the last reading position down to paragraph, element and character. Nearly
 * every member is a plain getter and setter pair over its own field with no checks, so values pass
 * through unchanged. The one derived answer is isReaded, which combines lasttime, chapterseno and
 * recentbook to decide whether the book has been opened. The Bitmap icon is transient, so it is
 * dropped when the object is serialized.
 */
package com.unicom.zworeader.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.Serializable;

public class AllBookInfo implements Serializable{
	/**
	 * Pinned explicitly so serialized copies stay readable when the class gains or loses fields;
	 * without it Java derives the id from the class shape, and any such change would stop old
	 * copies from being read.
	 */
	private static final long serialVersionUID = 8298322837339786792L;
	private int isfirst=0;
	private boolean islastBook = false;//点击退出，关闭应用时该书是否是未关闭的书籍 
	public boolean isIslastBook() {
		return islastBook;
	}

	public void setIslastBook(boolean islastBook) {
		this.islastBook = islastBook;
	}

	public int getIsfirst() {
		return isfirst;
	}

	public void setIsfirst(int isfirst) {
		this.isfirst = isfirst;
	}

	/**
	 * flag:是否正在下载或者说是否加入下载队列(0:未下载,1:已下载或者加入下载队列,2:点击下载但还没进入下载列表)<br>
	 */
	private String flag="0";
	
    /**
     * Starts at 1, so a record whose category is never set counts as a book rather than a cartoon.
     */
    private int catid=1;//1:图书 4:卡通
	private String productpkgindex="";
	private String localpath="";
	/**
	 * book_id:书籍标识<br>
	 */
	private String book_id="";

	/**
	 * userid:阅读用户编号<br>
	 */
	private String userid="";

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
	
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	 
	public ZLFile getFile() {
		return File;
	}

	public void setFile(ZLFile file) {
		File = file;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	
	/**
	 * Not marked transient, unlike the icon Bitmap, so it is part of the serialized form.
	 */
	private ZLFile File=null;
	private String filePath;
	/**
	 * Kept as text and matched by exact string in isReaded, so only the literal "0.0" counts as no
	 * progress; "0" or "0.00" would not.
	 */
	private String recentbook = "0.0";			//最后阅读百分比
	/**
	 * The default "0" is one of the values isReaded treats as never read.
	 */
	private String lasttime = "0";				//最后阅读时间
	private String freeflag ="";				//是否免费   
	private int cntsource;				//书籍来源 1155,100  包月，免费，70从书币制，0从书币制
	private int book_source;			// 书籍来源,0 网络阅读，1 本机阅读   针对这个做出处理
	
	
	public String getFreeflag() {
		return freeflag;
	}

	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}

	public String getBook_id() {
		return book_id;
	}

	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	
	public String getRecentbook() {
		return recentbook;
	}

	public void setRecentbook(String recentbook) {
		this.recentbook = recentbook;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	
	private String bookstate;

	/**
	 * @return the bookstate
	 */
	public String getbookstate() {
		return bookstate;
	}

	/**
	 * @param bookstate the bookstate to set
	 */
	public void setbookstate(String bookstate) {
		this.bookstate = bookstate;
	}

	 
	private int startState;

	/**
	 * @return the startState        惟一确定一本书需要知道的东西{主要是判断书籍 网络阅读/本地阅读}
	 */
	public int getstartState() {
		return startState;
	}

	/**
	 * @param startState     网络阅读=0  本地阅读=1
	 */
	public void setstartState(int startState) {
		this.startState = startState;
	}

	
	/**
	 * chapterTitle and the three indexes below start as null and 0, so a fresh record points at
	 * the first paragraph, element and character and has no chapter title.
	 */
	private String chapterTitle;
	private int paragraphIndex;		// 段index
	private int elementIndex;		// 元素（字与空格）index
	private int charIndex;			// 字index
	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public int getParagraphIndex() {
		return paragraphIndex;
	}

	public void setParagraphIndex(int paragraphIndex) {
		this.paragraphIndex = paragraphIndex;
	}

	public int getElementIndex() {
		return elementIndex;
	}

	public void setElementIndex(int elementIndex) {
		this.elementIndex = elementIndex;
	}

	public int getCharIndex() {
		return charIndex;
	}

	public void setCharIndex(int charIndex) {
		this.charIndex = charIndex;
	}
	
	
	public int getBook_source() {
		return book_source;
	}
 
	public int getCntsource() {
		return cntsource;
	}
 
	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}
	public void setBook_source(int book_source) {
		this.book_source = book_source;
	}
	
	 
	private int offset;
	
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	private String  volumeindex;
	public String getVolumeindex() {
		return volumeindex;
	}

	public void setVolumeindex(String volumeindex) {
		this.volumeindex = volumeindex;
	}

	/**
	 * Null until set; isReaded treats null and "" the same through TextUtils.isEmpty.
	 */
	private String chapterseno;
	
	public String getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}
	
	private String chapterindex;
	
	public String getChapterindex() {
		return chapterindex;
	}

	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}

	 
	public int getCnttype() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}
	
	private int cnttype;
	
	
	/**
	 * Lists most fields for logging, but leaves out islastBook, downType, isShowNew, fileCategory
	 * and the icon.
	 */
	@Override
	public String toString() {
		return "AllBookInfo [isfirst=" + isfirst + ", flag=" + flag
				+ ", catid=" + catid + ", productpkgindex=" + productpkgindex
				+ ", localpath=" + localpath + ", book_id=" + book_id
				+ ", userid=" + userid + ", bookname=" + bookname
				+ ", bookauthor=" + bookauthor + ", bookiconpath="
				+ bookiconpath + ", File=" + File + ", filePath=" + filePath
				+ ", recentbook=" + recentbook + ", lasttime=" + lasttime
				+ ", freeflag=" + freeflag + ", cntsource=" + cntsource
				+ ", book_source=" + book_source + ", offset=" + offset
				+ ", volumeindex=" + volumeindex + ", chapterseno="
				+ chapterseno + ", chapterindex=" + chapterindex + ", cnttype="
				+ cnttype + ", paragraphIndex=" + paragraphIndex
				+ ", elementIndex=" + elementIndex + ", charIndex=" + charIndex
				+ ", bookstate=" + bookstate + ", startState=" + startState
				+ ", chapterTitle=" + chapterTitle + ", downloadedBookChapterseno="
				+ downloadedBookChapterseno + "]";
	}
	private int downloadedBookChapterseno;

	public int getDownloadedBookChapterseno() {
		return downloadedBookChapterseno;
	}

	public void setDownloadedBookChapterseno(int downloadedBookChapterseno) {
		this.downloadedBookChapterseno = downloadedBookChapterseno;
	}


	//0 自动下载  1手动下载
	private int downType;
	public  int  getDownType(){
		
		return downType;
	}
	
	public void setDownType(int downType){
		this.downType = downType;
	}


	private int isShowNew;

	public int getIsShowNew() {
		return isShowNew;
	}

	public void setIsShowNew(int isShowNew) {
		this.isShowNew = isShowNew;
	}

	private String fileCategory;

	public String getFileCategory() {
		return fileCategory;
	}

	public void setFileCategory(String fileCategory) {
		this.fileCategory = fileCategory;
	}

	/* 用于保存正在阅读的人数信息 */
	private transient Bitmap allPeopleReadingIcon;
	/**
	 * Returns null after the object has been serialized and read back, because the field is
	 * transient; callers must set it again.
	 */
	public Bitmap getAllPeopleReadingIcon() {
		return allPeopleReadingIcon;
	}

	public void setAllPeopleReadingIcon(Bitmap allPeopleReadingIcon) {
		this.allPeopleReadingIcon = allPeopleReadingIcon;
	}

	/**
	 * Decides whether the book has been read by checking the last-read time first and falling back
	 * to chapter and progress. Example: lasttime "0" gives false at once; a real lasttime with
	 * chapterseno null and recentbook "0.0" also gives false; the same record with chapterseno "3"
	 * gives true.
	 */
	public boolean isReaded() {
		/* lasttime为空、"0"或2010-04-02 10:30:13时视为未读 */
		if (TextUtils.equals("2010-04-02   10:30:13", lasttime)
				|| TextUtils.isEmpty(lasttime)
				|| TextUtils.equals("0", lasttime)) {
			// TextUtils.equals and isEmpty accept null, so a null lasttime also lands here rather
			// than throwing.
			return false;
		}
		boolean readed = true;
		// Both must hold to count as unread, so a saved chapter or any progress other than "0.0"
		// is enough to count as read. recentbook is only dereferenced when chapterseno is empty,
		// and must not be null then.
		if (TextUtils.isEmpty(chapterseno) && recentbook.equals("0.0")) {
			readed = false;
		}
		return readed;
	}
}
