package com.unicom.zworeader.ui.activity;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** J10: a keyword search, typed or a tapped hot word, lists the matching books from the server and is kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class V3SearchMainActivityTest {
    private V3SearchMainActivity search;

    @Before
    public void openSearch() throws Exception {
        AppStarter.startServer();
        // Opened by a tap, as on a phone: the window is in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        search = Robolectric.buildActivity(V3SearchMainActivity.class).setup().get();
    }

    @Test
    public void keywordFindsTheBook() throws Exception {
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.et_search_content);
        box.requestFocus();
        type(search, R.id.et_search_content, "灯塔");
        // Typing offers the matching names below the box.
        assertTrue("no suggestion", MainLooperWait.until(() -> box.getAdapter().getCount() > 0, 10000));
        assertEquals("灯塔守夜人", ((TextView) box.getAdapter().getView(0, null, null)).getText().toString());
        search.findViewById(R.id.btnSearch).performClick();
        TextView bar = (TextView) search.findViewById(R.id.tv_searchResultBar);
        assertTrue("no result shown", MainLooperWait.until(() -> bar.getText().toString().contains("灯塔"), 10000));
        ListView results = (ListView) search.findViewById(R.id.lv_hotsearch);
        assertTrue(ListRows.shows(results, "灯塔守夜人"));
        assertFalse(ListRows.shows(results, "北山驿道"));
        assertTrue(search.getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .getString("history", "").startsWith("灯塔,"));
    }

    /** Opened, the default pane shows 热词 and 热门作者; a hot word is searched when tapped; the pane's hot book list still fills. */
    @Test
    public void hotWordTapSearches() throws Exception {
        View words = search.findViewById(R.id.fl_search_hotword);
        View authors = search.findViewById(R.id.fl_search_expert);
        // Opened, the box waits for a tap (its hint says what goes in) and the default pane shows.
        assertEquals("搜索书名、作者", ((TextView) search.findViewById(R.id.et_search_content)).getHint().toString());
        assertTrue("hot word pane hidden", words.isShown() && authors.isShown());
        // Each cloud shows its words above its 换一换.
        assertTrue("no hot words", MainLooperWait.until(() -> AppStarter.visibleTexts(words).size() > 1, 10000));
        assertTrue("no hot authors", MainLooperWait.until(() -> AppStarter.visibleTexts(authors).size() > 1, 10000));
        // The pane's hot book list (what others search) still comes back beside them.
        ListView hotBooks = (ListView) search.findViewById(R.id.lv_hotsearch);
        assertTrue("no hot books", MainLooperWait.until(() -> !ListRows.of(hotBooks).isEmpty(), 10000));
        String word = AppStarter.visibleTexts(words).get(0);
        Tap.word(search, word);
        TextView bar = (TextView) search.findViewById(R.id.tv_searchResultBar);
        assertTrue("no result shown", MainLooperWait.until(() -> bar.getText().toString().contains(word), 10000));
        assertTrue(search.getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .getString("history", "").startsWith(word + ","));
    }

    /** A keyword that ends an earlier one goes to the top of the history, and the earlier one stays whole. */
    @Test
    public void historyKeepsTheLongerKeywordWhole() throws Exception {
        TextView bar = (TextView) search.findViewById(R.id.tv_searchResultBar);
        type(search, R.id.et_search_content, "灯塔守夜人");
        search.findViewById(R.id.btnSearch).performClick();
        assertTrue("no result shown", MainLooperWait.until(() -> bar.getText().toString().contains("“灯塔守夜人”"), 10000));
        type(search, R.id.et_search_content, "守夜人");
        search.findViewById(R.id.btnSearch).performClick();
        assertTrue("no result shown", MainLooperWait.until(() -> bar.getText().toString().contains("“守夜人”"), 10000));

        // The emptied box lists the history.
        search.findViewById(R.id.et_search_content).requestFocus();
        type(search, R.id.et_search_content, "");
        ListView history = (ListView) search.findViewById(R.id.lv_searchhistorylist);
        assertTrue("no history shown", history.isShown());
        assertEquals(Arrays.asList("守夜人", "灯塔守夜人"), ListRows.of(history));
    }

    /** No keyword is refused on the spot; a keyword no book matches says so. */
    @Test
    public void emptyOrUnmatchedKeyword() throws Exception {
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search_content, "潜水艇");
        search.findViewById(R.id.btnSearch).performClick();
        TextView none = (TextView) search.findViewById(R.id.tv_no_result);
        assertTrue("no 'nothing found' shown", MainLooperWait.until(() -> none.getText().toString().contains("潜水艇"), 10000));
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}
