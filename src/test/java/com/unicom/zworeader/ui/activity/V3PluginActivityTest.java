/*
 * Robolectric tests for the plugin screen, whose first list row is the Office plugin. The first
 * test flips that row from its install button to its installed label by registering the Office
 * app's package with the shadow package manager and pausing and resuming the screen. The other two
 * start the test server and the app, then tap 安装 and agree to any download question. They then
 * wait for an intent carrying the APK MIME type and check that the row reads 已安装. The @Before hook
 * marks external storage as mounted before every test.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.ZWelcomeActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J42: the plugin screen offers the Office plugin; once the Office app is installed it shows it installed. */
@RunWith(RobolectricTestRunner.class)
public class V3PluginActivityTest {

    /**
     * Idles the main looper first so the list has laid out its rows. It returns the first child
     * view, or null if no row has been laid out, since getChildAt returns null past the last
     * child.
     */
    private static View firstRow(V3PluginActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page.findViewById(R.id.lv_plugin);
        return list.getChildAt(0);
    }


    /**
     * JUnit runs this before each test, so the server tests also see mounted external storage.
     */
    @Before
    public void sdCardMounted() {
        // A phone with an SD card: downloads go to the card, as on the user's phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Checks the not-installed state first, then the installed one. The pause and resume in
     * between are what the test counts on to make the screen refresh the row after the package
     * appears.
     */
    @Test
    public void officePluginIsOfferedThenShownInstalled() {
        // setup() drives the activity through create, start and resume, so the list exists when
        // firstRow reads it.
        ActivityController<V3PluginActivity> screen = Robolectric.buildActivity(V3PluginActivity.class).setup();
        View row = firstRow(screen.get());
        assertEquals("Office格式支持", ((TextView) row.findViewById(R.id.tv_plugin_name)).getText().toString());
        // Before any install, 安装 shows and the 已安装 label is gone. After the install both are
        // expected to swap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_install).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_installed).getVisibility());

        // Only the package name is set. Registering it with the shadow package manager makes later
        // package lookups by that name succeed.
        PackageInfo office = new PackageInfo();
        office.packageName = "cn.wps.moffice_eng";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(office);
        screen.pause().resume();
        // The row is fetched again because the list may rebuild its child views on resume, leaving
        // the old reference stale.
        row = firstRow(screen.get());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_installed).getVisibility());
        // Tapping the installed label must not start anything; it only shows a toast telling the
        // user to uninstall through the system.
        row.findViewById(R.id.tv_installed).performClick();
        assertEquals("已安装，如需卸载请使用系统工具卸载", ShadowToast.getTextOfLatestToast());
    }

    /** From the left menu's 插件, 安装 downloads the plugin from the server, asks the installer and shows 已安装. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installDownloadsThePluginAndAsksTheInstaller() throws Exception {
        // The full flow needs the server for the plugin download. startUntil walks from the
        // welcome screen, and the cast relies on it returning the main sliding-menu screen.
        AppStarter.startServer();
        V3SlidingMenuActivity main = (V3SlidingMenuActivity) AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 12);
        // The idle lets the opened menu lay out its views before Tap searches them for 插件.
        main.showMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Tap.word(main.getWindow().getDecorView(), "插件");
        // Startup may have queued other started activities ahead of the plugin screen. The loop
        // drains them until it finds the plugin screen's intent, and ends on null if none matches,
        // which the next assertion reports.
        Intent toPlugins = shadowOf(main).getNextStartedActivity();
        while (toPlugins != null && !V3PluginActivity.class.getName().equals(toPlugins.getComponent().getClassName())) {
            toPlugins = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("plugin screen not opened", toPlugins);
        // The plugin screen is built from the intent the menu actually sent, so it receives
        // whatever extras that intent carries.
        V3PluginActivity page = Robolectric.buildActivity(V3PluginActivity.class, toPlugins).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Tap.word(page.getWindow().getDecorView(), "安装");
        // Not on Wi-Fi the app asks first: the user agrees to download over the mobile network.
        Dialog ask = ShadowDialog.getLatestDialog();
        // getLatestDialog can return null or an older dialog, so the question is answered only
        // when a dialog is present and showing.
        if (ask != null && ask.isShowing()) {
            Tap.word(ask.getWindow().getDecorView(), "确定");
        }
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // takes that same intent. The wait gives up after 10000 ms.
        assertTrue("no install request", MainLooperWait.until(() -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        }, 10000));
        // The install intent's data path is the downloaded file. A length above zero shows the
        // bytes were written.
        File apk = new File(shadowOf(page).getNextStartedActivity().getData().getPath());
        assertTrue(apk.length() > 0);
        // Idles so the list can redraw before its texts are read for 已安装.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStarter.visibleTexts(page.findViewById(R.id.lv_plugin)).contains("已安装"));
    }

    /** Left while the Wi-Fi question shows and come back to: the download still ends on 已安装. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadAgreedToAfterComingBackEndsInstalled() throws Exception {
        // The app is started as far as the main screen before the plugin screen is built directly,
        // without an intent.
        AppStarter.startServer();
        AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 12);
        ActivityController<V3PluginActivity> screen = Robolectric.buildActivity(V3PluginActivity.class).setup();
        V3PluginActivity page = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        Tap.word(page.getWindow().getDecorView(), "安装");
        // The question dialog is taken before the screen is paused. After resume, that same dialog
        // object is the one answered, so the test expects it to have shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        // Pausing and resuming while the question is up acts like leaving the screen and coming
        // back before agreeing.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Tap.word(ask.getWindow().getDecorView(), "确定");
        assertTrue("no install request", MainLooperWait.until(() -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        }, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        // On failure, the message lists every text the list shows.
        assertTrue(AppStarter.visibleTexts(page.findViewById(R.id.lv_plugin)).toString(),
                AppStarter.visibleTexts(page.findViewById(R.id.lv_plugin)).contains("已安装"));
    }
}
