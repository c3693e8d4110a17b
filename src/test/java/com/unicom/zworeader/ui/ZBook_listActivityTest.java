package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: a category's "more" link on a store page opens the list of that category's books from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZBook_listActivityTest {
    @Test
    public void categoryMoreLinkListsTheCategorysBooks() throws Exception {
        AppStarter.startServer();
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        page.goLanMuMore("101", "小说", "0", 1, 0, "0", "008");
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(ZBook_listActivity.class.getName(), opened.getComponent().getClassName());

        ZBook_listActivity list = Robolectric.buildActivity(ZBook_listActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(list.getWindow().getDecorView()).contains("小说"));
        ListView books = (ListView) list.findViewById(R.id.book_list_view);
        assertTrue("books not shown", MainLooperWait.until(() -> ListRows.shows(books, "灯塔守夜人"), 10000));
        assertTrue(ListRows.shows(books, "北山驿道"));
        // 雨后的巷子 is an essay collection (散文), not in 小说.
        assertFalse(ListRows.shows(books, "雨后的巷子"));
    }
}
