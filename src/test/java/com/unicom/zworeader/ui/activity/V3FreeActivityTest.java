/*
 * Taps the free-reading entry on the book city's topic page and builds the free zone from the
 * intent that tap started. It then polls the zone's catalog list until the server's catalog and a
 * book inside it both show.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorePage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the free-reading link of the book city's 专题 page opens 全民阅读馆 with the server's catalogs and their books. */
@RunWith(RobolectricTestRunner.class)
public class V3FreeActivityTest {
    @Test
    public void freeZoneListsCatalogsWithBooks() throws Exception {
        AppStarter.startServer();
        Intent opened = StorePage.tap("/h5/favor_go2ActivitypagePub33.action?clientpage=010", "全民阅读馆");
        assertEquals(V3FreeActivity.class.getName(), opened.getComponent().getClassName());

        V3FreeActivity free = Robolectric.buildActivity(V3FreeActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(free.getWindow().getDecorView()).contains("全民阅读馆"));
        ListView catalogs = (ListView) free.findViewById(R.id.catalogList);
        // Catalog names and their books appear as rows of the one list, so both are found with the
        // same row check once the wait ends.
        assertTrue("catalogs not shown", MainLooperWait.until(() -> ListRows.shows(catalogs, "编辑推荐"), 10000));
        assertTrue(ListRows.shows(catalogs, "灯塔守夜人"));
    }
}
