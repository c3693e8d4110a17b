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

/** J7: a category's "more" link on a store page opens the list of that category's books from the server; two categories each list only their own. */
@RunWith(RobolectricTestRunner.class)
public class ZBook_listActivityTest {
    @Test
    public void eachCategoryListsOnlyItsOwnBooks() throws Exception {
        AppStarter.startServer();
        ListView novels = openCategory("101", "小说");
        assertTrue("books not shown", MainLooperWait.until(() -> ListRows.shows(novels, "灯塔守夜人"), 10000));
        assertTrue(ListRows.shows(novels, "北山驿道"));
        // 雨后的巷子 is an essay collection (散文), not in 小说.
        assertFalse(ListRows.shows(novels, "雨后的巷子"));

        // The second category opened lists its own books only, not the first one's too.
        ListView essays = openCategory("102", "散文");
        assertTrue("books not shown", MainLooperWait.until(() -> ListRows.shows(essays, "雨后的巷子"), 10000));
        assertTrue(ListRows.shows(essays, "四季茶事"));
        assertFalse(ListRows.shows(essays, "灯塔守夜人"));
    }

    /** A store page's "more" link of the category, and the book list it opens. */
    private static ListView openCategory(String catindex, String name) {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        page.goLanMuMore(catindex, name, "0", 1, 0, "0", "008");
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(ZBook_listActivity.class.getName(), opened.getComponent().getClassName());

        ZBook_listActivity list = Robolectric.buildActivity(ZBook_listActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(list.getWindow().getDecorView()).contains(name));
        return (ListView) list.findViewById(R.id.book_list_view);
    }
}
