/*
 * Reaches a serial book's chapter order page the way the catalogue does. A signed-in account opens
 * the book's detail page, waits for its name, and opens the catalogue. The catalogue intent's
 * serialized extra is then passed on with the chapter's extras. The order page's web view is found
 * by walking the view tree. Its shadow reports which URL was loaded and how the web view client
 * routes a link.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J28: a serial book's fee chapter opens the chapter's order page (not a crash). */
@RunWith(RobolectricTestRunner.class)
public class BookOrderActivityTest {

    @Test
    public void serialBooksFeeChapterOpensItsOrderPage() throws Exception {
        BookOrderActivity order = openSerialBooksOrderPage();
        MyNativeWebView page = find(order.getWindow().getDecorView());
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The loaded URL must carry the serializing-book order action with this book's cntindex.
        assertTrue(loaded, loaded.contains("bookorder_orderSerializingBook.action?cntindex=1000002"));
    }

    /** A link of the order page to another site is not loaded beside the page bridge: the browser gets it. */
    @Test
    public void orderPagesLinkToAnotherSiteOpensInTheBrowser() throws Exception {
        BookOrderActivity order = openSerialBooksOrderPage();
        MyNativeWebView page = find(order.getWindow().getDecorView());
        String loaded = shadowOf(page).getLastLoadedUrl();
        // Empties the queue of started activities, so the next one taken is the one started by the
        // link below.
        while (shadowOf(order).getNextStartedActivity() != null) {
        }
        // The client is called directly, as the web view would call it for a tapped link. The
        // page's last loaded URL must stay unchanged.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/offer.html");
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/offer.html", browser.getDataString());
        // a link of its own server still opens in the page
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Correspond.h5ServerUrl + "/h5/help.html");
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(Correspond.h5ServerUrl + "/h5/help.html"));
    }

    private static BookOrderActivity openSerialBooksOrderPage() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
        open.putExtra("cntindex", "1000002");
        open.putExtra("productpkgindex", "0");
        open.putExtra("booksource", 0);
        open.putExtra("catid", "101");
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.book_name);
        // The name appears once the detail answer arrives. The catalogue row is clicked only after
        // that, so the catalogue intent carries the loaded book.
        assertTrue(MainLooperWait.until(() -> "北山驿道".equals(name.getText().toString()), 10000));
        detail.findViewById(R.id.display_mulu_rl).performClick();
        // This intent is only read for its "cm" extra, which becomes the order page's "data". Its
        // activity is never built.
        Intent toCatalogue = shadowOf(detail).getNextStartedActivity();
        // The fee chapter's order page as the catalogue's chapter row opens it
        // (ZBookCatalogueActivity.enterSingleChapterBuyActivity), with the book the detail page read.
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), BookOrderActivity.class);
        toOrder.putExtra("data", toCatalogue.getSerializableExtra("cm"));
        toOrder.putExtra("cntindex", "1000002");
        toOrder.putExtra("cntname", "北山驿道");
        toOrder.putExtra("chaptersetitle", "第三章 送信的人");
        toOrder.putExtra("chapterseno", "3");
        toOrder.putExtra("chapterallindex", "1000002003");

        return Robolectric.buildActivity(BookOrderActivity.class, toOrder).setup().get();
    }

    /**
     * Depth-first search starting at v. It returns v itself, or the first match among its
     * descendants in child order, or null when none is a MyNativeWebView.
     */
    private static MyNativeWebView find(View v) {
        if (v instanceof MyNativeWebView) {
            return (MyNativeWebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                MyNativeWebView found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
