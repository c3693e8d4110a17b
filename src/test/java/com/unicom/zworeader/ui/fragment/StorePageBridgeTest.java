package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.activity.H5RankListFragment;
import com.unicom.zworeader.ui.sort.ZBookCity_sort_secondbooklistActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J7, J8: an entry of a book city tab's page (分类, 杂志排行), tapped by its word, calls the page
 * bridge, which opens the native list of what the entry names.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePageBridgeTest {

    /** Loads the tab's page as its web view does and runs the link whose text is the word through the bridge. */
    private static Intent tap(String pagePath, String word) throws Exception {
        String html;
        try (InputStream in = new URL(Correspond.h5ServerUrl + pagePath).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"javascript:h5CommonWeb\\.(\\w+)\\('([^)]*?)'\\)\">" + word + "</a>").matcher(html);
        assertTrue(html, link.find());
        String[] args = link.group(2).split("','", -1);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        for (Method m : MyNativeWebView.class.getMethods()) {
            if (m.getName().equals(link.group(1)) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = m.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                m.invoke(page, values);
            }
        }
        return shadowOf(store).getNextStartedActivity();
    }

    @Test
    public void categoryEntryOpensItsBooks() throws Exception {
        AppStarter.startServer();
        Intent opened = tap("/firstLevelCategory.action?cnttype=7&clientpage=008&isShowTab=0", "散文");
        assertEquals(ZBookCity_sort_secondbooklistActivity.class.getName(), opened.getComponent().getClassName());
        ZBookCity_sort_secondbooklistActivity list = Robolectric.buildActivity(ZBookCity_sort_secondbooklistActivity.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(list.getWindow().getDecorView()).contains("散文"));
        ListView books = (ListView) list.findViewById(R.id.book_list_listview);
        assertTrue("category books not shown", MainLooperWait.until(() -> ListRows.shows(books, "四季茶事"), 10000));
        assertFalse(ListRows.shows(books, "灯塔守夜人"));
    }

    @Test
    public void magazineRankingListsMagazinesOnly() throws Exception {
        AppStarter.startServer();
        Intent opened = tap("/rankListIndex.action?cnttype=3&clientpage=015", "点击榜");
        assertEquals(H5RankListFragment.class.getName(), opened.getComponent().getClassName());
        H5RankListFragment rank = Robolectric.buildActivity(H5RankListFragment.class, opened).setup().get();
        assertTrue(AppStarter.visibleTexts(rank.getWindow().getDecorView()).contains("点击榜"));
        ListView week = (ListView) rank.findViewById(R.id.rank_sort_listview);
        assertTrue("ranking not shown", MainLooperWait.until(() -> ListRows.shows(week, "星河漫谈 第12期"), 10000));
        assertFalse(ListRows.shows(week, "灯塔守夜人"));
    }
}
