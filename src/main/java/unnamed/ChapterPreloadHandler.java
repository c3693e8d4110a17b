/*
 * Base for chapter preloading strategies, each chosen per book type through supportsBookType.
 * Subclasses store the book index, target chapter number and current Book in these shared fields
 * before starting a load, so a later callback or task reads them back from the handler.
 */
package unnamed;

/**
 * 不同类型的小说章节预读处理器
 */
public abstract class ChapterPreloadHandler {

	protected String bookIndex;
	protected int seno;
	public Book chapter;

	public abstract boolean supportsBookType(BookType bookType);

	public Book getChapter() {
		return chapter;
	}
	public void setChapter(Book chapter) {
		this.chapter = chapter;
	}

	public int getSeno() {
		return seno;
	}

	public void setSeno(int seno) {
		this.seno = seno;
	}

	/**
	 * 根据类型，开始预读小说下一章内容
	 */
	public abstract void preloadNext(BookModelSource preloadSource);

	/**
	 * 根据类型，开始预读小说上一章内容
	 */
	public abstract void preloadPrev(BookModelSource preloadSource);

	/**
	 * 内容已经切换到下一章或上一章时调用
	 */
	public abstract void onChapterSwitched(BookModelSource switchedSource);

	public String getBookIndex() {
		return bookIndex;
	}

	public void setBookIndex(String bookIndex) {
		this.bookIndex = bookIndex;
	}
}
