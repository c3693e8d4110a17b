/*
 * Reads two books online for a freshly signed-in account, then opens the reading-history page. It
 * checks that both rows appear newest first and that each ends with today's date. The test first
 * waits on the adapter count, then idles the main looper, so the server's answer and the row
 * layout are both in place before any row is read.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.StorageRestart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: books read in the reader are listed in "我的阅读" from the server's reading history, read today. */
@RunWith(RobolectricTestRunner.class)
public class ZmyreadhistoryActivityTest {

    @Test
    public void booksReadInTheReaderAreListedWithToday() throws Exception {
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        OnlineReading.read("1000001", "灯塔守夜人");
        OnlineReading.read("1000004", "四季茶事");

        ZmyreadhistoryActivity page = Robolectric.buildActivity(ZmyreadhistoryActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.zmyreadhistory_listpageview);
        // The adapter count includes header and footer views, so both are subtracted. For example,
        // a count of 4 with one header and one footer passes as exactly two book rows.
        assertTrue(MainLooperWait.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 四季茶事 was read after 灯塔守夜人, so it is expected in the first row.
        String[] newestFirst = { "四季茶事", "灯塔守夜人" };
        for (int i = 0; i < 2; i++) {
            // Children are offset by the header count, so index i addresses the i-th book row.
            View row = list.getChildAt(list.getHeaderViewsCount() + i);
            List<String> texts = AppStarter.visibleTexts(row);
            assertTrue(texts.toString(), texts.get(0).startsWith(newestFirst[i]));
            // The last visible text of a row must start with today's date in the yyyy-MM-dd form
            // built above.
            assertTrue(texts.toString(), texts.get(texts.size() - 1).startsWith(today));
        }
    }
}
