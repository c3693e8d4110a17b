/*
 * Drives the system settings screen as a user reaches it from the main screen's side menu. It
 * checks that a chosen default page and notice switch survive closing and reopening, that the
 * listed rows open their screens or services, that the help page hands a link to another host to
 * the browser, and that a confirmed reset restores the defaults. Before every test the main screen
 * is built afresh and ListViewUtil's click timestamp is zeroed, and each test then opens settings
 * through openSettings. Stored choices are read back from the "open_flag" preferences and the
 * static getHomeFlag lookup. The chapter pre-download option is read from the process-wide
 * ScrollingPreferences instance.
 */
package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.service.UpdateForODPService;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.ui.ZBookCity_downloadActivity;
import com.unicom.zworeader.ui.ZBookSelfBottomHelpActivity;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BoolOption;
import unnamed.ListViewUtil;

/** J41: the default home page and the notice switch chosen in the settings are kept; a reset restores them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3SystemSettingsFragmentTest {
    /**
     * The main screen built before each test; every test opens settings from it, and the
     * activities it starts are taken from its shadow in order.
     */
    private Activity main;

    /** Opens the settings the way the left menu's "系统设置" row of the main screen does. */
    private static Activity openSettings(Activity main) {
        main.findViewById(R.id.linear_sliding_menu_setting).performClick();
        Intent open;
        // Takes started activities in order until one targets BaseContainerFragmentActivity,
        // skipping any the main screen started earlier; the loop stops at null when none are left,
        // which the assertion below then reports.
        do {
            open = shadowOf(main).getNextStartedActivity();
        } while (open != null && !BaseContainerFragmentActivity.class.getName().equals(open.getComponent().getClassName()));
        assertNotNull("settings not opened", open);
        // Builds the settings host from the very intent the click produced, so it carries whatever
        // extras the menu row set; setup runs create, start and resume, and idling the main looper
        // then runs posted work before tests look up the lists.
        Activity host = Robolectric.buildActivity(BaseContainerFragmentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Returns the list's child at that index among the rows currently laid out, not an adapter
     * position, so it matches the row only while the list sits at its top; it is null if fewer
     * rows are on screen.
     */
    private static View row(Activity host, int list, int position) {
        return ((ListView) host.findViewById(list)).getChildAt(position);
    }

    /** Clicks the nearest clickable view holding the visible word. */
    private static boolean tapWord(View v, String word) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            View target = v;
            // Climbs from the matching text to the first clickable ancestor; if none is clickable,
            // the climb ends at the root view, whose parent is not a View.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // Returns what performClick reports, which is false when the reached view has no click
            // listener; the search then goes on with later siblings, so a later view with the same
            // word can still be clicked.
            return target.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order: the first match whose click succeeds ends the whole
                // search.
                if (tapWord(((ViewGroup) v).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The preferences store the settings screen writes to: tests seed "flag" and
     * "noticeflag_setting" here and read them back.
     */
    private static SharedPreferences openFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("open_flag", Context.MODE_PRIVATE);
    }

    @Before
    public void startApp() throws Exception {
        AppStarter.startServer();
        // As at the start of the app: no row click recorded yet (an earlier test's click would
        // otherwise count as a quick repeat and swallow the first click here).
        ReflectionHelpers.setStaticField(ListViewUtil.class, "lastClickTime", 0L);
        // The main screen as the start-up sequence opens it (bookshelf first).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        open.putExtra("isShowHelpPic", false);
        // setup takes the main screen through create, start and resume, so the side menu's views
        // exist for openSettings.
        main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
    }

    @Test
    public void chosenHomePageAndNoticeSwitchAreKept() {
        Activity settings = openSettings(main);
        // The user picks "图书" in the default-page spinner.
        ListView pages = (ListView) settings.findViewById(R.id.cornerListView2);
        // Builds a fresh row view from the adapter instead of taking the on-screen child, so the
        // spinner used here is not attached to the window.
        Spinner spinner = (Spinner) pages.getAdapter().getView(0, null, pages).findViewById(R.id.spinner);
        spinner.setSelection(1);
        // The detached spinner does not pass setSelection on to its listener by itself, so the
        // listener is called with position 1 directly; the later checks of the spinner position
        // and getHomeFlag depend on this call.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        ListView group = (ListView) settings.findViewById(R.id.cornerListView3);
        // Clicks the ivpredown view of a freshly built fourth row of the second list; the check
        // below expects this to store "1" under noticeflag_setting.
        group.getAdapter().getView(3, null, group).findViewById(R.id.ivpredown).performClick();
        // Lets the click's posted work run before the screen is finished.
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();

        // Reopens settings through the menu, so the values shown come from storage and not from
        // the closed screen.
        Activity again = openSettings(main);
        ListView pagesAgain = (ListView) again.findViewById(R.id.cornerListView2);
        // The reopened spinner and getHomeFlag must both reflect the choice; noticeflag_setting is
        // read with "0" as its default, so a missing key fails.
        assertEquals(1, ((Spinner) pagesAgain.getAdapter().getView(0, null, pagesAgain).findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("图书", V3SystemSettingsFragment.getHomeFlag(again));
        assertEquals("1", openFlag().getString("noticeflag_setting", "0"));
    }

    @Test
    public void everyRowIsShownAndDownloadsAndRollbackOpen() {
        Activity settings = openSettings(main);
        View screen = settings.getWindow().getDecorView();
        List<String> shown = AppStarter.visibleTexts(screen);
        // Each label must be among the visible texts; the failure message lists every text found.
        for (String row : new String[] {"下载管理", "默认打开", "接收系统通知", "帮助", "回退版本"}) {
            assertTrue(row + " in " + shown, shown.contains(row));
        }
        // Drains the services started while the screens came up, so the next started service after
        // the rollback tap is the rollback's own.
        while (shadowOf(settings).getNextStartedService() != null) {
            // the services the screens started on their way up
        }

        assertTrue(tapWord(screen, "下载管理"));
        assertEquals(ZBookCity_downloadActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // a moment later (a quick second tap counts as a repeat and is dropped)
        ReflectionHelpers.setStaticField(ListViewUtil.class, "lastClickTime", 0L);
        // The rollback row starts UpdateForODPService rather than an activity, and the intent must
        // carry updatetype "2".
        assertTrue(tapWord(screen, "回退版本"));
        Intent rollback = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateForODPService.class.getName(), rollback.getComponent().getClassName());
        assertEquals("2", rollback.getStringExtra("updatetype"));
    }

    /** The help page's link to another site is not loaded beside the page bridge: the browser gets it. */
    @Test
    public void helpPagesLinkToAnotherSiteOpensInTheBrowser() {
        Activity settings = openSettings(main);
        assertTrue(tapWord(settings.getWindow().getDecorView(), "帮助"));
        Intent toHelp = shadowOf(settings).getNextStartedActivity();
        assertEquals(ZBookSelfBottomHelpActivity.class.getName(), toHelp.getComponent().getClassName());
        // The help screen is built from the started intent, so it loads its page as the app would.
        ZBookSelfBottomHelpActivity help = Robolectric.buildActivity(ZBookSelfBottomHelpActivity.class, toHelp).setup().get();
        MyNativeWebView page = (MyNativeWebView) help.findViewById(R.id.webView);
        // Remembers the help page's URL: after a link to another host is offered to the web
        // client, the view must still show that URL, and the help screen must start an ACTION_VIEW
        // intent for the link.
        String loaded = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/help.html");
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/help.html", browser.getDataString());
    }

    @Test
    public void resetRestoresTheDefaults() {
        // commit writes synchronously, so the seeded non-default values are in place before
        // settings reads them.
        openFlag().edit().putString("flag", "图书").putString("noticeflag_setting", "1").commit();
        Activity settings = openSettings(main);
        // The first on-screen row of the second list asks for confirmation; the latest dialog's
        // positive button carries out the reset.
        row(settings, R.id.cornerListView3, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        assertEquals("书架", V3SystemSettingsFragment.getHomeFlag(settings));
        // Each read uses the non-default value as its fallback, so a removed key fails rather than
        // passes.
        assertEquals("0", openFlag().getString("noticeflag_setting", "1"));
        assertEquals("默认设置恢复成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preDownloadSwitchTurnsOffAgainAfterAReset() {
        // The option is process-wide, so its starting value is not known; it is read before and
        // after each action.
        BoolOption preDownload = ScrollingPreferences.getInstance().preDownloadOption;
        Activity settings = openSettings(main);
        View preDownSwitch = row(settings, R.id.cornerListView3, 2).findViewById(R.id.ivpredown);
        // Turns the option off first, whatever its starting value, so the reset below has
        // something to restore.
        if (preDownload.getValue()) {
            preDownSwitch.performClick();
        }
        assertFalse(preDownload.getValue());
        row(settings, R.id.cornerListView3, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The reset turns the option back on.
        assertTrue(preDownload.getValue());

        // Taps the switch view captured before the reset; one tap must turn the option off.
        preDownSwitch.performClick();
        assertFalse("one tap after the reset turns chapter pre-download off", preDownload.getValue());
    }
}
