/*
 * Builds a book detail page from the intent the web view bridge's detail call starts, and waits
 * for the author's name to arrive from the server. It then clicks the first clickable span in that
 * text. The intent the span starts must open the author page, which is polled until the server's
 * pen name and biography rows show in its list.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: the author's name on a book's detail page opens the author's page with the author's books. */
@RunWith(RobolectricTestRunner.class)
public class V3AuthorDetailActivityTest {
    @Test
    public void authorLinkOpensTheAuthorsPage() throws Exception {
        AppStarter.startServer();
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        // The bridge starts the detail activity from the host, so the host's next started intent
        // is what the detail page is built from.
        page.go2BookDeatial("1000001", "101", "008");
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TextView author = (TextView) detail.findViewById(R.id.book_author);
        assertTrue(MainLooperWait.until(() -> author.getText().toString().contains("林青岚"), 10000));

        Spanned text = (Spanned) author.getText();
        // The name counts as a link only if the author text carries a clickable span. The test
        // calls its onClick directly, the same path a tap on the span takes.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertTrue("author name is no link", links.length > 0);
        links[0].onClick(author);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(V3AuthorDetailActivity.class.getName(), opened.getComponent().getClassName());

        V3AuthorDetailActivity authorPage = Robolectric.buildActivity(V3AuthorDetailActivity.class, opened).setup().get();
        ListView list = (ListView) authorPage.findViewById(R.id.listview);
        // The author page fills its list from the server, so it is polled before its rows are
        // checked.
        assertTrue("author not shown", MainLooperWait.until(() -> ListRows.shows(list, "笔名：林青岚"), 10000));
        assertTrue(ListRows.shows(list, "林青岚，著有《灯塔守夜人》等作品。"));
    }
}
