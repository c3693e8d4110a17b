/*
 * A plain holder with no logic of its own: each field stays null or 0 until its setter runs, and
 * BookInfoDao.toBookInfo reads most of them to fill an AllBookInfo. A few accessors reach an
 * existing field under another name, so a write through one name is seen through the other.
 */
package unnamed;

/**
 * A book as the shelf, the recent-reading list and the online read records hold it: a local
 * file (book id, file, title, encoding, path) or an online book (content index, type, chapter and
 * position last read, source, package flags).
 */
public class BookEntry {

	/**
	 * toBookInfo turns a null bookId into "" for the id it shows.
	 */
	private String bookId;
	private int bookIndex;
	private int fileId;
	private String title;
	private String encoding;
	private String language;
	/**
	 * When StringUtil.isEmpty holds for it, toBookInfo uses title instead, and "未知书名" when title
	 * is empty too.
	 */
	private String bookName;
	/**
	 * Only a null bookAuthor makes toBookInfo fall back to author; a blank but non-null one such
	 * as " " skips author, fails the trim check and shows as "佚名".
	 */
	private String bookAuthor;
	/**
	 * toBookInfo prefers this over iconPath and sets no icon when both are null.
	 */
	private String bookIconPath;
	/**
	 * Kept as text; toBookInfo trims and parses it, so " 12 " gives 12, while null or non-numeric
	 * text such as "a1" gives 1.
	 */
	private String catId;
	private String freeFlag;
	private String localPath;
	/**
	 * toBookInfo shows "0" in place of an empty value.
	 */
	private String lastReadTime;
	/**
	 * Text, not a number; toBookInfo shows "0.0" in place of an empty value.
	 */
	private String percent;
	private int bookType;
	/**
	 * setCntId writes this field too, so setCntIndex and setCntId replace the same value.
	 */
	private String cntIndex;
	private int cntType;
	private String productIndex;
	/**
	 * Read by toBookInfo only when bookAuthor is null.
	 */
	private String author;
	private String iconPath;
	/**
	 * Read alike by getChapterIndex, getCharpterIndex and getChapterAllIndex.
	 */
	private String chapterIndex;
	private String chapterSeno;
	/**
	 * toBookInfo passes it to setDownloadedBookChapterseno.
	 */
	private int chapterSn;
	private int cntSource;
	private int bookSource;
	private int downType;
	/**
	 * toBookInfo hands it on as the chapter title.
	 */
	private String remark;
	private int starState;
	private int startState;
	private String bookStat;
	private String pkgFlag;
	private String indepPkgIndex;
	private int isShowNew;
	private String volumeIndex;
	/**
	 * Copied unchanged by toBookInfo along with elementIndex, charIndex and offset; no range is
	 * checked here.
	 */
	private int paragraphIndex;
	private int elementIndex;
	private int charIndex;
	private int offset;
	private int type;
	private int format;
	private int status;
	private String cata;
	private String certainCatid;
	private String feeindex;
	private int onlineType;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public int getBookIndex() {
		return bookIndex;
	}

	public void setBookIndex(int bookIndex) {
		this.bookIndex = bookIndex;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookAuthor() {
		return bookAuthor;
	}

	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public String getBookIconPath() {
		return bookIconPath;
	}

	public void setBookIconPath(String bookIconPath) {
		this.bookIconPath = bookIconPath;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getFreeFlag() {
		return freeFlag;
	}

	public void setFreeFlag(String freeFlag) {
		this.freeFlag = freeFlag;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLastReadTime() {
		return lastReadTime;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public String getCntIndex() {
		return cntIndex;
	}

	public void setCntIndex(String cntIndex) {
		this.cntIndex = cntIndex;
	}

	public int getCntType() {
		return cntType;
	}

	public void setCntType(int cntType) {
		this.cntType = cntType;
	}

	public String getProductIndex() {
		return productIndex;
	}

	public void setProductIndex(String productIndex) {
		this.productIndex = productIndex;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(String chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public String getChapterSeno() {
		return chapterSeno;
	}

	public void setChapterSeno(String chapterSeno) {
		this.chapterSeno = chapterSeno;
	}

	public int getChapterSn() {
		return chapterSn;
	}

	public void setChapterSn(int chapterSn) {
		this.chapterSn = chapterSn;
	}

	public int getCntSource() {
		return cntSource;
	}

	public void setCntSource(int cntSource) {
		this.cntSource = cntSource;
	}

	public int getBookSource() {
		return bookSource;
	}

	public void setBookSource(int bookSource) {
		this.bookSource = bookSource;
	}

	public int getDownType() {
		return downType;
	}

	public void setDownType(int downType) {
		this.downType = downType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStarState() {
		return starState;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public void setStartState(int startState) {
		this.startState = startState;
	}

	public String getBookStat() {
		return bookStat;
	}

	public void setBookStat(String bookStat) {
		this.bookStat = bookStat;
	}

	public String getPkgFlag() {
		return pkgFlag;
	}

	public void setPkgFlag(String pkgFlag) {
		this.pkgFlag = pkgFlag;
	}

	public String getIndepPkgIndex() {
		return indepPkgIndex;
	}

	public void setIndepPkgIndex(String indepPkgIndex) {
		this.indepPkgIndex = indepPkgIndex;
	}

	public int getIsShowNew() {
		return isShowNew;
	}

	public void setIsShowNew(int isShowNew) {
		this.isShowNew = isShowNew;
	}

	public String getVolumeIndex() {
		return volumeIndex;
	}

	public void setVolumeIndex(String volumeIndex) {
		this.volumeIndex = volumeIndex;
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

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFormat() {
		return format;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCata() {
		return cata;
	}

	public String getCertainCatid() {
		return certainCatid;
	}

	public String getFeeindex() {
		return feeindex;
	}

	public void setFeeindex(String feeindex) {
		this.feeindex = feeindex;
	}

	public int getOnlineType() {
		return onlineType;
	}

	/** The chapter last read (chapterallindex). */
	public String getCharpterIndex() {
		return chapterIndex;
	}

	/**
	 * The same value as getChapterIndex; no separate field stands behind it.
	 */
	public String getChapterAllIndex() {
		return chapterIndex;
	}

	/**
	 * Writes cntIndex, so getCntIndex returns what was passed here.
	 */
	public void setCntId(String cntId) {
		this.cntIndex = cntId;
	}

	/** The content's name: the book name. */
	public String getCntName() {
		// Reads the same field as getBookName, so setBookName changes it too.
		return bookName;
	}
}
