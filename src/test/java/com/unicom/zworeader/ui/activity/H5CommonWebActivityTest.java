/*
 * Starts the server and opens the common web activity on an activity detail URL of the h5 server.
 * It checks that the web view loads that URL first. It then hands a link on another site to the
 * page's web view client, and checks that the web view keeps its last URL while the activity
 * starts a view intent carrying that link.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common web page an activity banner opens (its detail page on the h5 server). */
@RunWith(RobolectricTestRunner.class)
public class H5CommonWebActivityTest {

    /** A link of the page to another site is not loaded beside the page bridge: the browser gets it. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5CommonWebActivity.class);
        open.putExtra("url", Correspond.h5ServerUrl + "/h5/activity_getActivityDetail.action?prikeyid=1");
        open.putExtra("title", "详  情");
        H5CommonWebActivity web = Robolectric.buildActivity(H5CommonWebActivity.class, open).setup().get();
        MyNativeWebView page = (MyNativeWebView) web.findViewById(R.id.webview);
        // The shadow records what the web view was asked to load. The check is by prefix, so
        // parameters the activity adds after the action path do not fail it.
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Correspond.h5ServerUrl + "/h5/activity_getActivityDetail.action"));

        // The client's hook is called directly, as a tap on the link would call it. The last
        // loaded URL must still be the detail page, which shows the link was not loaded in place.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/offer.html");
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/offer.html", browser.getDataString());
    }
}
