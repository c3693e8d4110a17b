/*
 * Each static method hands its arguments unchanged to the BookDatabase given as its first argument
 * and returns that call's result as it is. The class holds no state and adds no checks, so a null
 * database fails with a NullPointerException at the forwarded call.
 */
package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import com.unicom.zworeader.readercore.model.bean.BookNote;

import java.util.Collection;
import java.util.List;

/**
 * The storage calls of BookDatabase that the book beans of readercore.model.bean make (the file
 * table, the shelf record of a book, the reader's notes); BookDatabase keeps them from the screens.
 */
public final class BookDatabaseAccess {
	/**
	 * The private constructor keeps the class to its static methods.
	 */
	private BookDatabaseAccess() {
	}

	public static Collection<FileNode> loadAllFiles(BookDatabase database) {
		return database.loadAllFiles();
	}

	public static Collection<FileNode> loadFileChain(BookDatabase database, ZLFile file) {
		return database.loadFileChain(file);
	}

	public static Collection<FileNode> loadFileHierarchy(BookDatabase database, long fileId) {
		return database.loadFileHierarchy(fileId);
	}

	public static void saveFile(BookDatabase database, FileNode node) {
		database.saveFile(node);
	}

	public static void deleteFile(BookDatabase database, long fileId) {
		database.deleteFile(fileId);
	}

	public static List<BookNote> loadAllNotes(BookDatabase database) {
		return database.loadAllNotes();
	}

	/**
	 * The long from BookDatabase.saveBookNote comes back unchanged.
	 */
	public static long saveBookNote(BookDatabase database, BookNote note) {
		return database.saveBookNote(note);
	}

	public static long updateBookNoteText(BookDatabase database, BookNote note) {
		return database.updateBookNoteText(note);
	}

	public static void deleteBookNote(BookDatabase database, BookNote note) {
		database.deleteBookNote(note);
	}

	/**
	 * The nine values reach BookDatabase.insertBookInfo in the order received; all but bookId are
	 * text.
	 */
	public static void insertBookInfo(BookDatabase database, long bookId, String name, String author,
			String iconPath, String catId, String freeFlag, String localPath, String bookIndex, String firstTime) {
		database.insertBookInfo(bookId, name, author, iconPath, catId, freeFlag, localPath, bookIndex, firstTime);
	}
}
