package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.activity.FileBrowserActivity;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateUtil2;
import unnamed.OnLineBookReadTimeDao;

/** J21: a book read online stays on the bookshelf of the main screen after a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShelfFragmentTest {

    private static boolean shelfHolds(ListView shelf, String bookId) {
        ListAdapter rows = shelf.getAdapter();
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
        AppStarter.startServer();
        StorageRestart.open();
        // What the reader stores when a chapter of an online book is read.
        OnLineBookReadTimeDao.saveReadTime(DateUtil2.formatDate(new Date()), "四季茶事", "许一禾", "", "1000004", "0",
                "", 1, 0, 0, 1, "1", "", "1", "春 明前");
        StorageRestart.restart();

        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        ListView shelf = (ListView) main.findViewById(R.id.content_list);
        assertTrue(MainLooperWait.until(() -> shelfHolds(shelf, "1000004"), 10000));
    }

    /** J17: the menu key opens the shelf menu, and its import row, tapped by its word, opens the file browser. */
    @Test
    public void importRowOfTheShelfMenuOpensTheFileBrowser() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));

        Tap.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导入本地书");
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !FileBrowserActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("file browser not opened", next);
    }
}
