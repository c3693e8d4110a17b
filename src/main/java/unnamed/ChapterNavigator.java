/*
 * Turns a parsed book package into a chapter list and a flattened table of contents, and tracks
 * which chapter is current. buildChapters reads the spine, content directory and TOC root from the
 * attached OpfBookLoader, so attach has to run first; the loader calls buildChapters after each
 * fresh parse. Chapter numbers used by seekTo, getTitle and the path getters are 1-based positions
 * in chapterPaths, while currentChapterIndex is a 0-based index derived from offprint records.
 * jumpTo and chapterNumberAt store a TOC index in pendingLabelIndex, which getCurrentLabel hands
 * out once. One shared instance holds this state for whichever book was attached last.
 */
package unnamed;

import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class ChapterNavigator extends BookEngine implements ReaderNavigator {
    public static final int DEFAULT_DEPTH = 4;
    private static ChapterNavigator instance = new ChapterNavigator();
    /**
     * Spine hrefs prefixed with the content directory, in spine order; position + 1 is the chapter
     * number used by seekTo, getTitle and the path getters.
     */
    public final ArrayList<String> chapterPaths = new ArrayList();
    /**
     * Starts with one placeholder point per chapter path; collectNavPoints swaps in a TOC point
     * whose href equals the path exactly, and the last such point in traversal order wins.
     */
    public final HashMap<String, NCXReader.NavPoint> chapterPointsByPath = new HashMap();
    /**
     * TOC points in depth-first pre-order, with the root left out.
     */
    public final ArrayList<NCXReader.NavPoint> navPoints = new ArrayList();
    public int pageMark;
    /**
     * Requested chapter number before seekTo clamps it to the chapter count; createSections seeks
     * to it again after each parse.
     */
    public int lastRequestedPage = 0;
    /**
     * TOC index whose label getCurrentLabel returns once; -1 means nothing is pending.
     */
    public int pendingLabelIndex = -1;
    private final Stack<NCXReader.NavPoint> navStack = new Stack();
    private OpfBookLoader opfLoader;
    private ZLFile bookFile;
    /**
     * 0-based chapter index taken from the offprint record; -1 after reset until buildChapters
     * sets it.
     */
    private int currentChapterIndex = 0;
    /**
     * 1-based current chapter number; 0 until the first seekTo.
     */
    private int currentPage = 0;

    public static ChapterNavigator getInstance() {
        if (instance == null) {
            instance = new ChapterNavigator();
        }
        return instance;
    }

    public void attach(OpfBookLoader loader, ZLFile file) {
        this.opfLoader = loader;
        this.bookFile = file;
    }

    private void reset() {
        this.navPoints.clear();
        this.navStack.clear();
        this.chapterPaths.clear();
        this.chapterPointsByPath.clear();
        this.currentChapterIndex = -1;
    }

    public void buildChapters() {
        reset();
        if (this.opfLoader != null) {
            // Example: content dir "OPS/" and spine hrefs a.html, b.html give paths "OPS/a.html"
            // with point index 0 and "OPS/b.html" with index 1.
            int i = 0;
            Iterator it = this.opfLoader.getSpineHrefs().iterator();
            while (true) {
                int index = i;
                if (!it.hasNext()) {
                    break;
                }
                String str = this.opfLoader.getContentDir() + ((String) it.next());
                this.chapterPaths.add(str);
                this.chapterPointsByPath.put(str, new NCXReader.NavPoint(index, 1, str));
                i = index + 1;
            }
            // With currentChapterIndex still -1 here, addLabel(0, own path) is false only when the
            // book's record has orderstate 0; only then is the index looked up, otherwise it stays
            // -1 and every chapter later counts as non-free.
            if (!addLabel(0, this.bookFile.getPath())) {
                this.currentChapterIndex = 0;
                String chargeFrom = this.opfLoader.getChargeFrom();
                Iterator it2 = this.chapterPaths.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    String chapterPath = (String) it2.next();
                    // The first chapter whose path is a suffix of chargeFrom wins; e.g. a
                    // chargeFrom ending in "OPS/b.html" gives index 1, and with no match the index
                    // stays 0.
                    if (chargeFrom.endsWith(chapterPath)) {
                        this.currentChapterIndex = this.chapterPaths.indexOf(chapterPath);
                        break;
                    }
                }
            }
            collectNavPoints(this.opfLoader.getTocRoot(), true);
        }
    }

    /**
     * Recursive walk that fills navPoints and swaps TOC points into chapterPointsByPath, using
     * navStack to measure depth.
     */
    private void collectNavPoints(NCXReader.NavPoint point, boolean isRoot) {
        if (point != null) {
            this.navStack.push(point);
            // Points nested deeper than five levels are skipped
            if (this.navStack.size() > 5) {
                this.navStack.pop();
                return;
            }
            // The root takes the first stack slot, so at most four levels below it are collected,
            // and children of a skipped point are never visited; the root itself is never added.
            if (!isRoot) {
                String str;
                if (this.chapterPointsByPath.get(point.ContentHRef) != null) {
                    this.chapterPointsByPath.put(point.ContentHRef, point);
                }
                // Drops the fragment before matching a chapter; a '#' at position 0 stays because
                // the test is > 0.
                if (point.ContentHRef.indexOf("#") > 0) {
                    str = point.ContentHRef.substring(0, point.ContentHRef.indexOf("#"));
                } else {
                    str = point.ContentHRef;
                }
                Iterator it = this.chapterPaths.iterator();
                while (it.hasNext()) {
                    String chapterPath = (String) it.next();
                    if (chapterPath.equals(str)) {
                        // Chapters at or after currentChapterIndex get Free = false and earlier
                        // ones Free = true; a point matching no chapter keeps whatever Free it
                        // already had.
                        if (this.currentChapterIndex <= this.chapterPaths.indexOf(chapterPath)) {
                            point.Free = false;
                        } else {
                            point.Free = true;
                        }
                        break;
                    }
                }
                this.navPoints.add(point);
            }
            Iterator it2 = point.SubNavPoint.iterator();
            while (it2.hasNext()) {
                collectNavPoints((NCXReader.NavPoint) it2.next(), false);
            }
            this.navStack.pop();
        }
    }

    /**
     * Publishes the 1-based number of the first chapter path, in spine order, that prefixes the
     * point's href, then sets the app's catalog-jump flag and remembers the current position
     * before going to the point's label. Prefix matching means "OPS/c1.html" also matches
     * "OPS/c10.html", so spine order decides. An index past the end does nothing.
     */
    @Override
    public void jumpTo(int i) {
        if (i <= this.navPoints.size() - 1) {
            String str = this.navPoints.get(i).ContentHRef;
            Iterator it = this.chapterPaths.iterator();
            while (it.hasNext()) {
                String chapterPath = (String) it.next();
                if (chapterPath != null && str.startsWith(chapterPath)) {
                    ListenBookNavigator.chapterSeno = this.chapterPaths.indexOf(chapterPath) + 1;
                    break;
                }
            }
            ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
            app.jumpFromCatalog = true;
            app.rememberPosition(ZLAndroidApplication.getInstance().getCurrentPosition());
            app.gotoLabel(this.opfLoader.findLabel(this.navPoints.get(i).ContentHRef));
            this.pendingLabelIndex = i;
        }
    }

    /**
     * Same prefix lookup as jumpTo, returning the number instead; 1 when the index is past the end
     * or nothing matches. An in-range index also sets pendingLabelIndex, so the next
     * getCurrentLabel returns that point's label.
     */
    public int chapterNumberAt(int i) {
        int chapterNumber = 1;
        if (i <= this.navPoints.size() - 1) {
            String str = this.navPoints.get(i).ContentHRef;
            Iterator it = this.chapterPaths.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String chapterPath = (String) it.next();
                if (chapterPath != null && str.startsWith(chapterPath)) {
                    chapterNumber = this.chapterPaths.indexOf(chapterPath) + 1;
                    break;
                }
            }
            this.pendingLabelIndex = i;
        }
        return chapterNumber;
    }

    /**
     * currentPage is 1-based, so chapter n is element n - 1; a number beyond the chapter count
     * gives an empty string.
     */
    public String currentChapterPath() {
        return this.currentPage <= this.chapterPaths.size() ? this.chapterPaths.get(this.currentPage - 1) : "";
    }

    public String chapterPathAt(int i) {
        return i <= this.chapterPaths.size() ? this.chapterPaths.get(i - 1) : "";
    }

    /**
     * Maps paragraph index i to the TOC entry covering it inside the current chapter: first and
     * last bound the points whose href starts with the current chapter path, and every point
     * between them is searched. No matching point leaves both at 0, giving 0.
     */
    public int findNavIndex(int i) {
        int navIndex = 0;
        if (this.navPoints.size() >= 1) {
            String currentChapterPath = currentChapterPath();
            int last = 0;
            int first = 0;
            boolean found = false;
            for (NCXReader.NavPoint point : this.navPoints) {
                if (point.ContentHRef.startsWith(currentChapterPath)) {
                    if (!found) {
                        first = this.navPoints.indexOf(point);
                        found = true;
                    }
                    last = this.navPoints.indexOf(point);
                }
            }
            navIndex = binarySearchChapter(first, last, i);
        }
        return navIndex;
    }

    /**
     * Binary search over TOC indexes i..i2 for the point whose label paragraph is the last one not
     * above i3; it needs a label for every probed point and paragraph indexes rising with TOC
     * index. Example: labels at 0, 10, 20, 30 for indexes 0..3 and i3 = 25: middle 1 fails since
     * 25 >= 20, range 2..3 is adjacent and 25 < 30, so 2 is returned.
     */
    private int binarySearchChapter(int i, int i2, int i3) {
        if (i == i2) {
            return i;
        }
        if ((i + 1) * 1 == i2) {
            return i3 >= this.opfLoader.findLabel(this.navPoints.get(i2).ContentHRef).ParagraphIndex ? i2 : i;
        } else {
            int middle = (i + i2) / 2;
            BookModel.Label findLabel = this.opfLoader.findLabel(this.navPoints.get(middle).ContentHRef);
            BookModel.Label nextLabel = this.opfLoader.findLabel(this.navPoints.get(middle + 1).ContentHRef);
            return (i3 < findLabel.ParagraphIndex || i3 >= nextLabel.ParagraphIndex) ? i3 < findLabel.ParagraphIndex ? binarySearchChapter(i, middle - 1, i3) : binarySearchChapter(middle + 1, i2, i3) : middle;
        }
    }

    /**
     * Steps to the next lower chapter number; hasNext keeps it at 1 or above.
     */
    @Override
    public synchronized void advance() {
        if (hasNext()) {
            seekTo(this.currentPage - 1);
        }
    }

    /**
     * Steps to the next higher chapter number while one exists.
     */
    @Override
    public synchronized void rewind() {
        if (hasPrevious()) {
            seekTo(this.currentPage + 1);
        }
    }

    @Override
    public synchronized boolean hasNext() {
        return this.currentPage > 1;
    }

    @Override
    public synchronized boolean hasPrevious() {
        return this.chapterPaths.size() > this.currentPage;
    }

    /**
     * Pages below 1 become 1. lastRequestedPage keeps the value before the upper clamp. The upper
     * clamp applies only with a book file; the chapter number reached is written to that file.
     */
    @Override
    public void seekTo(int i) {
        if (i <= 0) {
            i = 1;
        }
        this.lastRequestedPage = i;
        if (!(this.bookFile == null || i <= this.chapterPaths.size())) {
            i = this.chapterPaths.size();
            this.bookFile.setChapterSeno(i);
        }
        this.currentPage = i;
        // Also runs after the clamp, so a clamped seek writes the same number twice. Example with
        // 3 chapters: seekTo(7) sets lastRequestedPage 7 and page 3; seekTo(-2) gives page 1.
        // Without a book file, seekTo(7) keeps page 7 and writes nothing.
        if (this.chapterPaths.size() >= this.currentPage && this.bookFile != null) {
            this.bookFile.setChapterSeno(this.currentPage);
        }
    }

    public void onPageChanged(int i) {
    }

    @Override
    public TextChapter getChapter() {
        return null;
    }

    /**
     * Title from chapterPointsByPath, which holds either a TOC point or the placeholder from
     * buildChapters; an empty string only when there are no chapters.
     */
    @Override
    public String getTitle() {
        return this.chapterPaths.size() >= 1 ? this.chapterPointsByPath.get(this.chapterPaths.get(this.currentPage - 1)).Text : "";
    }

    public String getTextAt(int i) {
        return this.chapterPaths.size() >= 1 ? this.chapterPointsByPath.get(this.chapterPaths.get(i - 1)).Text : "";
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getChapterCount() {
        return this.chapterPaths.size();
    }

    /**
     * One-shot: resolves the pending TOC point to a label and clears the index, so a second call
     * returns null until jumpTo or chapterNumberAt sets it again.
     */
    @Override
    public BookModel.Label getCurrentLabel() {
        BookModel.Label label = null;
        if (this.pendingLabelIndex >= 0 && this.pendingLabelIndex < this.navPoints.size()) {
            label = this.opfLoader.findLabel(this.navPoints.get(this.pendingLabelIndex).ContentHRef);
            this.pendingLabelIndex = -1;
        }
        return label;
    }

    /**
     * currentChapterIndex + 1 only when the attached book has an offprint record with orderstate
     * 0; 0 in every other case.
     */
    public int getOffprintOrder() {
        OffprintsDao.OffprintInfo info;
        return (this.bookFile == null || (info = OffprintsDao.getOffprintByLocalPath(this.bookFile.getPath())) == null || info.orderstate != 0) ? 0 : this.currentChapterIndex + 1;
    }

    /**
     * For the attached book's own path, an orderstate 0 record gives currentChapterIndex >= i and
     * anything else gives true. For other paths, no record or an orderstate other than 0 gives
     * true.
     */
    @Override
    public boolean addLabel(int i, String str) {
        if (this.bookFile == null || !this.bookFile.getPath().equals(str)) {
            OffprintsDao.OffprintInfo info = OffprintsDao.getOffprintByLocalPath(str);
            if (info != null && info.orderstate == 0) {
                return isSupportedBy(str) ? addLabel(i, str) : false;
            }
        } else {
            OffprintsDao.OffprintInfo info = OffprintsDao.getOffprintByLocalPath(this.bookFile.getPath());
            if (info != null && info.orderstate == 0) {
                return this.currentChapterIndex >= i;
            }
            if (info != null && 1 == info.orderstate) {
                return true;
            }
        }
        return true;
    }

    /**
     * True only when a registered format plugin exists for the path and reports the file as
     * supported.
     */
    public boolean isSupportedBy(String str) {
        ZLFile createFileByPath = ZLFile.createFileByPath(str);
        BookFormatPlugin plugin = FormatPluginRegistry.getInstance().getPlugin(createFileByPath);
        return (plugin == null || !plugin.isSupported(createFileByPath)) ? false : true;
    }
}
