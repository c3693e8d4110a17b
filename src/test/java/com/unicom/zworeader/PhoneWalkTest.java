/*
 * One Robolectric walk starts the app at the welcome screen and reaches the shelf, store tabs, a
 * book's detail, catalogue and gift dialog, search, the side menu, login, settings and download
 * manager. It moves by dispatching real touches at the middle of visible words. Each screen
 * reached is passed to PhoneScreen.faults, and the faults are gathered rather than failing at
 * once. The steps run in order, since each touch acts on the screen the one before it reached.
 */
package com.unicom.zworeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PhoneScreen;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZBookCity_downloadActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SearchMainActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.sliding.BaseSlidingFragmentActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.tabview.TabView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The screens within touches of the start are usable on a phone of 360 by 740 dp, reached by a finger on their words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    /**
     * One entry per problem, prefixed with the screen's name; asserted empty only at the end, so a
     * single run reports every screen.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void screensNearTheStartShowEveryControlWhereAFingerReachesIt() throws Exception {
        AppStarter.startServer();
        // A fresh process starts signed out (an earlier test may have left its sign-in).
        com.unicom.zworeader.framework.ServiceCtrl.loginRes = null;
        // The walk goes on from the sliding-menu activity the welcome screen leads to.
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        look("书架", main.findViewById(R.id.fl_main_book));

        // The store's content and pager are looked up only after the touch has shown them.
        touch(main.findViewById(R.id.fl_main_book), "书城");
        View city = main.findViewById(R.id.fl_book_city_content);
        ViewPager pager = (ViewPager) city.findViewById(R.id.commonviewpage_pager);
        // A book of the store page, as a finger on its link calls the page's bridge; its catalogue and gift dialog.
        MyNativeWebView page = (MyNativeWebView) city.findViewById(R.id.v3_BookCityBookRecommendFragment_nativeWebView);
        // The bridge is called only after the web view has loaded some URL.
        assertTrue(MainLooperWait.until(() -> shadowOf(page).getLastLoadedUrl() != null, 10000));
        // Calls the page's bridge method as a finger on a book link would, with the three ids as
        // given.
        page.go2BookDeatial("1000001", "101", "008");
        Activity detail = open(main, ZBookDetailActivity.class);
        // Waits until the detail screen shows the text 北山驿道 before checking its layout.
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(detail.getWindow().getDecorView()).contains("北山驿道"), 10000));
        look("书", detail.getWindow().getDecorView());
        touch(detail.getWindow().getDecorView(), "目录");
        look("目录", open(detail, ZBookCatalogueActivity.class).getWindow().getDecorView());
        // The gift control opens a dialog, not an activity, so the latest dialog's window is
        // checked.
        touch(detail.getWindow().getDecorView(), "赠送");
        look("赠送", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        // The names are in pager order: touching tabs[i] must leave the pager at position i.
        String[] tabs = {"推荐", "分类", "排行", "专题", "包月"};
        for (int i = 0; i < tabs.length; i++) {
            touch(city, tabs[i]);
            assertEquals(tabs[i], i, pager.getCurrentItem());
            look("书城 " + tabs[i], city);
        }
        touch(city, "搜索");
        look("搜索", open(main, V3SearchMainActivity.class).getWindow().getDecorView());
        ((BaseSlidingFragmentActivity) main).getSlidingMenu().showContent(false);
        shadowOf(Looper.getMainLooper()).idle();

        touch(main.findViewById(R.id.fl_main_book), "菜单");
        look("菜单", main.findViewById(R.id.fl_left_menu));
        touch(main.findViewById(R.id.fl_left_menu), "登录");
        look("登录", open(main, ZLoginActivity.class).getWindow().getDecorView());

        // Settings appear inside the same content frame as the store, not in a new activity.
        touch(main.findViewById(R.id.fl_left_menu), "系统设置");
        look("系统设置", main.findViewById(R.id.fl_book_city_content));
        touch(main.findViewById(R.id.fl_book_city_content), "下载管理");
        Activity downloads = open(main, ZBookCity_downloadActivity.class);
        look("下载管理", downloads.getWindow().getDecorView());
        // The tab counts the downloads in hand ("( )" till a background task has counted them; an
        // earlier test's download may still be listed).
        String downloading = AppStarter.visibleTexts(downloads.getWindow().getDecorView()).stream()
                .filter(t -> t.matches("正在下载 \\((\\d+| )\\)")).findFirst().orElse("正在下载 ( )");
        // The tab is touched by its current label, as read above.
        touch(downloads.getWindow().getDecorView(), downloading);
        // Position 1 is the second tab of the download manager's pager.
        assertEquals("正在下载", 1, ((TabView) downloads.findViewById(R.id.rl_download_man)).getViewPager().getCurrentItem());
        // The message joins all gathered faults, one per line.
        assertEquals(String.join("\n", faults), Collections.emptyList(), faults);
    }

    private void look(String screen, View part) {
        for (String fault : PhoneScreen.faults(part)) {
            faults.add(screen + ": " + fault);
        }
    }

    /** A finger on the word: a touch at its middle, which reaches whatever lies on top there. */
    private static void touch(View part, String word) {
        // The centre of the first visible TextView whose trimmed text is the word must lie inside
        // the root view. Otherwise the test fails and names the point.
        TextView text = find(part, word);
        assertNotNull("no " + word + " in " + AppStarter.visibleTexts(part), text);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getWidth() / 2f;
        float y = at[1] + text.getHeight() / 2f;
        View root = part.getRootView();
        assertTrue(word + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        // Down and up go to the root at one point and time, so the view on top there gets the
        // touch, not necessarily the word's own view.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        // Runs the work the touch posted to the main thread before the next step looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips started intents for other screens until one names the wanted class; a null here
        // fails the assertion below.
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " not reached by the touch", next);
        // setup() builds the activity from that intent and brings it through its start-up calls.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static TextView find(View v, String word) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        // Children are searched depth-first in order, so the first match in drawing order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
