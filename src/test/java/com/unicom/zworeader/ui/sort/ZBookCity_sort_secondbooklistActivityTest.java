/*
 * Opens a category's book list the way a tap in the category list does. It checks that the list
 * screen shows the category, fills its list, finishes on back and fills its list again after a
 * recreate. openCategory gives an adapter one category, clicks its row background, takes the
 * started intent and builds the book list from it. showsBooks is the condition the tests wait for.
 */
package com.unicom.zworeader.ui.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.unicom.zworeader.framework.adapter.ZBookCity_Sort_Book_ListViewAdapter;
import com.unicom.zworeader.model.response.CntdetailtypeMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A category of the category list opens its book list, which loads the category's books and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class ZBookCity_sort_secondbooklistActivityTest {

    /** 编辑推荐 tapped in the category list: its book list, as it opens. */
    private static ActivityController<ZBookCity_sort_secondbooklistActivity> openCategory() throws Exception {
        AppStarter.startServer();
        // A bare activity is enough to host the adapter and to record the started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZBookCity_Sort_Book_ListViewAdapter adapter = new ZBookCity_Sort_Book_ListViewAdapter(host);
        CntdetailtypeMessage category = new CntdetailtypeMessage();
        // The checks below expect this index and name to reach the list screen through the click.
        category.setCatalogindex("2001");
        category.setCatalogname("编辑推荐");
        category.setCnttype("1");
        List<CntdetailtypeMessage> categories = new ArrayList<CntdetailtypeMessage>();
        categories.add(category);
        adapter.setMessages(categories);
        // Row 0 is built into a throwaway parent, and clicking its background view starts the book
        // list activity.
        adapter.getView(0, null, new FrameLayout(host)).findViewById(com.unicom.zworeader.R.id.bookcity_item_mainbg).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ZBookCity_sort_secondbooklistActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is returned rather than the activity, so a test can recreate it.
        ActivityController<ZBookCity_sort_secondbooklistActivity> controller =
                Robolectric.buildActivity(ZBookCity_sort_secondbooklistActivity.class, opened).setup();
        return controller;
    }

    private static boolean showsBooks(ZBookCity_sort_secondbooklistActivity list) {
        ListView books = (ListView) list.findViewById(com.unicom.zworeader.R.id.book_list_listview);
        // False while the list view, its adapter or any adapter row is missing.
        return books != null && books.getAdapter() != null && books.getAdapter().getCount() > 0;
    }

    @Test
    public void categoryOpensItsBookList() throws Exception {
        ActivityController<ZBookCity_sort_secondbooklistActivity> controller = openCategory();
        final ZBookCity_sort_secondbooklistActivity list = controller.get();
        // The list screen keeps the category index in a static field.
        assertEquals("2001", ZBookCity_sort_secondbooklistActivity.catalogindex);
        assertTrue(AppStarter.visibleTexts(list.getWindow().getDecorView()).contains("编辑推荐"));
        // Waits, bounded by 10000 in MainLooperWait's units, until the list has rows.
        assertTrue(MainLooperWait.until(() -> showsBooks(list), 10000));

        list.onBackButtonClick();
        assertTrue(list.isFinishing());
    }

    /** Turning the phone rebuilds the screen and its list pages; the category's books show again. */
    @Test
    public void bookListShowsItsBooksAgainAfterTheScreenTurns() throws Exception {
        ActivityController<ZBookCity_sort_secondbooklistActivity> controller = openCategory();
        assertTrue(MainLooperWait.until(() -> showsBooks(controller.get()), 10000));
        controller.recreate();
        // controller.get() is called inside the condition, so it checks the new activity made by
        // recreate and not the old one.
        assertTrue(MainLooperWait.until(() -> showsBooks(controller.get()), 10000));
    }
}
