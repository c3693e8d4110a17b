/*
 * Abstract reading engine that ReaderFactory returns: adds a bookmark for a chapter id, jumps to a
 * page, and reports the current page, title and label.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;

public abstract class BookEngine {
	/**
	 * 添加书签
	 */
	public abstract boolean addLabel(int cid, String labelType);

	/**
	 * 根据返回的页面值跳转
	 */
	public abstract void jumpTo(int pageCount);

	public abstract int getCurrentPage();

	public abstract String getTitle();

	public abstract BookModel.Label getCurrentLabel();

}
