/*
 * Opens books from list entries. Text books go through an asynchronous OpenBook job, or a
 * downloaded file goes straight into ZWoReader. Audio books go to ZAudioBookActivity, and entries
 * without a stored chapter go to the detail page. Starting the reader is gated by bit flags on the
 * shared singleton: the intent arriving (handleOpenBook) and the opening animation ending
 * (onAnimationEnd) each set one bit, and startPendingIntent fires once both are set. A cancel
 * leaves a sticky value that blocks both callbacks until openBook or openReader resets it.
 * setActivity must be called before any launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.preopenbook.OpenBook$OpenBookObserver;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.OnLineListenBookUpdate;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.bookopen.PerspectiveView.ManimatorListener;

import java.util.Date;
import java.util.HashMap;

public class ListenBookNavigator implements OpenBook$OpenBookObserver, ManimatorListener {

    private static ListenBookNavigator instance;


    private Activity activity;
    /**
     * Flags combine with OR: 1 means the intent is ready and 2 means the animation is done. The
     * reader starts once both are present, as in 0 → 1 → 3, and a start returns the state to 0.
     */
    private int stateNone = 0;
    private int stateIntentReady = 1;
    private int stateAnimDone = 2;
    /**
     * In two's complement, -1 has every bit set and would pass the bit test in startPendingIntent.
     * This is why handleOpenBook and onAnimationEnd check for it before touching state.
     */
    private int stateCancelled = -1;
    /**
     * Holds the reader intent from handleOpenBook until the animation bit also arrives.
     */
    private Intent pendingIntent = null;
    private int state = stateNone;
    /**
     * Both are filled by openReader from the entry's downloaded chapter and recent progress.
     * Because they are public and static, they stay readable after the call.
     */
    public static int chapterSeno = 1;
    public static float recentProgress = 0.0F;

    /**
     * Created on first use. All callers share one state, pending intent and activity.
     */
    public static ListenBookNavigator getInstance() {
        if (instance == null) {
            instance = new ListenBookNavigator();

        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when the read record has a chapter and an OpenBook job was started.
     * Otherwise it opens the detail page and returns false. The reader itself starts later,
     * through handleOpenBook.
     */
    public boolean openBook(AllBookInfo allBookInfo, ZLAndroidApplication zapp, boolean withAmin) {
        boolean flag = false;
        // With withAmin true, the animation bit is set up front (0 | 2 = 2), so the intent starts
        // as soon as it is delivered. With false, the state is 0 and the intent waits for
        // onAnimationEnd(true).
        if (withAmin) {
            state = stateNone | stateAnimDone;
        } else {
            state = stateNone;
        }
        pendingIntent = null;

        String cntIndex = allBookInfo.getBook_id();
        String productpkgindex = allBookInfo.getProductpkgindex();
        // The offset is divided by 10000, so an offset of 2500 becomes progress 0.25.
        zapp.setReadProgress(allBookInfo.getOffset() / 10000F);
        BookEntry bookEntry = OnLineBookReadTimeDao.getReadRecord(cntIndex);
        allBookInfo.getVolumeindex();
        String seno = bookEntry.getChapterSeno();
        String chapterallindex = bookEntry.getChapterAllIndex();
        int paragraphIndex = allBookInfo.getParagraphIndex();
        int elementIndex = allBookInfo.getElementIndex();
        String chaptertitle = allBookInfo.getChapterTitle();
        // With bookname "X" and seno "3", the fallback title is "X第3章". It is built before the
        // seno check but used only in the branch where seno is set.
        if (android.text.TextUtils.isEmpty(chaptertitle)) {
            chaptertitle = allBookInfo.getBookname() + "第" + seno + "章";
        }
        // Without a chapter sequence number in the read record, the detail page opens and the
        // method returns false.
        if (seno == null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cntindex", cntIndex);
            bundle.putString("catindex", String.valueOf(allBookInfo.getCatid()));
            bundle.putString("productpkgindex", productpkgindex);
            bundle.putInt("booksource", allBookInfo.getCntsource());
            bundle.putInt("book_source", allBookInfo.getBook_source());
            bundle.putString("catid", "6111420");
            intent.putExtras(bundle);
            intent.setClass(activity, ZBookDetailActivity.class);
            activity.startActivity(intent);
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("chapterseno", seno);
            hashMap.put("chapterallindex", chapterallindex);
            hashMap.put("chaptertitle", chaptertitle);
            hashMap.put("cntindex", cntIndex);
            hashMap.put("book_source", allBookInfo.getBook_source());
            hashMap.put("cntsource", allBookInfo.getCntsource());
            hashMap.put("catid", "6111420");
            hashMap.put("productpkgindex", productpkgindex);
            hashMap.put("statistictype", "");
            hashMap.put("paytype", "");
            // OpenBook receives this object as its observer. Its handleOpenBook callback is what
            // stores and starts the reader intent.
            OpenBook openBook = new OpenBook(activity, this, hashMap); // 打开一本书
            openBook.start();

            zapp.setParagraphIndex(paragraphIndex);
            zapp.setElementIndex(elementIndex);
            zapp.setCharIndex(0);
            // The character index itself is always reset to 0. Only whether the entry had a
            // non-zero one is kept, through setHasCharIndex.
            if (0 == allBookInfo.getCharIndex()) {
                zapp.setHasCharIndex(false);
            } else {
                zapp.setHasCharIndex(true);
            }
            flag = true;
        }

        return flag;


    }

    public void openAudioBook(AllBookInfo allBookInfo) {
        openAudioBookAt(allBookInfo, 0);

    }

    /**
     * Builds ListenBookData with an OnLineListenBookUpdate snapshot and opens ZAudioBookActivity,
     * passing currentStamp as "curpage". Both branches fill the bundle the same way.
     */
    public void openAudioBookAt(AllBookInfo allBookInfo, int currentStamp) {
        // Category 4 entries take the audio path without any file check. Other entries take it
        // only when BookUtil recognises their trimmed local path as audio, and otherwise get a
        // short toast.
        if (4 == allBookInfo.getCatid()) {
            String cntindextemp = allBookInfo.getBook_id().trim();
            // The listen record uses the full trimmed id, while later lookups cut it at the first
            // underscore. For example, "123_7" becomes "123", and an id without "_" stays as it
            // is.
            BookDatabase.getInstance().recordListenRead(cntindextemp);
            int section = cntindextemp.indexOf("_");
            if (section >= 0) {
                cntindextemp = cntindextemp.substring(0, section);
            }
            //提取最近阅读信息
            BookReadInfo bookReadInfo = BookDao.getLatestReaderInfo(cntindextemp);
            String cachefilepath = allBookInfo.getFilePath();
            String bookname = allBookInfo.getBookname();
            String authorname = allBookInfo.getBookauthor();
            String chaptername = allBookInfo.getChapterTitle();
            String productpkgindex = allBookInfo.getProductpkgindex();
            String chapterallindex = bookReadInfo.getChapterAllIndex();
            int cnttemp = allBookInfo.getCntsource();
            int bookSource = allBookInfo.getBook_source();
            int versionIndextemp = 1;
            // versionIndextemp is 1 only when cntsource is 0; any other source, for example 2,
            // gives 0.
            if (cnttemp != 0) {
                versionIndextemp = 0;
            }

            String volumesearchindex = allBookInfo.getVolumeindex();
            String seno = bookReadInfo.getChapterSeno();
            // Chapter "1" is used when the record has no chapter number or only whitespace.
            if (seno == null || seno.trim().length() < 1) {
                seno = "1";
            }
            int offset = allBookInfo.getOffset();
            int paragraphIndex = allBookInfo.getParagraphIndex();
            int elementIndex = allBookInfo.getElementIndex();
            int charIndex = allBookInfo.getCharIndex();
            String chaptertitle = allBookInfo.getChapterTitle();

            ListenBookData listenBookData = new ListenBookData();
            listenBookData.setCntIndex(cntindextemp);
            listenBookData.setChapterseno(seno);
            listenBookData.setFileUrl(cachefilepath);
            listenBookData.setBookName(bookname);
            listenBookData.setAuthorName(authorname);
            listenBookData.setBookCata("");
            listenBookData.setChapterName(chaptername);
            listenBookData.setListenDownloadInfo(DownloadManagerForAsyncTask.getInstance().getDownloadedBooks(cntindextemp));
            listenBookData.setOnLineListenBookUpdate(new OnLineListenBookUpdate(
                    DbDateUtil.format(new Date()),
                    cntindextemp,
                    productpkgindex,
                    chapterallindex,
                    cnttemp,
                    bookSource,
                    versionIndextemp,
                    volumesearchindex,
                    seno,
                    offset,
                    paragraphIndex,
                    elementIndex,
                    charIndex,
                    chaptertitle
            ));
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putString("chapterseno", seno);
            bundle2.putString("chapterallindex", chapterallindex);
            bundle2.putSerializable("listenbookdata", listenBookData);
            bundle2.putString("cntname", bookname);
            bundle2.putString("cntindex", cntindextemp);
            // currentStamp reaches the player under "curpage"; openAudioBook always passes 0.
            bundle2.putInt("curpage", currentStamp);
            intent2.putExtras(bundle2);
            intent2.setClass(activity, ZAudioBookActivity.class);
            activity.startActivity(intent2);
        } else {
            if (BookUtil.isAudioFile(allBookInfo.getLocalpath().trim())) {
                //如果是本地的音频文件
                String cntindex = allBookInfo.getBook_id().trim();
                BookDatabase.getInstance().recordListenRead(cntindex);
                int section = cntindex.indexOf("_");
                if (section >= 0) {
                    cntindex = cntindex.substring(0, section);
                }
                //提取最近阅读信息
                BookReadInfo bookReadInfo = BookDao.getLatestReaderInfo(cntindex);
                String cachefilepath = allBookInfo.getFilePath();
                String bookname = allBookInfo.getBookname();
                String authorname = allBookInfo.getBookauthor();
                String chaptername = allBookInfo.getChapterTitle();
                String productpkgindex = allBookInfo.getProductpkgindex();
                String chapterallindex = bookReadInfo.getChapterAllIndex();
                int cnttmp = allBookInfo.getCntsource();
                int bookSource = allBookInfo.getBook_source();
                int versionIndex = 1;
                if (cnttmp != 0) {
                    versionIndex = 0;
                }
                String volummesearchindex = allBookInfo.getVolumeindex();
                String seno = bookReadInfo.getChapterSeno();
                if (seno == null || seno.trim().length() < 1) {
                    seno = "1";
                }
                int offset = allBookInfo.getOffset();
                int paragraphIndex = allBookInfo.getParagraphIndex();
                int elementIndex = allBookInfo.getElementIndex();
                int charIndex = allBookInfo.getCharIndex();
                String chaptertitle = allBookInfo.getChapterTitle();

                ListenBookData listenBookData = new ListenBookData();
                listenBookData.setCntIndex(cntindex);
                listenBookData.setChapterseno(seno);
                listenBookData.setFileUrl(cachefilepath);
                listenBookData.setBookName(bookname);
                listenBookData.setAuthorName(authorname);
                listenBookData.setBookCata("");
                listenBookData.setChapterName(chaptername);
                listenBookData.setListenDownloadInfo(DownloadManagerForAsyncTask.getInstance().getDownloadedBooks(cntindex));
                listenBookData.setOnLineListenBookUpdate(new OnLineListenBookUpdate(
                        DbDateUtil.format(new Date()),
                        cntindex,
                        productpkgindex,
                        chapterallindex,
                        cnttmp,
                        bookSource,
                        versionIndex,
                        volummesearchindex,
                        seno,
                        offset,
                        paragraphIndex,
                        elementIndex,
                        charIndex,
                        chaptertitle
                ));
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putString("chapterseno", seno);
                bundle2.putString("chapterallindex", chapterallindex);
                bundle2.putSerializable("listenbookdata", listenBookData);
                bundle2.putString("cntname", bookname);
                bundle2.putString("cntindex", cntindex);
                bundle2.putInt("curpage", currentStamp);
                intent2.putExtras(bundle2);
                intent2.setClass(activity, ZAudioBookActivity.class);
                activity.startActivity(intent2);

            } else {
                //不是音频文件 弹出消息
                Toast.makeText(activity, "不是正确的音频文件", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends only the id, category and package index. Unlike the fallback in openBook, it adds no
     * source fields and no fixed catid.
     */
    public void openBookDetail(AllBookInfo allBookInfo) {
        Intent intent = new Intent();
        String cntIndex = allBookInfo.getBook_id();
        String productpkgindex = allBookInfo.getProductpkgindex();
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cntIndex);
        bundle.putString("catindex", String.valueOf(allBookInfo.getCatid()));
        bundle.putString("productpkgindex", productpkgindex);
        intent.putExtras(bundle);
        intent.setClass(activity, ZBookDetailActivity.class);
        activity.startActivity(intent);
    }

    public void openCollectionBookDetail(MycollectionBook m) {
        Intent intent = new Intent();
        String cntIndex = m.getBook_index();
        String productpkgindex = m.getProductpkgindex();
        // A null or empty package index is sent as "0", so the detail page always receives a
        // value.
        if (productpkgindex == null || productpkgindex.equals("")) {
            productpkgindex = "0";
        }
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cntIndex);
        bundle.putString("catindex", String.valueOf(m.getBook_index()));
        bundle.putString("productpkgindex", productpkgindex);
        intent.putExtras(bundle);
        intent.setClass(activity, ZBookDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a downloaded file in ZWoReader without OpenBook. It marks the book as local, records
     * chapter and progress in the static fields and on the application, then passes the intent
     * through the same two-bit gate.
     */
    public void openReader(AllBookInfo allBookInfo, String cntindex, boolean withAnim) {
        state = stateNone;
        ZLAndroidApplication zapp = (ZLAndroidApplication) activity.getApplication();
        zapp.setLocalBook(true);
        ScrollingPreferences.getInstance().booleanOption.setValue(true);
        String BookPath = allBookInfo.getFilePath();
        chapterSeno = allBookInfo.getDownloadedBookChapterseno();
        // getRecentbook must hold numeric text such as "0.42". Float.parseFloat throws on null or
        // anything else, before any intent is built.
        recentProgress = Float.parseFloat(allBookInfo.getRecentbook());
        zapp.setReadProgress(recentProgress);
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cntindex);
        bundle.putString("BookPath", BookPath);
        Intent intent = new Intent(activity.getApplicationContext(), ZWoReader.class);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP makes an existing ZWoReader in the task come forward, with the activities
        // above it closed, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);

        // Trace: state goes from 0 to 1 here and nothing starts yet. With withAnim true,
        // onAnimationEnd(true) makes it 3, the reader starts and the state returns to 0. With
        // false, the intent stays pending until a later onAnimationEnd(true).
        handleOpenBook(intent);
        if (withAnim) {
            onAnimationEnd(true);
        }
    }


    /**
     * Ignored after a cancel. Otherwise it stores the intent, sets the ready bit and tries to
     * start, which succeeds only if the animation bit is already present.
     */
    @Override
    public void handleOpenBook(Intent arg) {

        if (stateCancelled != state) {
            state |= stateIntentReady;
            pendingIntent = arg;
            startPendingIntent();
        }

    }

    @Override
    public void handleStateFinish(BaseAction arg) {

    }

    /**
     * Only an opening animation counts. isOpen false leaves the state untouched, and so does an
     * earlier cancel.
     */
    @Override

    public void onAnimationEnd(boolean isOpen) {
        if (isOpen) {
            if (stateCancelled != state) {
                state |= stateAnimDone;
                startPendingIntent();
            }
        }
    }

    // The reader starts only once both the intent is ready and the animation has finished
    private void startPendingIntent() {
        // pendingIntent must also be non-null, so an animation that ends before any intent arrives
        // only records its bit.
        if (stateAnimDone == (stateAnimDone & state) && stateIntentReady == (stateIntentReady & state) && pendingIntent != null) {
            Intent intent = new Intent(pendingIntent);
            // The request code 0x1 << 8 is 256, the value the activity later sees in
            // onActivityResult.
            activity.startActivityForResult(intent, 0x1 << 8);
            ServiceCtrl.getOrCreateInstance().setFlagX(true);
            // Returning to 0 means a further callback cannot start the reader again until both
            // bits are set anew.
            state = stateNone;
        }
    }

    /**
     * -1 stays until openBook or openReader assigns a fresh state, so any intent or animation end
     * in between is dropped.
     */
    @Override
    public void onAnimationCancel() {
        state = stateCancelled;
    }

}
