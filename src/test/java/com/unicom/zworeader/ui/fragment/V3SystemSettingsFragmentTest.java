package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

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

import unnamed.ListViewUtil;

/** J41: the default home page and the notice switch chosen in the settings are kept; a reset restores them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3SystemSettingsFragmentTest {
    private Activity main;

    /** Opens the settings the way the left menu's "系统设置" row of the main screen does. */
    private static Activity openSettings(Activity main) {
        main.findViewById(R.id.linear_sliding_menu_setting).performClick();
        Intent open;
        do {
            open = shadowOf(main).getNextStartedActivity();
        } while (open != null && !BaseContainerFragmentActivity.class.getName().equals(open.getComponent().getClassName()));
        assertNotNull("settings not opened", open);
        Activity host = Robolectric.buildActivity(BaseContainerFragmentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static View row(Activity host, int list, int position) {
        return ((ListView) host.findViewById(list)).getChildAt(position);
    }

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
        main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
    }

    @Test
    public void chosenHomePageAndNoticeSwitchAreKept() {
        Activity settings = openSettings(main);
        // The user picks "图书" in the default-page spinner.
        ListView pages = (ListView) settings.findViewById(R.id.cornerListView2);
        Spinner spinner = (Spinner) pages.getAdapter().getView(0, null, pages).findViewById(R.id.spinner);
        spinner.setSelection(1);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        ListView group = (ListView) settings.findViewById(R.id.cornerListView3);
        group.getAdapter().getView(3, null, group).findViewById(R.id.ivpredown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();

        Activity again = openSettings(main);
        ListView pagesAgain = (ListView) again.findViewById(R.id.cornerListView2);
        assertEquals(1, ((Spinner) pagesAgain.getAdapter().getView(0, null, pagesAgain).findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("图书", V3SystemSettingsFragment.getHomeFlag(again));
        assertEquals("1", openFlag().getString("noticeflag_setting", "0"));
    }

    @Test
    public void resetRestoresTheDefaults() {
        openFlag().edit().putString("flag", "图书").putString("noticeflag_setting", "1").commit();
        Activity settings = openSettings(main);
        row(settings, R.id.cornerListView3, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        assertEquals("书架", V3SystemSettingsFragment.getHomeFlag(settings));
        assertEquals("0", openFlag().getString("noticeflag_setting", "1"));
        assertEquals("默认设置恢复成功!", ShadowToast.getTextOfLatestToast());
    }
}
