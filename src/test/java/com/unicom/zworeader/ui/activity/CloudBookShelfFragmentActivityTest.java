/*
 * Reads a book online, then clears the app's data as on a new phone. It opens the cloud shelf and
 * syncs everything in its reading history to the local shelf. A restart afterwards checks that the
 * book is still in the local shelf tables and not only held in memory.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookDao;
import unnamed.BookInfoDao;

/** J22: a book read in the reader is in the cloud shelf's reading history on a new phone, is synced to its shelf and kept there. */
@RunWith(RobolectricTestRunner.class)
public class CloudBookShelfFragmentActivityTest {

    @Test
    public void cloudHistoryBookIsSyncedToTheShelf() throws Exception {
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        OnlineReading.read("1000002", "北山驿道");
        // A new phone: the app's data cleared.
        StorageRestart.newPhone();

        CloudBookShelfFragmentActivity cloud = Robolectric.buildActivity(CloudBookShelfFragmentActivity.class).setup().get();
        // The list view may not exist until the screen's content is built, so the wait checks that
        // it exists before asking whether the book's row is shown.
        assertTrue(MainLooperWait.until(() -> cloud.findViewById(R.id.onebookorderlistview) != null
                && ListRows.shows((ListView) cloud.findViewById(R.id.onebookorderlistview), "北山驿道"), 10000));

        // The three clicks follow a user's order: enter sync mode, select every listed book, then
        // send the selection to the shelf.
        cloud.findViewById(R.id.mSyncButton).performClick();
        cloud.findViewById(R.id.mSelectAllTv).performClick();
        cloud.findViewById(R.id.mSyncToShelfTv).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("同步成功！本次共同步"));
        // After the sync, the activity's result code is expected to be 1.
        assertEquals(1, shadowOf(cloud).getResultCode());
        StorageRestart.restart();
        boolean onShelf = false;
        for (AllBookInfo book : BookInfoDao.toAllBookInfos(BookDao.listShelfBooks(""))) {
            // Accumulated with |=, so one matching book id among any number of shelf entries is
            // enough.
            onShelf |= "1000002".equals(book.getBook_id());
        }
        assertTrue("synced book not on the local shelf", onShelf);
    }
}
