/*
 * A book keyed by its file, holding title, encoding, language and authors plus a saved flag that
 * records whether these match the database. openFile and getById find or load the book through
 * BookDatabase, then re-run detectMetadata when the file is new or changed. Setters and author
 * additions clear the flag. save and insertBook queue SaveTask or InsertBookInfoTask through
 * database.execute, and the progress and location writers skip books whose id is still -1.
 */
package unnamed;

import com.unicom.zworeader.model.BookInfo;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.bean.FileInfoSet;
import com.unicom.zworeader.readercore.model.bean.Library;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Book
{
	/**
	 * Identity of the book: equals and hashCode use only this file.
	 */
	public final ZLFile file;
	/**
	 * -1 means the book has no database row yet; the progress, location and delete methods do
	 * nothing then.
	 */
	private long id;
	private String encoding;
	private String language;
	private String title;
	private List<AuthorKey> authors;
	/**
	 * False after any real metadata change; save only queues a write while it is false.
	 */
	private boolean saved;
	private BookInfo bookInfo;

	public static long assignId(Book book, long id)
	{
		book.id = id;
		return id;
	}

	public static long idOf(Book book)
	{
		return book.id;
	}

	public static String encodingOf(Book book)
	{
		return book.encoding;
	}

	public static String languageOf(Book book)
	{
		return book.language;
	}

	public static String titleOf(Book book)
	{
		return book.title;
	}

	/**
	 * The insert runs later as an InsertBookInfoTask on the database's executor, not on the
	 * caller's thread.
	 */
	public void insertBook(final long bookId, final String name, final String author, final String iconPath, final String catId, final String freeFlag, final String localPath, final String bookIndex,
			final String firstTime)
	{
		BookDatabase database = BookDatabase.getInstance();
		database.execute(new InsertBookInfoTask(this, database, bookId, name, author, iconPath, catId, freeFlag, localPath, bookIndex, firstTime));
	}

	/**
	 * Returns the stored book unchanged when it has no physical file or FileInfoSet reports that
	 * file unchanged. If the file changed, metadata is detected again but not saved here. If the
	 * physical file is gone or detection fails, the result is null. An unknown id gives null.
	 */
	public static Book getById(long id)
	{
		Book book = BookDatabase.getInstance().loadById(id);
		if (book != null)
		{
			book.loadAuthors();
			ZLFile file = book.file;
			PhysicalFile physical = file.getPhysicalFile();
			if (physical == null)
			{
				return book;
			}
			if (physical.exists())
			{
				FileInfoSet set = new FileInfoSet(physical);
				// The second argument is true when the book file is not itself its physical file.
				if (set.isUnchanged(physical, physical != file))
				{
					return book;
				}
				set.close();
				if (book.detectMetadata())
				{
					return book;
				}
			}
			return null;
		}
		return book;
	}

	/**
	 * Null when the file is null, when its physical file is missing, or when detection fails. A
	 * book not found under the FileInfoSet key, or one whose file changed, gets its metadata
	 * detected and is then saved. A file with no physical file skips the existence check.
	 */
	public static Book openFile(ZLFile file)
	{
		if (file == null)
		{
			return null;
		}
		PhysicalFile physicalFile = file.getPhysicalFile();
		if (physicalFile != null && !physicalFile.exists())
		{
			return null;
		}
		FileInfoSet infoSet = new FileInfoSet(file);
		BookDatabase database = BookDatabase.getInstance();
		String key = infoSet.getKey(file);
		Book book = database.findBook(key, file);
		if (book != null)
		{
			book.loadAuthors();
		}
		if (book == null || !infoSet.isUnchanged(physicalFile, physicalFile != file))
		{
			infoSet.close();
			if (book == null)
			{
				book = new Book(file);
			}
			if (book.detectMetadata())
			{
				book.save();
			}
			else
			{
				return null;
			}
		}
		return book;
	}

	public List<AuthorKey> getAuthors()
	{
		return authors;
	}

	public void setAuthors(List<AuthorKey> authors)
	{
		this.authors = authors;
	}

	public BookInfo getBookInfo()
	{
		return bookInfo;
	}

	public void setBookInfo(BookInfo bookInfo)
	{
		this.bookInfo = bookInfo;
	}

	/**
	 * Used for rows read from the database: the book starts as saved and its authors are not
	 * loaded yet.
	 */
	Book(long id, ZLFile file, String title, String encoding, String language)
	{
		this.id = id;
		this.file = file;
		this.title = title;
		this.encoding = encoding;
		this.language = language;
		this.saved = true;
	}

	/**
	 * A new book has id -1 and saved false, so its first save queues a write.
	 */
	public Book(ZLFile file)
	{
		this.id = -1;
		this.file = file;
	}

	public void saveIfDetected()
	{
		if (detectMetadata())
		{
			save();
		}
	}

	/**
	 * Writes through database.save on the calling thread instead of execute, then reloads the
	 * authors, so the list reflects the stored rows.
	 */
	public void refreshAuthors()
	{
		BookDatabase database = BookDatabase.getInstance();
		database.save(this);
		this.authors = database.loadAuthors(id);
		this.saved = true;
	}

	/**
	 * Clears every field and marks the book unsaved before a format plugin fills them again. With
	 * no plugin, an import-format extension still succeeds with defaults "en" and "GBK". Otherwise
	 * the plugin must accept the book, or the result is false with the fields left cleared.
	 */
	public boolean detectMetadata()
	{
		encoding = null;
		language = null;
		title = null;
		authors = null;
		saved = false;

		FormatPluginRegistry registry = FormatPluginRegistry.getInstance();
		BookFormatPlugin plugin = registry.findPlugin(file);
		if (plugin == null && ZLFile.isImportFormat(file.getExtension()))
		{
			language = "en";
			encoding = "GBK";
		}
		else if (plugin == null || !plugin.acceptsRef(this))
		{
			return false;
		}
		// The title falls back to the file name, or to an offprint's name for the same local path,
		// minus the last extension: "story.txt" gives "story", while ".txt" keeps its whole name
		// because its dot is at index 0.
		if (title == null || title.length() == 0)
		{
			String fileName = file.getShortName();
			String localPath = file.getPath();
			if (OffprintsDao.isOffprintExists("localpath", localPath))
			{
				fileName = OffprintsDao.getOffprintByLocalPath(localPath).cntname;
			}
			int dotIndex = fileName.lastIndexOf('.');
			if (dotIndex > 0)
			{
				fileName = fileName.substring(0, dotIndex);
			}
			setTitle(fileName);
		}

		// Books under the root's Demos folder get the library's "demo" string appended in
		// parentheses after the title.
		String demosPath = DbConfig.getInstance().getRootDir() + File.separator + "Demos" + File.separator;
		if (file.getPath().startsWith(demosPath))
		{
			String demoMark = " (" + Library.getInstance().getString("demo").getValue() + ")";
			setTitle(getTitle() + demoMark);
		}
		return true;
	}

	private void loadAuthors()
	{
		this.authors = BookDatabase.getInstance().loadAuthors(id);
		this.saved = true;
	}

	/**
	 * Never null; the result is a read-only view of the live list, so later additions show through
	 * it.
	 */
	public List<AuthorKey> getAuthorsReadOnly()
	{
		return (authors != null) ? Collections.unmodifiableList(authors) : Collections.<AuthorKey>emptyList();
	}

	/**
	 * Appends without checking for duplicates and leaves the saved flag as it is.
	 */
	void addAuthorEntry(AuthorKey author)
	{
		if (authors == null)
		{
			authors = new ArrayList<AuthorKey>();
		}
		authors.add(author);
	}

	/**
	 * Ignores null and keys already present by AuthorKey.equals; only a real addition clears the
	 * saved flag.
	 */
	private void addAuthorIfAbsent(AuthorKey author)
	{
		if (author != null)
		{
			if (authors == null)
			{
				authors = new ArrayList<AuthorKey>();
				authors.add(author);
				saved = false;
			}
			else if (!authors.contains(author))
			{
				authors.add(author);
				saved = false;
			}
		}
	}

	public void addAuthorFromName(String name)
	{
		addAuthor(name, "");
	}

	/**
	 * Both arguments must be non-null. With an empty sort key, the last word becomes the sort key
	 * and the gap before it collapses to one space: "John   Smith" gives name "John Smith" and key
	 * "Smith", while "Plato" keys on itself. The sort key is stored as the AuthorKey category.
	 */
	public void addAuthor(String name, String sortKey)
	{
		name = name.trim();
		if (name.length() == 0)
		{
			return;
		}

		sortKey = sortKey.trim();
		if (sortKey.length() == 0)
		{
			int index = name.lastIndexOf(' ');
			if (index == -1)
			{
				sortKey = name;
			}
			else
			{
				String lastName = name.substring(index + 1);
				while (index >= 0 && name.charAt(index) == ' ')
				{
					--index;
				}
				name = name.substring(0, index + 1) + ' ' + lastName;
				sortKey = lastName;
			}
		}
		addAuthorIfAbsent(new AuthorKey(name, sortKey));
	}

	public long getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		// The saved flag is cleared only when the value actually changes; the other two setters
		// behave the same way.
		if (!ObjectUtil.equal((Object) this.title, (Object) title))
		{
			this.title = title;
			saved = false;
		}
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		if (!ObjectUtil.equal((Object) this.language, (Object) language))
		{
			this.language = language;
			saved = false;
		}
	}

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		if (!ObjectUtil.equal((Object) this.encoding, (Object) encoding))
		{
			this.encoding = encoding;
			saved = false;
		}
	}

	/**
	 * True if the name equals the title, any author's name or the file's long name, checked in
	 * that order.
	 */
	boolean matchesName(String name)
	{
		if (title != null && ObjectUtil.equal(title, name))
		{
			return true;
		}
		if (authors != null)
		{
			for (AuthorKey author : authors)
			{
				if (ObjectUtil.equal(author.name, name))
				{
					return true;
				}
			}
		}
		if (ObjectUtil.equal(file.getLongName(), name))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns false when nothing changed. The flag is set before the queued task runs, so repeated
	 * calls queue only one write.
	 */
	public boolean save()
	{
		if (saved)
		{
			return false;
		}
		BookDatabase database = BookDatabase.getInstance();
		database.execute(new SaveTask(this, database));
		saved = true;
		return true;
	}

	public TextPosition getReadProgress()
	{
		return BookDatabase.getInstance().getReadProgress(id);
	}

	public String[] getChapterNames()
	{
		return BookDatabase.getInstance().loadChapterNames(id);
	}

	public void saveProgress(TextPosition position, String chapterSeno, int chapterIndex)
	{
		if (id != -1)
		{
			BookDatabase.getInstance().saveProgress(id, position, chapterSeno, chapterIndex);
		}
	}

	public void saveLocation(int paraIndex, int wordIndex, int charIndex, String endOffset, int endWordIndex)
	{
		if (id != -1)
		{
			BookDatabase.getInstance().saveLocation(id, paraIndex, wordIndex, charIndex, endOffset, endWordIndex);
		}
	}

	public void saveReadRecord(NewReadAddReq record)
	{
		if (id != -1)
		{
			// The offset is scaled down by 10000 and passed as text, e.g. 2500 becomes "0.25", and
			// the chapter sequence number fills the last argument.
			BookDatabase.getInstance().saveLocation(id, record.getParagraphindex(), record.getWordindex(), record.getCharindex(), record.getOffset() / 10000f + "", record.getChapterSeno());
		}
	}

	public void delete()
	{
		if (id != -1)
		{
			BookDatabase.getInstance().delete(id);
		}
	}

	@Override
	public int hashCode()
	{
		return file.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		return (this == obj) ? true : (!(obj instanceof Book)) ? false : file.equals(((Book) obj).file);
	}

	@Override
	public String toString()
	{
		return "Book [File=" + file + ", myId=" + id + ", myEncoding=" + encoding + ", myLanguage=" + language + ", myTitle=" + title + ", myAuthors=" + authors + ",+ myIsSaved=" + saved
				+ ", myVisitedHyperlinks=" + "]";
	}

	/**
	 * Null for a null book and for a shelf entry of type 2. Otherwise the key comes from the
	 * offprint index, then the book info's first time, then the download record found by the file
	 * name up to its first dot, e.g. "a.b.txt" looks up "a".
	 */
	public static String getIndexKey(Book book)
	{
		if (book == null)
		{
			return null;
		}
		String key = null;
		BookEntry book2 = BookDao.getBookByLocalPath(book.file.getPath());
		if (book2 != null && 2 == book2.getType())
		{
			return key;
		}

		if (OffprintsDao.isOffprintExists("localpath", book.file.getPath()))
		{
			key = OffprintsDao.getOffprintByLocalPath(book.file.getPath()).cntindex;
		}
		else if (book.getBookInfo() != null && book.getBookInfo().getFristTime() != null)
		{
			key = book.getBookInfo().getFristTime();
		}
		else
		{
			String filename = book.file.getShortName();
			filename = filename.substring(0, filename.indexOf("."));
			key = DownloadDao.getFirstTime(filename);
			if (key != null)
			{
				// Keys of 8 or more characters are cut to 8, e.g. "abcdefghij" gives "abcdefgh", so a
				// stored 8-character key (AesCryptor.key, the column default) stays as it is.
				// Shorter keys get digits from 0 appended until they reach 8, e.g. "abcde" gives
				// "abcde012".
				if (key.length() >= 8)
				{
					key = key.substring(0, 8);
				}
				else
				{
					// pad short keys with digits up to 8 characters
					for (int i = 0; i < 8; i++)
					{
						key += i;
						if (key.length() >= 8)
						{
							break;
						}
					}
				}
			}
			else
			{
				key = AesCryptor.key;
			}
		}
		return key;
	}

	/**
	 * Book.insertBook's task: stores the shelf record of a book (name, author, cover, category, free
	 * flag, local path, content index, first time) under the book's id.
	 */
	public static final class InsertBookInfoTask implements Runnable {
		private final Book book;
		private final BookDatabase database;
		private final long bookId;
		private final String name;
		private final String author;
		private final String iconPath;
		private final String catId;
		private final String freeFlag;
		private final String localPath;
		private final String bookIndex;
		private final String firstTime;

		public InsertBookInfoTask(Book book, BookDatabase database, long bookId, String name, String author, String iconPath,
				String catId, String freeFlag, String localPath, String bookIndex, String firstTime) {
			this.book = book;
			this.database = database;
			this.bookId = bookId;
			this.name = name;
			this.author = author;
			this.iconPath = iconPath;
			this.catId = catId;
			this.freeFlag = freeFlag;
			this.localPath = localPath;
			this.bookIndex = bookIndex;
			this.firstTime = firstTime;
		}

		public void run() {
			// a book not stored yet gets its row (and id) first; so does one whose row was dropped
			// (BookUtil.loadLocalBook deletes the found book before the shelf record is written)
			if (bookId == -1 || database.loadById(bookId) == null) {
				Book.assignId(book, -1);
				database.save(book);
			}
			// The id that database.save leaves on the book decides the row; if it is still -1, no
			// shelf record is written.
			final long id = book.getId();
			if (id != -1) {
				BookDatabaseAccess.insertBookInfo(database, id, name, author, iconPath, catId, freeFlag, localPath,
						bookIndex, firstTime);
			}
		}
	}

	/**
	 * Book.save's task: writes the book's title, encoding, language and authors.
	 */
	public static final class SaveTask implements Runnable {
		private final Book book;
		private final BookDatabase database;

		public SaveTask(Book book, BookDatabase database) {
			this.book = book;
			this.database = database;
		}

		public void run() {
			database.save(book);
		}
	}
}
