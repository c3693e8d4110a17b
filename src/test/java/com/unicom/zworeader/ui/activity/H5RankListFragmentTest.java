/*
 * Checks the rank screen opened two ways: through the web view bridge's rank call on a bare
 * activity, and by tapping a ranking on the book city's rank page. In both, the started intent
 * must name the rank screen. The screen is then built from that intent and polled until the
 * server's week ranking shows its rows.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorePage;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J8: a ranking of the rank tab opens with week, month and total tabs, the week's ranked books from the server. */
@RunWith(RobolectricTestRunner.class)
public class H5RankListFragmentTest {
    @Test
    public void catalogRankingListsItsBooks() throws Exception {
        AppStarter.startServer();
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        // The bridge call shows nothing itself; it starts an activity from the host. So the test
        // reads the intent the shadow recorded and builds the screen from it.
        page.go2H5RankListFragment("1", "2", "2001", "编辑推荐榜");
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(H5RankListFragment.class.getName(), opened.getComponent().getClassName());

        H5RankListFragment rank = Robolectric.buildActivity(H5RankListFragment.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(rank.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("编辑推荐榜", "周排行", "月排行", "总排行")));
        ListView week = (ListView) rank.findViewById(R.id.rank_sort_listview);
        // Rows arrive from the server asynchronously, so the list is polled for up to ten seconds.
        // A second title then checks that more than one book arrived, and a title outside the
        // requested catalog must be absent.
        assertTrue("ranking not shown", MainLooperWait.until(() -> ListRows.shows(week, "灯塔守夜人"), 10000));
        assertTrue(ListRows.shows(week, "雨后的巷子"));
        // 四季茶事 is not in the catalog 编辑推荐.
        assertFalse(ListRows.shows(week, "四季茶事"));
    }

    /** The book city's 排行 tab opens its 收藏榜; once the week's books are listed, the loading indicator is gone. */
    @Test
    public void loadedRankingHidesItsLoadingIndicator() throws Exception {
        AppStarter.startServer();
        // The returned intent is the one the tap on the named entry started, and the screen is
        // built from it.
        Intent opened = StorePage.tap("/rankPublishVersion.action?&clientpage=007", "收藏榜");
        assertEquals(H5RankListFragment.class.getName(), opened.getComponent().getClassName());
        H5RankListFragment rank = Robolectric.buildActivity(H5RankListFragment.class, opened).setup().get();
        ListView week = (ListView) rank.findViewById(R.id.rank_sort_listview);
        assertTrue("ranking not shown", MainLooperWait.until(() -> ListRows.shows(week, "灯塔守夜人"), 10000));
        // The indicator is checked only after the rows show, since it can still be visible while
        // the request is pending.
        assertEquals(View.GONE, rank.findViewById(R.id.progress_bar).getVisibility());
    }
}
