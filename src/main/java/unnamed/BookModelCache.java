/*
 * Keeps the chapters of one book in memory as ChapterInfo entries keyed by chapter index, behind
 * one shared instance that open either reuses or replaces. nextModel and previousModel step
 * currentIndex only when the neighbouring key is already loaded. They then make this instance the
 * app's model source, tell the preload handler, post a message to an optional Handler, and
 * schedule a preload task on the UI thread when the chapter beyond is missing. createChapter
 * evicts distant chapters before adding one, so the map stays near the current position. Cursors
 * come from CachedTextCursor, keyed by this instance and index.
 */
package unnamed;

import android.os.Handler;
import android.util.SparseArray;

import com.sina.weibo.sdk.utils.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.bookmodel.Sustainable.BookTextModelCursorCache;
import com.unicom.zworeader.readercore.model.bookmodel.Sustainable.SustainableBookModelManager$PreloadNextTask;
import com.unicom.zworeader.readercore.model.bookmodel.Sustainable.SustainableBookModelManager$PreloadPreviousTask;
import com.unicom.zworeader.readercore.view.ZWoReader;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookModelCache implements BookModelSource {

    private final String tag = "SustainableBookModelManager";

    private final int cacheSize = 2;
    private final int preloadCount = 1;
    private final int freeWindow = 6;

    /**
     * Chosen by PreloadHandlerFactory when open builds a new instance; registerListeners tells it
     * of every chapter switch.
     */
    private ChapterPreloadHandler manager;
    /**
     * Shared instance, null until the first call to open.
     */
    private static BookModelCache instance;

    private final BookType type;
    /**
     * Holds the path given to open; getTitle returns it, and open compares it to decide whether to
     * reuse the instance.
     */
    private String currentPath = "";
    private String currentTitle = "";
    /**
     * -1 means no chapter is selected; getCurrentIndex reports that as 0, and nextModel then
     * starts from the smallest loaded key.
     */
    private int currentIndex = -1;

    // Chapters already loaded into memory, keyed by chapter index
    private SparseArray<ChapterInfo> chapters;

    public static ChapterPreloadHandler getManager(BookModelCache bookModelCache) {
        return bookModelCache.manager;
    }

    public static BookModelCache getInstance() {
        return instance;
    }

    protected BookModelCache(BookType type, String title) {
        this.type = type;
        currentPath = title;
        chapters = new SparseArray<>();
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    public static BookModelCache getInstanceAgain()
    {
        return instance;
    }

    /**
     * True for every type except the two ONLINE ones; only those other types also need the same
     * book file for reuse.
     */
    private static boolean isOfflineType(BookType type)
    {
        return (BookType.BOOKTYPE_ONLINE_TXT != type) && (BookType.BOOKTYPE_ONLINE_HTML != type);
    }

    /**
     * Compares the file path of the current chapter's book with the given book's path; false when
     * there is no instance, no current model or no book.
     */
    private static boolean isSameFile(Book book)
    {
        return (instance != null) && (instance.getCurrentModel() != null) && (book != null) && (instance.getCurrentModel().book.file.getPath().equals(book.file.getPath()));
    }

    /**
     * The shared instance is replaced when the type or path
     * differs, or when the book file differs for a type other than the ONLINE ones. Both cursor
     * caches are then cleared so cursors of the old instance are not reused. An already loaded
     * chapter is kept as it is.
     */
    public static BookModelCache open(BookModel bookModel, BookType bookType, String path, String fileName, int chapterIndex, String chapterTitle, Book book) {
        LogUtil.w("Model", "Seno:" + chapterIndex + ";title:" + chapterTitle);

        // Example: the instance holds an IMPORT_TXT book at path P; opening with the same type and
        // path but another book file replaces it, while for ONLINE_TXT only a change of type or
        // path does.
        if (instance == null || !instance.getType2().equals(bookType) || !instance.getTitle().equals(path)
                || (isOfflineType(instance.getType()) && !isSameFile(book))) {

            instance = new BookModelCache(bookType, path);
            // The new instance starts at the requested chapter instead of -1; a reused instance
            // keeps its own current index.
            instance.currentIndex = chapterIndex;
            instance.manager = PreloadHandlerFactory.selectHandler(instance);
            TextCacheManager.getInstance().clearCache(null);
            BookTextModelCursorCache.clear();
        }

        // The new chapter's offset range covers the whole model: a model of size 500 gets 0 to
        // 499.
        if (instance.getChapter(chapterIndex) == null) {
            // fileName becomes the chapter's path and chapterTitle its title.
            ChapterInfo info = instance.createChapter(bookModel, chapterIndex, chapterTitle, fileName);
            info.setStartOffset(0);
            info.setEndOffset(bookModel.getSize() - 1);
        }

        return instance;
    }

    private Handler handler;

    /**
     * Sends message code 100 with the direction as a Boolean object; nothing is sent until
     * setHandler has been called.
     */
    private void notifyHandler(boolean forward)
    {
        if (this.handler != null)
        {
            Handler target = this.handler;
            target.sendMessage(target.obtainMessage(100, Boolean.valueOf(forward)));
        }
    }

    public void moveTo(int id)
    {
        moveToIndex(id, true);
    }

    /**
     * Sets the index without checking that a chapter is loaded there, then posts the handler
     * message and asks for a preload in the given direction.
     */
    public void moveToIndex(int index, boolean forward)
    {
        this.currentIndex = index;
        notifyHandler(forward);
        if (forward)
        {
            loadNext();
            return;
        }
        loadPrevious();
    }

    private ChapterInfo createChapter(BookModel model, int index, String title, String path)
    {
        // Eviction runs before the put, so the chapter being added is never removed by it; an
        // existing chapter under the same index is replaced.
        freeChapters();
        ChapterInfo chapter = new ChapterInfo(model, index, title, path);
        this.chapters.put(index, chapter);
        return chapter;
    }

    private void freeChapters()
    {
        // Eviction runs only when the current index is above 0 and at least 6 chapters are held.
        if (this.currentIndex <= 0) {
            return;
        }

        int count = this.chapters.size();
        if (count < 6) {
            return;
        }

        // Keys are collected first and removed afterwards, because removing from a SparseArray
        // while walking it by position would shift the positions still to visit.
        ArrayList keysToFree = new ArrayList();

        // Collect chapters outside the range from one before to two after the current index
        for (int k = 0; k < count; k++) {
            int key = this.chapters.keyAt(k);
            if (key <= 0) {
                continue;
            }
            // Example: current index 5 with keys 1 to 8 frees 1, 2, 3 and 8 and keeps 4 to 7; keys
            // of 0 or below are never freed.
            if ((key > 2 + this.currentIndex) || (key < -1 + this.currentIndex)) {
                keysToFree.add(Integer.valueOf(key));
            }
        }

        if (keysToFree.size() != 0) {
            LogUtil.d(tag, "Start to free cached chapter count:" + keysToFree.size());
            Iterator iterator = keysToFree.iterator();
            while (iterator.hasNext()) {
                int key = ((Integer) iterator.next()).intValue();
                this.chapters.remove(key);
            }
            System.gc();
            System.gc();
        }
    }

    @Override
    public BookModel getCurrentModel() {
        // Precondition: a chapter must be loaded at currentIndex, otherwise chapter is null here.
        ChapterInfo chapter = this.chapters.get(this.currentIndex);
        return chapter.getModel();
    }

    /**
     * Called after currentIndex has changed, so the app and the preload handler see the new
     * chapter.
     */
    private void registerListeners() {
        ((ZWoReaderApp) ZWoReaderApp.getInstance()).updateModelSource(this);
        this.manager.onChapterSwitched(this);
    }

    /**
     * Schedules the preload only when the following chapter is not yet in the map, and runs it on
     * the reader's UI thread.
     */
    public void loadNext() {
        if (!hasNext()) {
            ZWoReader.instance.runOnUiThread(new SustainableBookModelManager$PreloadNextTask(this));
        }
    }

    public void loadPrevious()
    {
        if (!hasPrevious())
            ZWoReader.instance.runOnUiThread(new SustainableBookModelManager$PreloadPreviousTask(this));
    }

    @Override
    public BookModel nextModel() {
        BookModel model = null;

        if (this.hasNext()) {


            // Advance the chapter index
            if (this.currentIndex < 0) {
                this.currentIndex = this.chapters.keyAt(0);
            } else {
                this.currentIndex = (1 + this.currentIndex);
            }

            registerListeners();
            // Re-sets the same index, posts the forward message and schedules a preload if the
            // chapter after this one is missing.
            moveToIndex(this.currentIndex, true);

            // hasNext proved this key is present, so the lookup is not null.
            model = this.chapters.get(this.currentIndex).getModel();
        }
        return model;
    }

    @Override
    public BookModel previousModel() {
        BookModel model = null;

        if (this.hasPrevious()) {


            // hasPrevious proved that currentIndex - 1 is loaded.
            this.currentIndex = (this.currentIndex - 1);

            registerListeners();
            moveToIndex(this.currentIndex, false);

            model = this.chapters.get(this.currentIndex).getModel();
        }
        return model;
    }

    @Override
    public boolean hasNext()
    {
        return hasChapterAfter(this.currentIndex);
    }

    @Override
    public boolean hasPrevious()
    {
        return hasChapterBefore(this.currentIndex);
    }

    /**
     * True when the key is not the last key in the map and key + 1 is loaded. Example: keys {3, 4,
     * 5}: for 4, position 1 is below 2 and 5 is loaded, so true; for 5, position 2 is not below 2,
     * so false. An absent key has a negative position, so only key + 1 decides.
     */
    private boolean hasChapterAfter(int chapter)
    {
        return (this.chapters.indexOfKey(chapter) < -1 + this.chapters.size()) && (this.chapters.get(chapter + 1) != null);
    }

    /**
     * True when the key sits above position 0 and key - 1 is loaded; an absent key has a negative
     * position, so the answer is false.
     */
    private boolean hasChapterBefore(int chapter)
    {
        return (this.chapters.indexOfKey(chapter) > 0) && (this.chapters.get(chapter - 1) != null);
    }

    @Override
    public boolean isAtEnd(int chapter)
    {
        return !hasChapterAfter(chapter);
    }

    @Override
    public boolean isAtStart(int chapter)
    {
        return !hasChapterBefore(chapter);
    }

    /**
     * Returns the current chapter's title, not the path passed to open.
     */
    @Override
    public String getPath()
    {
        return this.chapters.get(this.currentIndex).getTitle();
    }

    @Override
    public String getTitle()
    {
        // Returns the path passed to open or setPath.
        return this.currentPath;
    }

    public void setPath(String path)
    {
        this.currentPath = path;
    }

    /**
     * Set only through setTitleValue; open does not set it.
     */
    public String getTitleValue()
    {
        return this.currentTitle;
    }

    public void setTitleValue(String title)
    {
        this.currentTitle = title;
    }

    /**
     * Same value as getType.
     */
    public BookType getType2()
    {
        return this.type;
    }

    @Override
    public int getCurrentIndex()
    {
        return this.currentIndex < 0 ? 0 : this.currentIndex;
    }

    @Override
    public void clear() {
        // Only the chapters are dropped; currentIndex stays, so getCurrentModel has no chapter to
        // read until one is added.
        chapters.clear();
    }

    @Override
    public TextCursor getCursor() {
       // For index -1 with nothing cached this returns null, because CachedTextCursor.of creates
       // cursors only for indexes of 0 or more.
       return CachedTextCursor.of(this, currentIndex);
    }

    @Override
    public ChapterInfo getChapter(int id) {
       return chapters.get(id);
    }

    @Override
    public boolean equals(Object other)
    {
        if ((other instanceof BookModelCache))
        {
            BookModelCache otherCache = (BookModelCache)other;
            // SparseArray does not override equals, so the chapters test compares the two maps by
            // reference.
            if ((!otherCache.getType2().equals(getType2()))
                    || (!otherCache.getTitle().equals(getTitle())) || (otherCache.currentIndex != this.currentIndex)
                    || (!otherCache.chapters.equals(this.chapters))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public BookType getType()
    {
        return this.type;
    }

}
