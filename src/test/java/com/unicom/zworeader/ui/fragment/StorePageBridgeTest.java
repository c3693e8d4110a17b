/*
 * Each test starts the local server and uses StorePage.tap to load a book city page path and tap
 * an entry by its word. It checks that the intent the bridge started names the expected native
 * screen, builds that screen from the intent, and polls the main looper until its list shows the
 * entry's content. Negative checks run only after the positive wait, so an empty list cannot pass
 * them. The last test also feeds a hand-built category list straight into the brand zone screen
 * and reads its grid.
 */
package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorePage;
import com.unicom.zworeader.ui.activity.H5RankListFragment;
import com.unicom.zworeader.ui.sort.ZBookCity_sort_secondbooklistActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * J7, J8, J9: an entry of a book city tab's page (分类, 杂志排行, 专题), tapped by its word, calls the
 * page bridge, which opens the native list of what the entry names.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePageBridgeTest {

    @Test
    public void categoryEntryOpensItsBooks() throws Exception {
        AppStarter.startServer();
        // The path is the page's address relative to the server, and the word is the visible text
        // that gets tapped. The result is the intent the entry started.
        Intent opened = StorePage.tap("/firstLevelCategory.action?cnttype=7&clientpage=008&isShowTab=0", "散文");
        assertEquals(ZBookCity_sort_secondbooklistActivity.class.getName(), opened.getComponent().getClassName());
        // Building from the intent carries over the entry's extras, so the title and the books
        // come from 散文.
        ZBookCity_sort_secondbooklistActivity list = Robolectric.buildActivity(ZBookCity_sort_secondbooklistActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(list.getWindow().getDecorView()).contains("散文"));
        ListView books = (ListView) list.findViewById(R.id.book_list_listview);
        // The wait ends as soon as the category's book appears. The next check then holds the
        // filled list to that category only.
        assertTrue("category books not shown", MainLooperWait.until(() -> ListRows.shows(books, "四季茶事"), 10000));
        assertFalse(ListRows.shows(books, "灯塔守夜人"));
    }

    @Test
    public void magazineRankingListsMagazinesOnly() throws Exception {
        AppStarter.startServer();
        // The cnttype of this ranking page differs from the category page above, and the list
        // shown must hold magazine issues.
        Intent opened = StorePage.tap("/rankListIndex.action?cnttype=3&clientpage=015", "点击榜");
        assertEquals(H5RankListFragment.class.getName(), opened.getComponent().getClassName());
        H5RankListFragment rank = Robolectric.buildActivity(H5RankListFragment.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(rank.getWindow().getDecorView()).contains("点击榜"));
        ListView week = (ListView) rank.findViewById(R.id.rank_sort_listview);
        assertTrue("ranking not shown", MainLooperWait.until(() -> ListRows.shows(week, "星河漫谈 第12期"), 10000));
        // Checked after the issue appears, so a ranking that also holds ordinary books fails here.
        assertFalse(ListRows.shows(week, "灯塔守夜人"));
    }

    /** The 专题 tab's brand zone entry opens the partner's zone: its categories and its recommended books. */
    @Test
    public void brandZoneEntryOpensThePartnersZone() throws Exception {
        AppStarter.startServer();
        Intent opened = StorePage.tap("/h5/favor_go2ActivitypagePub33.action?clientpage=010", "南岬文化");
        assertEquals(V3BrandzoneDetailFragmentActivity.class.getName(), opened.getComponent().getClassName());
        V3BrandzoneDetailFragmentActivity zone = Robolectric.buildActivity(V3BrandzoneDetailFragmentActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(zone.getWindow().getDecorView()).contains("南岬文化"));
        ListView list = (ListView) zone.findViewById(R.id.rl_brandzone_ButtomListView);
        // The recommended header is the wait condition. The category row and the book are then
        // checked against the same filled list.
        assertTrue("zone not shown", MainLooperWait.until(() -> ListRows.shows(list, "南岬推荐"), 10000));
        // The zone's category names come as a single row after 分类, joined by spaces.
        assertTrue(ListRows.shows(list, "分类 小说 散文"));
        assertTrue(ListRows.shows(list, "北山驿道"));
        assertFalse(ListRows.shows(list, "灯塔守夜人"));
    }

    /** A zone category whose name is one character long shows that character in the zone's category grid. */
    @Test
    public void zoneCategoryOfOneCharacterIsShown() throws Exception {
        AppStarter.startServer();
        Intent opened = StorePage.tap("/h5/favor_go2ActivitypagePub33.action?clientpage=010", "南岬文化");
        V3BrandzoneDetailFragmentActivity zone = Robolectric.buildActivity(V3BrandzoneDetailFragmentActivity.class, opened).setup().get();
        ListView list = (ListView) zone.findViewById(R.id.rl_brandzone_ButtomListView);
        // Waits until the server's categories are shown before replacing them, so that answer
        // cannot arrive later and overwrite the hand-built list.
        assertTrue("zone not shown", MainLooperWait.until(() -> ListRows.shows(list, "分类 小说 散文"), 10000));
        // A single category whose name is the one character 诗, with its own index.
        CatalogAndContentMessage poems = new CatalogAndContentMessage();
        poems.setCatname("诗");
        poems.setCatindex("2008");
        CatalogAndContentRes categories = new CatalogAndContentRes();
        // The message list is set empty first, because add goes through getMessage().
        categories.setMessage(new ArrayList<CatalogAndContentMessage>());
        categories.getMessage().add(poems);
        // Called directly on the test thread, so the grid is read right away with no wait.
        zone.setSortListData(categories);
        GridView grid = (GridView) zone.findViewById(R.id.brandcategorylist2);
        // The one-character name must show in the brand zone's second category grid.
        assertTrue(ListRows.shows(grid, "诗"));
    }
}
