/*
 * Each static method fetches the shared BookDatabase through getInstance on every call and
 * forwards to the matching bookmark method, handing back its result unchanged.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bean.Bookmark;

import java.util.List;

/**
 * The public way to the bookmark rows of BookDatabase, whose bookmark methods are package-level.
 */
public final class BookmarkStore {
	private BookmarkStore() {
	}

	public static long save(Bookmark bookmark) {
		return BookDatabase.getInstance().saveBookmark(bookmark);
	}

	public static void delete(Bookmark bookmark) {
		BookDatabase.getInstance().deleteBookmark(bookmark);
	}

	public static void deleteById(long bookmarkId) {
		BookDatabase.getInstance().deleteBookmarkById(bookmarkId);
	}

	public static List<Bookmark> loadVisible() {
		return BookDatabase.getInstance().loadVisibleBookmarks();
	}

	public static List<Bookmark> loadForBook(long bookId) {
		// Always passes true as loadBookmarks' second argument.
		return BookDatabase.getInstance().loadBookmarks(bookId, true);
	}
}
