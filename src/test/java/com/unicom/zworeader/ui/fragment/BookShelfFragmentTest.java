/*
 * Runs the main screen's bookshelf list in four ways. One reads a book online, confirms adding it
 * to the shelf on leaving the reader, restarts storage, and searches the shelf rows for the book's
 * id. The other three start the local server and wait until the first row's 大家都在读 tile has a cover
 * bitmap. Then one opens the tile's dialog, one checks the tile's bottom pixel row for a badge,
 * and one follows the menu key to the file browser. Only the first test uses shelfHolds.
 */
package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.activity.FileBrowserActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J21: a book read online and put on the shelf when leaving the reader stays on the bookshelf of the main screen after a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShelfFragmentTest {

    /**
     * Each adapter row is a List of AllBookInfo cells, one per book shown in that row. It returns
     * true at the first cell whose book id matches and false when nothing matches.
     */
    private static boolean shelfHolds(ListView shelf, String bookId) {
        ListAdapter rows = shelf.getAdapter();
        // The null check is in the loop condition, so a list with no adapter yet reads as not
        // holding the book and the caller's wait keeps polling.
        for (int r = 0; rows != null && r < rows.getCount(); r++) {
            for (Object cell : (List<?>) rows.getItem(r)) {
                if (bookId.equals(((AllBookInfo) cell).getBook_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bookReadOnlineStaysOnTheShelf() throws Exception {
        // Storage is opened before the reader runs, so the shelf entry is written where restart()
        // reopens it.
        StorageRestart.open();
        ActivityController<ZWoReader> reader = OnlineReading.open("1000004", "四季茶事");
        // Back asks 是否将本书加入书架？; the user answers 我确定.
        reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStarter.visibleTexts(dialog).contains("是否将本书加入书架？"));
        Tap.word(dialog, "我确定");
        assertTrue(reader.get().isFinishing());
        // The reader goes through pause, stop and destroy before the restart, so the check below
        // only passes if the shelf entry outlives that activity.
        reader.pause().stop().destroy();
        StorageRestart.restart();

        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        ListView shelf = (ListView) main.findViewById(R.id.content_list);
        // Polls for up to 10000 ms until some row holds the id, because the reopened shelf fills
        // its list after the activity is set up.
        assertTrue(MainLooperWait.until(() -> shelfHolds(shelf, "1000004"), 10000));
    }

    /** The shelf's second tile (大家都在读, covers only) opens the most-read books, most read first. */
    @Test
    public void everyoneReadingTileListsTheMostReadBooks() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        ListView shelf = (ListView) main.findViewById(R.id.content_list);
        // On each poll, row 0 is built afresh by getView with no recycled view. The wait ends once
        // the tile's ImageView02 drawable has a bitmap, that is, once its covers are drawn.
        assertTrue("tile has no covers", MainLooperWait.until(() -> ((BitmapDrawable) ((ImageView) shelf.getAdapter().getView(0, null, shelf)
                .findViewById(R.id.v3_bookself_adpter_ImageView02)).getDrawable()).getBitmap() != null, 10000));
        // Clicking RelativeLayout02 in row 0 shows the dialog whose grid is read next.
        shelf.getAdapter().getView(0, null, shelf).findViewById(R.id.RelativeLayout02).performClick();

        GridView books = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.id_bookshef_alp_reading_dialog);
        // The titles are compared in order, so the most-read book must come first and a swapped
        // pair fails.
        assertEquals(Arrays.asList("灯塔守夜人", "雨后的巷子", "北山驿道", "四季茶事"), ListRows.of(books));
    }

    /** The 大家都在读 tile draws its 全网正在读 badge in the strip under its covers. */
    @Test
    public void everyoneReadingTileShowsItsBadgeUnderTheCovers() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        ListView shelf = (ListView) main.findViewById(R.id.content_list);
        assertTrue("tile has no covers", MainLooperWait.until(() -> ((BitmapDrawable) ((ImageView) shelf.getAdapter().getView(0, null, shelf)
                .findViewById(R.id.v3_bookself_adpter_ImageView02)).getDrawable()).getBitmap() != null, 10000));
        // The bitmap is read again after the wait, because the one seen inside the lambda is not
        // kept.
        Bitmap tile = ((BitmapDrawable) ((ImageView) shelf.getAdapter().getView(0, null, shelf)
                .findViewById(R.id.v3_bookself_adpter_ImageView02)).getDrawable()).getBitmap();

        // Only the bottom pixel row is scanned, and any pixel there with non-zero alpha counts as
        // the badge. A strip that is transparent all the way across leaves badge false.
        boolean badge = false;
        for (int x = 0; x < tile.getWidth(); x++) {
            badge |= Color.alpha(tile.getPixel(x, tile.getHeight() - 1)) != 0;
        }
        assertTrue("no badge under the covers", badge);
    }

    /** J17: the menu key opens the shelf menu, and its import row, tapped by its word, opens the file browser. */
    @Test
    public void importRowOfTheShelfMenuOpensTheFileBrowser() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        // Only the key-up event is sent, and it is what opens the shelf menu dialog.
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));

        Tap.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导入本地书");
        Intent next;
        // Started activities are queued, so earlier starts from setup are skipped until the file
        // browser's intent appears. If the queue runs dry, next ends as null and the assertion
        // fails.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !FileBrowserActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("file browser not opened", next);
    }
}
