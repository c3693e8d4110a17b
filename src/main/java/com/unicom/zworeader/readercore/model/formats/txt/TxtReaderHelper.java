/*
 * Splits a text book into chapters on a background thread and serves them to the reader by 1-based
 * index. open starts a thread that reads the file either directly or by decrypting blocks. It cuts
 * the text at newlines and feeds each paragraph through startParagraph, characterData and
 * endParagraph. When a paragraph matches the chapter-heading rule, the current TextSegment is
 * stored and a new one, labelled with that heading, begins. Index changes and stored segments that
 * match the current or pending index send a chapter-finish message to the handler; a book-finish
 * message follows once reading stops.
 */
package com.unicom.zworeader.readercore.model.formats.txt;

import android.text.TextUtils;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AesCryptor;
import unnamed.ArrayUtils;
import unnamed.Book;
import unnamed.BookEngine;
import unnamed.BookEntry;
import unnamed.BookDao;
import unnamed.ListenBookNavigator;
import unnamed.ParagraphBuilder;
import unnamed.TextEventHandler;
import unnamed.TextSegment;
import unnamed.TextUtil;

public final class TxtReaderHelper extends BookEngine implements
        ParagraphBuilder, TextEventHandler {
    private static final String TAG = "TxtReaderHelper";
    /**
     * Appended to every closed paragraph by endParagraph, so stored chapter text keeps its line
     * breaks.
     */
    private static final char[] NEWLINE_CHARS = new char[]{'\n'};
    /**
     * The one shared instance, created on the first getInstance call; all static entry points work
     * on it.
     */
    private static TxtReaderHelper instance;

    /**
     * Set only after the whole file was parsed without interruption. While true, startReading
     * starts no thread, and setStyle clamps indexes to the stored chapter count.
     */
    boolean finished = false;
    /**
     * Loop flag of the reading thread; stopReading clears it so both the read loop and the
     * per-character scan exit.
     */
    boolean running = true;
    ZLFile file = null;
    String encoding = null;
    String key = null;
    int chunkSize = 104000;
    /**
     * Running text position, used as the start and end of each TextSegment. It advances per chunk
     * and, in decrypted mode, per line from the lengths that splitWithOffsets returns.
     */
    int charOffset = 0;
    private HashMap<Integer, TextSegment> segments;
    /**
     * Completed chapters in order; chapter n is at position n-1, so the indexes used by getSegment
     * and setStyle are 1-based.
     */
    private List<TextSegment> segmentList;
    private Thread readThread;
    private ArrayList<String> titles;
    /**
     * Cached navigation list, kept only once reading has finished, so calls made during parsing
     * rebuild it from the titles found so far.
     */
    private ArrayList<NCXReader.NavPoint> navPoints;
    /**
     * Chapter being filled; it is null between endDocument and the next startDocument.
     */
    private TextSegment currentSegment;
    /**
     * Number of chapters opened so far, which is also the number given to the next TextSegment.
     */
    private int segmentCount;
    /**
     * 1-based chapter shown by the reader; it may point past the stored chapters while parsing is
     * still going on.
     */
    private int currentIndex;
    /**
     * 记录下暂存的跳转章节
     */
    private int pendingIndex;
    /**
     * True between startParagraph and endParagraph, so a paragraph is closed only once.
     */
    private boolean paragraphOpen;//是否需要开始解析新的段落
    /**
     * True until the first paragraph is handled. That paragraph becomes the first chapter's label
     * whether or not it matches the heading rule.
     */
    private boolean firstChapter;
    /**
     * Text of the open paragraph: characterData grows it and endBlock empties it.
     */
    private char[] paragraphText;
    TxtReadingState readingState;
    private TxtReaderHandler handler;

    private TxtReaderHelper() {
        segmentList = new ArrayList<TextSegment>();
        titles = new ArrayList<String>();
        navPoints = null;

        currentSegment = null;
        segmentCount = 0;
        currentIndex = 0;
        pendingIndex = -1;
        paragraphOpen = false;
        firstChapter = true;
        paragraphText = null;
        readingState = TxtReadingState.IDLE;
        handler = null;
    }

    /**
     * Builds one nav point per title, using the title's list position as its first argument.
     */
    public ArrayList<NCXReader.NavPoint> getNavPoints() {
        if (null != navPoints) {
            return navPoints;
        } else {
            ArrayList<NCXReader.NavPoint> navList = new ArrayList<NCXReader.NavPoint>();
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                String title = titles.get(i);

                NCXReader.NavPoint nav = new NCXReader.NavPoint(i, 1, title);
                nav.Text = title;
                nav.Free = true;
                navList.add(nav);
            }

            if (TxtReadingState.FINISHED == readingState) {
                navPoints = navList;
            }

            return navList;
        }
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    @Override
    public String getTitle() {
        // If currentIndex is past the stored chapters, this is the label of a newly built
        // placeholder segment.
        return getCurrentSegment().getLabel();
    }

    public String getTitleAt(int segno) {
        return getSegment(segno).getLabel();
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    ;

    public TxtReaderHandler getHandler() {
        return handler;
    }

    public void setHandler(TxtReaderHandler handler) {
        this.handler = handler;
    }

    /**
     * Posts the chapter number to the handler's thread; it is skipped when no handler is set.
     */
    private synchronized void fireChapterFinish(int segno) {
        if (null != handler) {
            handler.fireMessage(TxtReaderHandler.READ_CHAPTER_FINISH, segno);
        }

    }

    ;

    /**
     * If the reader's index ran past the last stored chapter, moves it back to that chapter, then
     * reports the chapter count. Example: with 12 chapters stored and an index of 15, setStyle(12)
     * sets the index to 12 and sends chapter-finish 12, then book-finish 12 is sent.
     */
    final void finishBook() {
        if (currentIndex > segmentList.size()) {

            setStyle(segmentList.size());
        }
        if (null != handler) {
            handler.fireMessage(TxtReaderHandler.READ_BOOK_FINISH, segmentList.size());
        }
    }

    ;

    public static TxtReaderHelper getInstance() {
        if (null == instance) {
            instance = new TxtReaderHelper();
        }
        return instance;
    }

    ;


    @Override
    public int getCurrentPage() {
        return currentIndex;
    }

    /**
     * Restarts parsing only for a different file; opening the same file again keeps the parsed
     * chapters, encoding and key. The old thread is stopped and joined before resetState clears
     * the shared lists, and only then does a new thread start.
     */
    public void open(ZLFile file, String encoding, String key) {
        if (null == this.file || !this.file.equals(file)) {
            this.file = file;
            this.encoding = encoding;
            this.key = key;

            stopReading();
            resetState();
            startReading();
        }
    }

    /**
     * Clears all parse results and sets finished back to false so startReading will run again. The
     * lists are cleared before being replaced, so anyone holding the old titles list sees it
     * empty.
     */
    final void resetState() {
        finished = false;
        running = false;

        charOffset = 0;

        segmentList.clear();
        segmentList = new ArrayList<TextSegment>();
        titles.clear();
        titles = new ArrayList<String>();
        navPoints = null;
        segmentCount = 0;
        currentSegment = null;
        paragraphOpen = false;
        firstChapter = true;
        paragraphText = null;

        readingState = TxtReadingState.IDLE;
        pendingIndex = -1;
        LogUtil.d(TAG, "reset params");

    }

    /**
     * Asks the current thread to stop and waits for it. If that wait is interrupted, the caller's
     * interrupt status is restored.
     */
    private void stopReading() {
        if (null != readThread) {
            running = false;
            readThread.interrupt();
            try {
                readThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public TxtReadingState getReadingState() {
        return readingState;
    }

    /**
     * Does nothing once finished; otherwise sets READING and starts a new thread. It returns true
     * in both cases.
     */
    public boolean startReading() {
        if (!finished) {
            readingState = TxtReadingState.READING;
            Runnable r = new Runnable() {

                @Override
                public synchronized void run() {
                    LogUtil.d(TAG, "readBook start");
                    InputStream ins = null;
                    InputStreamReader reader = null;

                    readingState = TxtReadingState.READING;

                    try {
                        // If the stream cannot be opened, the state falls back to IDLE and a
                        // book-finish message still goes out with the current chapter count.
                        ins = file.getInputStream();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        readingState = TxtReadingState.IDLE;
                        finishBook();
                    }

                    if (null != ins) {
                        byte[] buff = new byte[chunkSize];
                        char[] cbuf = new char[chunkSize];
                        int len = 0;
                        try {
                            // Reset again inside the thread, so state left by an earlier run is
                            // cleared before the first chapter opens.
                            resetState();

                            // Opens chapter 1 at offset 0 along with the first paragraph, so
                            // characterData has a buffer to append to from the start.
                            startDocument();
                            startParagraph();

                            boolean useInput = true;

                            // 格式 2 直接按编码读取，其余格式需分块解密
                            BookEntry book = BookDao.getBookByLocalPath(file.getPath());
                            if (null != book && 2 == book.getFormat()) {
                                useInput = false;
                                // In this mode bytes pass straight through the reader with the
                                // given encoding, and offsets count chars.
                                reader = new InputStreamReader(ins, encoding);
                            }

                            byte[] remains = null;// 暂存拆块后剩下的密文
                            byte[] remainPlain = null;// 暂存解密字节读取字符数时，剩下未解析的字节数；
                            // Ciphertext that splitBlocks put after the split point, carried into
                            // the next round.
                            byte[] nextRemains = null;
                            // Per-line char lengths for the decoded chunk, used to move charOffset
                            // line by line.
                            List<Integer> remLens = null;
                            int charCount = 0;

                            running = true;
                            LogUtil.d(TAG, "TxtReading start");
                            while (running) {
                                remLens = new ArrayList<Integer>();
                                if (useInput) {
                                    len = ins.read(buff);
                                    // At end of input, leftover ciphertext still gets one last
                                    // round; with none left, the loop ends.
                                    if (len <= 0) {
                                        ins.close();

                                        if (null != remains && remains.length > 0) {
                                            nextRemains = remains;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        // New bytes are joined with the leftover ciphertext and
                                        // split with 1040. When two parts come back, the second
                                        // waits for the next round; otherwise nothing is carried
                                        // over.
                                        remains = TextUtil.concatBytes(buff,
                                                0, len, remains,
                                                0, 0, false);
                                        List<byte[]> subs = TextUtil.splitBlocks(remains, 1040);

                                        if (null != subs && 2 == subs.size()) {
                                            remains = subs.get(0);
                                            nextRemains = subs.get(1);
                                        } else {
                                            nextRemains = null;
                                        }
                                    }
                                    // Nothing to decrypt yet, so take the carried part and read
                                    // again.
                                    if (null == remains || remains.length <= 0) {
                                        buff = new byte[chunkSize];
                                        remains = nextRemains;
                                        continue;
                                    }
                                    byte[] words = AesCryptor.decryptChunks(remains, 1040, key);
                                    // Plain bytes left undecoded by the previous round are joined
                                    // with the new plaintext before decoding.
                                    buff = TextUtil.concatBytes(words, 0,
                                            words.length, remainPlain, 0,
                                            0, false);

                                    // As used here, the result holds the bytes to decode, the
                                    // trailing bytes to carry over and the per-line lengths. When
                                    // it is null, the whole buffer is decoded and nothing is
                                    // carried.
                                    List<Object> mixed = TextUtil.splitWithOffsets(buff, encoding);
                                    if (null != mixed) {
                                        buff = (byte[]) mixed.get(0);
                                        remainPlain = (byte[]) mixed.get(1);
                                        remLens = (List<Integer>) mixed.get(2);
                                    }

                                    String cont = new String(buff, encoding);
                                    cbuf = cont.toCharArray();
                                    charCount = cbuf.length;
                                } else {
                                    len = reader.read(cbuf);
                                    if (len <= 0) {
                                        reader.close();
                                        break;
                                    }
                                    charCount = len;
                                }

                                // Each newline ends a paragraph, and an empty line adds none; tabs
                                // become spaces, while carriage returns are kept. Example: with
                                // "ab\n\ncd", "ab" is closed as a paragraph, the empty line is
                                // skipped, and "cd" stays open for the next chunk.
                                int start = 0;
                                int offsetIdx = 0;
                                int offset = charOffset;
                                for (int i = 0; i < charCount && running; i++) {
                                    if (cbuf[i] == '\n') {
                                        if (start != i) {
                                            characterData(cbuf, start, i - start);
                                            // In decrypted mode, charOffset is set to the chunk
                                            // start plus the next entry of remLens. In direct mode
                                            // remLens is empty, so charOffset stays at the chunk
                                            // start until the chunk ends.
                                            if (offsetIdx < remLens.size()) {
                                                int charLen = remLens.get(offsetIdx++);
                                                charOffset = offset + charLen;
                                            }
                                            startParagraph();
                                        }

                                        start = i + 1;
                                    } else if (cbuf[i] != '\r' && (cbuf[i] == ' ' || cbuf[i] == '\t')) {
                                        cbuf[i] = ' ';
                                    }
                                }

                                // After the chunk, charOffset moves past all of it: by decoded
                                // bytes in decrypted mode, and by chars in direct mode.
                                charOffset = offset + (useInput ? buff.length : charCount);
                                // Text after the last newline stays in the open paragraph, so a
                                // line split across two chunks is joined.
                                if (start != charCount) {
                                    characterData(cbuf, start, charCount - start);
                                }

                                // At end of input (len <= 0), the loop ends after this last round.
                                if (len > 0) {
                                    remains = nextRemains;
                                    continue;
                                }
                                break;
                            }

                            // An interrupted run leaves finished false and the last paragraph and
                            // chapter open, so a later startReading parses again from the start.
                            if (!running) {
                                LogUtil.d(TAG, "TxtReading interrupt");
                            } else {
                                endParagraph();
                                endDocument();
                                finished = true;
                                readingState = TxtReadingState.FINISHED;
                                LogUtil.d(TAG, "TxtReading FINISHED");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                ins.close();
                                ins = null;
                            } catch (IOException e) {
                            }
                        }
                        LogUtil.d("readBook", "end reader");
                        // Sent after both complete and failed runs.
                        finishBook();
                    }

                }
            };
            readThread = new Thread(r);
            readThread.start();
        }

        return true;
    }

    private void logSegments() {
        for (TextSegment segment : segmentList) {
            LogUtil.d(TAG, segment.toString());
        }
    }

    @Override
    public synchronized boolean isOpen() {
        // True when a chapter before the current one exists; reset relies on it to step back.
        return currentIndex > 1;
    }

    @Override
    public synchronized boolean isEmpty() {
        // True when a stored chapter follows the current one; flush relies on it to step forward.
        // Example: with 5 stored and currentIndex 5, it is false.
        return segmentList.size() > currentIndex;
    }

    @Override
    public synchronized void reset() {
        if (isOpen()) {
            setStyle(currentIndex - 1);
        }
    }

    @Override
    public synchronized void flush() {
        if (isEmpty()) {
            setStyle(currentIndex + 1);
        }
    }

    @Override
    public synchronized void setStyle(int style) {
        if (style <= 0) {
            style = 1;
        }
        if (style > segmentList.size()) {
            if (finished) {
                style = segmentList.size();
                file.setChapterSeno(style);
            }
        }
        currentIndex = style;
        if (segmentList.size() >= currentIndex) {
            fireChapterFinish(currentIndex);
        }
    }

    /**
     * Same clamping as setStyle, but it sends no message and does not write to the file.
     */
    public synchronized void setCurrentIndexSilently(int style) {
        if (style <= 0) {
            style = 1;
        }
        if (style > segmentList.size() && finished) {
            style = segmentList.size();
        }
        currentIndex = style;
    }

    /**
     * Records a chapter to show once it is parsed. It notifies at once if that chapter is already
     * stored; otherwise endDocument notifies when it arrives. currentIndex is left unchanged.
     */
    public synchronized void setPendingIndex(int style) {
        if (style <= 0) {
            style = 1;
        }
        pendingIndex = style;
        if (segmentList.size() >= pendingIndex) {
            fireChapterFinish(pendingIndex);
        }
    }

    @Override
    public synchronized TextSegment getCurrentSegment() {
        if (currentIndex <= segmentList.size()) {
            return segmentList.get(currentIndex - 1);
        } else {
            return new TextSegment(currentIndex);
        }

    }

    public synchronized TextSegment getSegment(int segno) {
        if (segno <= segmentList.size()) {
            return segmentList.get(segno - 1);
        } else {
            return new TextSegment(segno);
        }

    }

    @Override
    public void characterData(char[] cbuf, int start, int len) {
        if (len > 0) {
            int oldLen = paragraphText.length;
            char[] newBuf = ArrayUtils.resize(paragraphText, oldLen, oldLen
                    + len);
            System.arraycopy(cbuf, start, newBuf, oldLen, len);
            paragraphText = newBuf;
        }
    }

    @Override
    public void startParagraph() {
        // Closing the previous paragraph first means two calls in a row end the first paragraph
        // before opening an empty one.
        endParagraph();
        paragraphOpen = true;
        paragraphText = new char[0];
    }

    @Override
    public void endParagraph() {
        if (paragraphOpen) {
            if (firstChapter) {
                firstChapter = false;
                acceptChar(segmentCount);
                currentSegment.setLabel(new String(paragraphText).trim());
                titles.add(currentSegment.getLabel());
            } else if (acceptChar(segmentCount + 1)) {
                startDocument();
                currentSegment.setLabel(new String(paragraphText).trim());
                titles.add(currentSegment.getLabel());
            }
            characterData(NEWLINE_CHARS, 0, 1);

            endBlock();
            paragraphOpen = false;
        }
    }

    @Override
    public void startDocument() {
        // Stores any open chapter, then opens the next one starting at the current charOffset.
        endDocument();
        segmentCount++;
        currentSegment = new TextSegment(segmentCount);
        currentSegment.setStart(charOffset);
    }

    @Override
    public synchronized void endDocument() {
        if (currentSegment != null) {
            currentSegment.setEnd(charOffset - 1);
            segmentList.add(currentSegment);

            if (currentIndex == currentSegment.getDepth() || pendingIndex == currentSegment.getDepth()) {
                fireChapterFinish(currentSegment.getDepth());
            }
            // 切换
            currentSegment = null;
        }
    }

    @Override
    public void endBlock() {
        // Whitespace-only paragraphs are not appended, but the buffer is emptied in every case.
        String content = new String(paragraphText);
        content = content.trim();
        if (content.length() > 0 && currentSegment != null) {
            currentSegment.append(paragraphText, 0, paragraphText.length);
        }

        paragraphText = new char[0];
    }

    @Override
    public boolean acceptChar(int chapter) {
        // Picks the heading rule by the book's stored format: format 2 uses the pattern, and all
        // other formats use the exact chapter number.
        BookEntry book = BookDao.getBookByLocalPath(file.getPath());
        if (null != book && 2 == book.getFormat()) {
            return matchesChapterPattern(chapter);
        } else {
            return matchesChapterNumber(chapter);
        }
    }

    private boolean matchesChapterNumber(int chapter) {// 判断段落内容是否包含第 chapter 章标题
        if (paragraphText != null) {
            int len = paragraphText.length;
            int start = 0;
            int end = 0;
            // start ends at the first non-blank char, where the prefix must begin.
            for (; start < len; start++) {
                if (!Character.isWhitespace(paragraphText[start])) {
                    break;
                }
            }
            String content = new String(paragraphText);
            String prefix = "第" + TextUtil.toChineseNumber(chapter, true) + "章";
            int index = content.indexOf(prefix);
            // On a match, paragraphText is cut to the title after the prefix, or to the whole
            // trimmed line when that title is one char or shorter. Example: "  <prefix>  Name "
            // becomes "Name".
            if (index == start) {
                LogUtil.d(TAG, "第" + TextUtil.toChineseNumber(chapter, true) + "章 在段落中的index = " + index);
                int titleStart = index + prefix.length();

                for (; titleStart < len; titleStart++) {
                    if (!Character.isWhitespace(paragraphText[titleStart])) {
                        break;
                    }
                }

                // 去掉末尾空格
                for (end = len; end > 0 && Character.isWhitespace(paragraphText[end - 1]); end--) ;
                if (end - titleStart - 1 > 0) {
                    char[] buff = new char[end - titleStart];
                    System.arraycopy(paragraphText, titleStart, buff, 0, buff.length);
                    paragraphText = buff;
                } else if (end - start - 1 > 0) {
                    char[] buff = new char[end - start];
                    System.arraycopy(paragraphText, start, buff, 0, buff.length);
                    paragraphText = buff;
                }
                return true;
            }
        }
        return false;
    }

    private boolean matchesChapterPattern(int chapter) {
        if (paragraphText != null) {
            String content = new String(paragraphText);
            // Lines longer than 100 chars never match, and neither does any line while the current
            // chapter has two or fewer appended blocks.
            if (content.length() > 100
                    || (currentSegment != null && currentSegment
                    .getAppendCount() <= 2)) {
                // 定义最大的章节名称长度 和 章节最短内容
                return false;
            }
            // Any numbered heading in the line matches, written in Chinese or Arabic digits and
            // followed by one of the listed unit chars.
            Pattern r = Pattern
                    .compile("第(零|一|二|三|四|五|六|七|八|九|十|百|千|万|[0-9])+[章节回集卷节]");
            Matcher m = r.matcher(content);
            if (m.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to GBK when the book has no encoding, opens the file (reparsing only for a new
     * file), then moves to the chapter stored on the file, which may not be parsed yet.
     */
    public static void openBook(Book book, TxtReaderHandler handler) {
        String key = Book.getIndexKey(book);
        String encoding = book.getEncoding();
        if (TextUtils.isEmpty(encoding)) {
            encoding = "GBK";
        }
        TxtReaderHelper reader = TxtReaderHelper.getInstance();
        reader.setHandler(handler);
        reader.open(book.file, encoding, key);
        reader.setStyle(book.file.getChapterSeno());
    }

    /**
     * Opens the book's file without moving the chapter; the same file keeps its parsed state.
     */
    public void setBook(Book book) {
        String encoding = book.getEncoding();
        open(book.file, TextUtils.isEmpty(encoding) ? "GBK" : encoding, Book.getIndexKey(book));
    }

    /**
     * Sets a pending chapter without opening a file or moving currentIndex; the handler is told
     * when that chapter is stored.
     */
    public static void openAt(int startSeno, TxtReaderHandler handler) {
        TxtReaderHelper reader = TxtReaderHelper.getInstance();
        reader.setHandler(handler);
        reader.setPendingIndex(startSeno);
    }

    @Override
    public BookModel.Label getCurrentLabel() {
        return null;
    }

    @Override
    public void jumpTo(int segment) {
        ListenBookNavigator.chapterSeno = segment + 1;
        ZWoReaderApp sApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
        sApp.jumpPending = true;
        sApp.reloadBook(sApp.currentBook);
    }

    @Override
    public boolean addLabel(int segment, String text) {
        return true;
    }

    /**
     * IDLE before a read or after a failed open, READING while the thread runs, and FINISHED after
     * a full uninterrupted pass.
     */
    public enum TxtReadingState {

        IDLE, READING, FINISHED

    }
}
