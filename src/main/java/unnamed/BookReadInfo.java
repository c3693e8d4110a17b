package unnamed;

/**
 * Where a chapter of a listened (or read) online book was left: a row of table bookreaderinfo,
 * keyed by content index and chapter index. The position is the play position in seconds as text
 * ("" when none was saved), and the remark holds the chapter's number.
 */
public class BookReadInfo {

	private int id;
	private String cntIndex;
	private String chapterIndex;
	private long lastReaderTime;
	private String position = "";
	private String remark = "";
	private int fileSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCntIndex() {
		return cntIndex;
	}

	public void setCntIndex(String cntIndex) {
		this.cntIndex = cntIndex;
	}

	public String getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(String chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	/** The chapter's index over the whole book, the key the chapter is stored under. */
	public String getChapterAllIndex() {
		return chapterIndex;
	}

	public void setChapterAllIndex(String chapterAllIndex) {
		this.chapterIndex = chapterAllIndex;
	}

	public long getLastReaderTime() {
		return lastReaderTime;
	}

	public void setLastReaderTime(long lastReaderTime) {
		this.lastReaderTime = lastReaderTime;
	}

	public void setReadTime(long readTime) {
		this.lastReaderTime = readTime;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLastPosition() {
		return position;
	}

	public void setLastPosition(String lastPosition) {
		this.position = lastPosition;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getChapterSeno() {
		return remark;
	}

	public void setChapterSeno(String chapterSeno) {
		this.remark = chapterSeno;
	}

	public void setChapterNo(String chapterNo) {
		this.remark = chapterNo;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
