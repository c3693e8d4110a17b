/*
 * Tests ZBookCity_topic_ContentActivity against the server started by AppStarter. The first test
 * taps the 编辑推荐 entry on a store page and opens the topic screen with the intent that tap started.
 * It then waits for the book list to show a book and the description, and checks another book and
 * the count line. The second test starts topic 999 through MyNativeWebView.goBannerLanmu from a
 * bare host activity and expects the screen's no-data text with no book count.
 */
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
import com.unicom.zworeader.testsupport.StorePage;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: a topic of the book city's 专题 tab opens with its name, description and books from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZBookCity_topic_ContentActivityTest {
    @Test
    public void topicEntryOpensTheTopicWithItsNameDescriptionAndBooks() throws Exception {
        AppStarter.startServer();
        // StorePage.tap returns the intent started by tapping the named entry on that page, so its
        // component tells which screen the entry opens.
        Intent opened = StorePage.tap("/h5/favor_go2ActivitypagePub33.action?clientpage=010", "编辑推荐");
        assertEquals(ZBookCity_topic_ContentActivity.class.getName(), opened.getComponent().getClassName());

        ZBookCity_topic_ContentActivity topic = Robolectric.buildActivity(ZBookCity_topic_ContentActivity.class, opened).setup().get();
        ListView books = (ListView) topic.findViewById(R.id.listpageview_zbookcity_topic_content);
        // A book and the description are awaited together because both arrive with the server's
        // answer; the remaining checks then read an already filled list.
        assertTrue("topic not shown", MainLooperWait.until(() -> ListRows.shows(books, "灯塔守夜人")
                && ListRows.shows(books, "编辑部这个月最想推荐的书。"), 10000));
        assertTrue(ListRows.shows(books, "雨后的巷子"));
        assertTrue(ListRows.shows(books, "编辑推荐 3本书"));
    }

    /** A topic the server does not have shows the screen's own "no data", not some other list. */
    @Test
    public void unknownTopicShowsNoData() throws Exception {
        AppStarter.startServer();
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        // The web view is made directly on a bare activity, and setActivity gives it a host from
        // which goBannerLanmu can start the topic screen; that intent is then read off the host's
        // shadow.
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        page.goBannerLanmu("999");
        ZBookCity_topic_ContentActivity topic = Robolectric.buildActivity(ZBookCity_topic_ContentActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(topic.getWindow().getDecorView()).contains("暂无数据"), 10000));
        // Joining the texts lets one contains check catch 本书 inside longer strings, such as a
        // count line like 编辑推荐 3本书.
        assertFalse(String.join(" ", AppStarter.visibleTexts(topic.getWindow().getDecorView())).contains("本书"));
    }
}
