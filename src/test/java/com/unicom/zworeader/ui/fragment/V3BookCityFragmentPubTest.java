package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J6: the bookshelf's right button opens the book city, whose recommendation page comes from the server and opens a book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3BookCityFragmentPubTest {
    @Test
    public void bookCityShowsTheServersRecommendationsAndOpensABook() throws Exception {
        AppStarter.startServer();
        String server = System.getProperty("zworeader.server");
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        assertTrue(main.getClass().getName(), main instanceof V3SlidingMenuActivity);

        main.findViewById(R.id.fl_main_book).findViewById(R.id.title_bt_share_ll).performClick();
        // the menu slides in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((V3SlidingMenuActivity) main).getSlidingMenu().isMenuShowing() && !((V3SlidingMenuActivity) main).getSlidingMenu().isLeftMenuShowing());

        MyNativeWebView page = (MyNativeWebView) main.findViewById(R.id.fl_book_city_content)
                .findViewById(R.id.v3_BookCityBookRecommendFragment_nativeWebView);
        assertTrue("no page loaded", MainLooperWait.until(() -> shadowOf(page).getLastLoadedUrl() != null, 10000));
        String loaded = shadowOf(page).getLastLoadedUrl();
        // Online, the page is fetched into the web cache and shown from there; otherwise straight from the server.
        if (loaded.startsWith("file://")) {
            String html = new String(Files.readAllBytes(Paths.get(loaded.substring(7))), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("灯塔守夜人"));
        } else {
            assertTrue(loaded, loaded.startsWith(server) && loaded.contains("myRecommend_myRecommendPublishnew.action"));
        }

        // A book link of the page calls the script bridge.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // activities the start-up opened
        }
        page.go2BookDeatial("1000001", "101", "008");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ZBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1000001", detail.getStringExtra("cntindex"));

        // A link of the page to another site is not fetched for the page beside the bridge: the browser gets it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.2:9/offer.html");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("not handed to the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.2:9/offer.html", browser.getDataString());
    }
}
