/*
 * Opens the recommended-apps content pane of the main screen after a full start-up and checks what
 * its web view loads and how it handles a link to another host and a failed load. Each test starts
 * the server, runs the start-up screens until the main screen appears, swaps the pane in with
 * changeContent and idles the main looper so the fragment's views exist. find then searches the
 * pane depth-first for the first MyNativeWebView.
 */
package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J14: the 精彩应用 content tab of the main screen shows the recommended-apps page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3WonderfulAppFragmentTest {
    @Test
    public void appsTabLoadsTheRecommendedAppsPage() throws Exception {
        AppStarter.startServer();
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        // The start-up must end on the main screen; otherwise the message names the class it
        // reached.
        assertTrue(main.getClass().getName(), main instanceof V3SlidingMenuActivity);

        ((V3SlidingMenuActivity) main).changeContent(
                V3SlidingMenuActivity.getFragment(V3SlidingMenuActivity.STR_WONDERFULAPP_FRAGMENT_TAG));
        shadowOf(Looper.getMainLooper()).idle();
        View pane = main.findViewById(R.id.fl_main_book);
        assertTrue(AppStarter.visibleTexts(pane).contains("精彩应用推荐"));
        // find returns null if the pane holds no MyNativeWebView, which the assertion below
        // reports.
        MyNativeWebView page = find(pane);
        assertNotNull("no web page", page);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The null check sits inside the assertion, so a missing URL fails with a message instead
        // of throwing.
        assertTrue(loaded, loaded != null && loaded.contains("wonderapp/listWonderApp.action"));
        // The page's host is the server setting's, as every host of Correspond.
        assertTrue(loaded, loaded.startsWith(System.getProperty("zworeader.server")));
    }

    /** A link of the page to another site is not loaded beside the page bridge: the browser gets it. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        AppStarter.startServer();
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        ((V3SlidingMenuActivity) main).changeContent(
                V3SlidingMenuActivity.getFragment(V3SlidingMenuActivity.STR_WONDERFULAPP_FRAGMENT_TAG));
        shadowOf(Looper.getMainLooper()).idle();
        MyNativeWebView page = find(main.findViewById(R.id.fl_main_book));
        String loaded = shadowOf(page).getLastLoadedUrl();
        // Drains the activities started during start-up, so the next one taken is the one the link
        // causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The view must keep its loaded URL, and the link must go out from the main screen as an
        // ACTION_VIEW intent carrying it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/app.html");
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/app.html", browser.getDataString());
    }

    @Test
    public void networkSettingOfAFailedPageOpensTheWirelessSettingsOnce() throws Exception {
        AppStarter.startServer();
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        ((V3SlidingMenuActivity) main).changeContent(
                V3SlidingMenuActivity.getFragment(V3SlidingMenuActivity.STR_WONDERFULAPP_FRAGMENT_TAG));
        shadowOf(Looper.getMainLooper()).idle();
        View pane = main.findViewById(R.id.fl_main_book);
        MyNativeWebView page = find(pane);
        // The page does not load: the web view reports the error to its client.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_INTERNET_DISCONNECTED",
                shadowOf(page).getLastLoadedUrl());
        // Lets the error's posted work run, so the 网络设置 control is showing before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains earlier started activities, so the count below sees only what the two taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        // The first tap is on the pane's 网络设置 control, the second on 设置 in the dialog it opens.
        Tap.word(pane, "网络设置");
        Tap.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置");

        int opened = 0;
        // Counts every started activity whose action is the wireless settings one; exactly one is
        // expected, so both a missing launch and a repeated one fail.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (Settings.ACTION_WIRELESS_SETTINGS.equals(next.getAction())) {
                opened++;
            }
        }
        assertEquals("wireless settings screens opened", 1, opened);
    }

    /**
     * Depth-first search in child order that returns the first MyNativeWebView found, or null when
     * the subtree has none.
     */
    private static MyNativeWebView find(View v) {
        if (v instanceof MyNativeWebView) {
            return (MyNativeWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MyNativeWebView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
