package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.unicom.zworeader.R;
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
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
        open.putExtra("cntindex", "1000002");
        open.putExtra("productpkgindex", "0");
        open.putExtra("booksource", 0);
        open.putExtra("catid", "101");
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.book_name);
        assertTrue(MainLooperWait.until(() -> "北山驿道".equals(name.getText().toString()), 10000));
        detail.findViewById(R.id.display_mulu_rl).performClick();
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

        BookOrderActivity order = Robolectric.buildActivity(BookOrderActivity.class, toOrder).setup().get();
        MyNativeWebView page = find(order.getWindow().getDecorView());
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("bookorder_orderSerializingBook.action?cntindex=1000002"));
    }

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
