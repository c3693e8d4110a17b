/*
 * Robolectric tests of the main sliding-menu screen, run with native graphics so views have sizes
 * and can be drawn into a bitmap. Most tests open the screen directly with an isartpage extra of
 * 0, which leaves the menu closed. A few instead walk the app up from the welcome screen. Channels
 * are reached by opening the left menu and tapping its words, which changes what
 * fl_book_city_content shows. Assertions read that container's visible texts through pane. Some
 * tests hand prepared answers to the ServiceCtrl singleton and call the person-space fragment's
 * call method directly, and web pages are checked by fetching their loaded URL from the test
 * server.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.ZContinuousOrderActivity;
import com.unicom.zworeader.ui.ZPersonSpaceSettingActivity;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.fragment.BookCityTitleActivity;
import com.unicom.zworeader.ui.fragment.V5PersonSpaceFragment;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshMyNativeWebView;
import com.unicom.zworeader.widget.sliding.BaseSlidingFragmentActivity;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The main screen: bookshelf in the middle, book city in the right menu, channels in the left menu's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3SlidingMenuActivityTest {

    /**
     * Returns the texts visible under the view with the given id. Tests use the list both for the
     * check and, through toString, as the failure message.
     */
    private static List<String> pane(Activity main, int id) {
        return AppStarter.visibleTexts(main.findViewById(id));
    }

    /**
     * Starts the app from its welcome screen, allowing the limit of 20 as it stands.
     */
    @Test
    public void startShowsTheBookshelfAloneAndTheBookCityInTheRightMenu() throws Exception {
        AppStarter.startServer();
        BaseSlidingFragmentActivity main = (BaseSlidingFragmentActivity) AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        View shelf = main.findViewById(R.id.fl_main_book);
        // The shelf being as tall as its parent shows it fills its container alone, with nothing
        // stacked beside it.
        assertEquals(((View) shelf.getParent()).getHeight(), shelf.getHeight());
        List<String> start = AppStarter.visibleTexts(main.getWindow().getDecorView());
        // The book city's title (书架, 书城, 搜索) is off to the right: no 搜索 on the start screen.
        assertTrue(start.toString(), start.contains("书架") && start.contains("书城") && !start.contains("搜索"));

        // The bookshelf title's right button opens the book city.
        Tap.word(shelf, "书城");
        // The condition never holds, so this is only a pause of up to 1000 ms, and its result is
        // ignored.
        MainLooperWait.until(() -> false, 1000);
        // The menu showing while the left menu is not means the right menu, the book city, is
        // open.
        assertTrue(main.getSlidingMenu().isMenuShowing() && !main.getSlidingMenu().isLeftMenuShowing());
        assertTrue(pane(main, R.id.fl_book_city_content).contains("书城"));
    }

    /**
     * Signing in first gives person space an account to show. The isartpage extra of 0 opens the
     * screen on the bookshelf.
     */
    @Test
    public void leftMenuListReachesTheChannelsAppsAndPersonSpace() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        ActivityController<V3SlidingMenuActivity> screen = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup();
        V3SlidingMenuActivity main = screen.get();
        View menu = main.findViewById(R.id.fl_left_menu);

        // The left menu is opened before each tap, because picking a channel takes the screen away
        // from it.
        main.getSlidingMenu().showMenu(false);
        Tap.word(menu, "杂志");
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("杂志"));
        // The channel picker, from the channel's title.
        Tap.word(main.findViewById(R.id.fl_book_city_content), "杂志");
        // The main screen is paused before the picker is built, as it would be when a new screen
        // covers it. Resuming it afterwards lets it show the channel the picker chose.
        screen.pause();
        // The picker is built from the intent the main screen started, so it gets the same extras.
        BookCityTitleActivity picker = Robolectric.buildActivity(BookCityTitleActivity.class, Tap.started(main, BookCityTitleActivity.class)).setup().get();
        Tap.word(picker.getWindow().getDecorView(), "听书");
        // Choosing 听书 must close the picker.
        assertTrue(picker.isFinishing());
        screen.resume();
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("听书"));

        main.getSlidingMenu().showMenu(false);
        Tap.word(menu, "精彩应用");
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("精彩应用推荐"));

        main.getSlidingMenu().showMenu(false);
        Tap.word(menu, "图书");
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("书城"));

        main.getSlidingMenu().showMenu(false);
        Tap.word(menu, "个人空间");
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("个人中心"));
        // The continuous-order row must start ZContinuousOrderActivity; Tap.started is the check.
        main.findViewById(R.id.personspacemain_my_continuous_order_rr).performClick();
        Tap.started(main, ZContinuousOrderActivity.class);
    }

    /** Person space: backing out of its settings screen (a cancelled result, no intent) leaves the page as it was. */
    @Test
    public void personSpaceTakesACancelledSettingsResult() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        main.getSlidingMenu().showMenu(false);
        Tap.word(main.findViewById(R.id.fl_left_menu), "个人空间");
        main.findViewById(R.id.personspacemain_person_rr).performClick();
        Tap.started(main, ZPersonSpaceSettingActivity.class);
        // Calls the fragment's onActivityResult directly with RESULT_CANCELED and null data, as
        // backing out delivers; the request code 100 is passed as it stands. The page must still
        // show 个人中心.
        main.getSupportFragmentManager().findFragmentById(R.id.fl_book_city_content).onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("个人中心"));
    }

    /** Person space, reached from the left menu, once signed in. */
    private static V5PersonSpaceFragment personSpace(V3SlidingMenuActivity main) {
        // Opens person space from the left menu. The cast relies on the fragment now in
        // fl_book_city_content being V5PersonSpaceFragment.
        main.getSlidingMenu().showMenu(false);
        Tap.word(main.findViewById(R.id.fl_left_menu), "个人空间");
        return (V5PersonSpaceFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_book_city_content);
    }

    /** Person space's unused book-token answer (3 tokens) puts the count on the 我的账户 row. */
    @Test
    public void personSpaceShowsTheUnusedBookTokenCount() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        V5PersonSpaceFragment space = personSpace(main);
        // Builds an answer with status 0 and one entry whose count is "3", then stores it in the
        // ServiceCtrl singleton. Calling the fragment with the code 186 as it stands then makes
        // the fragment show the count.
        BookTokenListMessage token = new BookTokenListMessage();
        token.setBooktokennum("3");
        BookTokenListRes tokens = new BookTokenListRes();
        tokens.setStatus(0);
        tokens.setMessage(Collections.singletonList(token));
        ServiceCtrl.getOrCreateInstance().setBookTokenListAux(tokens);
        space.call((short) 186);
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("3"));
    }

    /** An avatar numbered past the built-in pictures (set from elsewhere) still lets person space and its settings show. */
    @Test
    public void personSpaceShowsAnAvatarNumberedPastTheBuiltInOnes() throws Exception {
        PasswordAccount.registerAndSignIn();
        // Sets the account's avatar on the server to 25.jpg first, sending the encoded verify code
        // as the old password. The zworeader.server property is used as a prefix with sns/
        // appended directly after it.
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        String key = URLEncoder.encode(ServiceCtrl.loginRes.getMessage().getAccountinfo().getVerifycode(), "UTF-8");
        try (InputStream in = new URL(System.getProperty("zworeader.server") + "sns/profile/update?userid=" + userid
                + "&oldpassword=" + key + "&avatar_m=25.jpg").openStream()) {
            // Reading the whole reply makes sure the update has finished before the main screen
            // opens.
            in.readAllBytes();
        }
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        personSpace(main);
        // Waits up to 10000 ms for the person-info answer to arrive with the new avatar. The extra
        // 500 ms pause gives the page time to apply it before its texts are read.
        assertTrue(MainLooperWait.until(() -> ServiceCtrl.getOrCreateInstance().getSnsPersonInfoRes() != null
                && ServiceCtrl.getOrCreateInstance().getSnsPersonInfoRes().getMessage().getAvatar_m().endsWith("/25.jpg"), 10000));
        MainLooperWait.until(() -> false, 500);
        assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains("个人中心"));
        // and so do its settings, opened from the person row
        main.findViewById(R.id.personspacemain_person_rr).performClick();
        // The settings screen is built from the intent person space started. It must not finish
        // itself on the numbered avatar.
        ZPersonSpaceSettingActivity settings = Robolectric.buildActivity(ZPersonSpaceSettingActivity.class,
                Tap.started(main, ZPersonSpaceSettingActivity.class)).setup().get();
        assertFalse(settings.isFinishing());
    }

    /** A sign-in answer with no total score shows level 0 with 0 points, and the days signed in a row. */
    @Test
    public void signInAnswerWithoutTotalScoreShowsNoPoints() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        V5PersonSpaceFragment space = personSpace(main);
        // The answer has status 0 and a continuous-day count of "1", but no total score. Calling
        // the fragment with the code 183 as it stands must show level 0 with 0 points and the
        // one-day streak.
        SignActionRes signed = new SignActionRes();
        signed.setStatus(0);
        signed.setContinuous_d("1");
        ServiceCtrl.getOrCreateInstance().setSignAction(signed);
        space.call((short) 183);
        List<String> shown = pane(main, R.id.fl_book_city_content);
        assertTrue(shown.toString(), shown.contains("VIP0 (0)") && shown.contains("已经连续签到1天"));
    }

    /** A volume key, which no pane handles, is left to the system (which sets the volume), not swallowed. */
    @Test
    public void volumeKeysAreLeftToTheSystem() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        // A false return from onKeyDown means the key was not consumed, so the system still
        // handles it.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /** The main screen, asked again for another start page (the book city), shows it; asked again with no page, it stays. */
    @Test
    public void aNewIntentShowsItsStartPage() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        ActivityController<V3SlidingMenuActivity> screen = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup();
        V3SlidingMenuActivity main = screen.get();
        // The isartpage extra of 0 leaves the menu closed.
        assertTrue(!main.getSlidingMenu().isMenuShowing());
        // The pause, newIntent and resume steps follow the order in which the system delivers a
        // new intent to a running screen. An isartpage of 1 must open the right menu.
        screen.pause().newIntent(new Intent(open).putExtra("isartpage", 1)).resume();
        MainLooperWait.until(() -> false, 1000);
        assertTrue(main.getSlidingMenu().isMenuShowing() && !main.getSlidingMenu().isLeftMenuShowing());
        // The intent without an isartpage extra must leave the right menu open rather than reset
        // the page.
        screen.pause().newIntent(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class)).resume();
        MainLooperWait.until(() -> false, 1000);
        assertTrue(main.getSlidingMenu().isMenuShowing() && !main.getSlidingMenu().isLeftMenuShowing());
    }

    /** The addresses of the web views on screen under a view (a pager's pages off to the side are not). */
    private static List<String> shownPages(View v) {
        // Walks the tree depth first and keeps a web view only if its left edge x lies in 0 ≤ x <
        // root width. For example, on a 480-wide root a pager page at x = 480 is dropped. Only the
        // horizontal position is checked. A view with no loaded URL adds the string "null".
        List<String> out = new ArrayList<>();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (v instanceof WebView && at[0] >= 0 && at[0] < v.getRootView().getWidth()) {
            out.add(String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shownPages(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** J6: the left menu switches channel 杂志 -> 听书 -> 图书, each showing its title; 图书's pager shows 推荐's page, then 分类's. */
    @Test
    public void leftMenuSwitchesChannelsOneAfterAnother() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        // Each pair is the word tapped in the left menu and the title the channel must show. 图书's
        // title reads 书城.
        for (String[] channel : new String[][] {{"杂志", "杂志"}, {"听书", "听书"}, {"图书", "书城"}}) {
            main.getSlidingMenu().showMenu(false);
            Tap.word(main.findViewById(R.id.fl_left_menu), channel[0]);
            assertTrue(pane(main, R.id.fl_book_city_content).toString(), pane(main, R.id.fl_book_city_content).contains(channel[1]));
        }
        View city = main.findViewById(R.id.fl_book_city_content);
        // Waits up to 8000 ms for exactly one shown page, the recommend page; the result is
        // ignored because the next line asserts the count.
        MainLooperWait.until(() -> shownPages(city).size() == 1 && shownPages(city).get(0).contains("myRecommend_myRecommendPublishnew.action"), 8000);
        assertEquals(1, shownPages(city).size());
        // Spaces in the loaded URL are encoded as %20 so URL can open it. The page served must
        // list the book.
        try (InputStream in = new URL(shownPages(city).get(0).replace(" ", "%20")).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("灯塔守夜人"));
        }
        Tap.word(city, "分类");
        // The pager scrolls to the page as frames are drawn.
        View decor = main.getWindow().getDecorView();
        // A bitmap the size of the window, which views are drawn into.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty rounds of 20 ms idling followed by a draw move the clock about 1000 ms, giving the
        // pager the frames it scrolls on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(frame);
        }
        assertTrue(shownPages(city).toString(), shownPages(city).size() == 1 && shownPages(city).get(0).contains("firstLevelCategory.action"));
    }

    /** The magazine and audio channels' 专题 tab opens the channel's topic list, which lists that channel's topics alone. */
    @Test
    public void channelTopicTabOpensTheTopicList() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        // Each row holds the menu word, the path the 专题 page must load, a title that page must
        // list, and another channel's title it must not list.
        for (String[] channel : new String[][] {{"杂志", "/h5/subject_getSubjectList.action", "本期杂志", "听书精选"},
                {"听书", "/h5/logic_getLogicList.action", "听书精选", "编辑推荐"}}) {
            main.getSlidingMenu().showMenu(false);
            Tap.word(main.findViewById(R.id.fl_left_menu), channel[0]);
            Tap.word(main.findViewById(R.id.fl_book_city_content), "专题");
            View content = main.findViewById(R.id.fl_book_city_content);
            // A one-element array lets the lambda hand the loaded URL out to the code after the
            // wait.
            String[] loaded = new String[1];
            assertTrue(channel[0], MainLooperWait.until(() -> {
                PullToRefreshMyNativeWebView page = (PullToRefreshMyNativeWebView) content.findViewById(R.id.pull_refresh_webview);
                // A missing page gives null, which String.valueOf turns into "null", so the wait
                // continues until the page loads or 5000 ms pass.
                loaded[0] = page == null ? null : shadowOf(page.getRefreshableView()).getLastLoadedUrl();
                return String.valueOf(loaded[0]).contains(channel[1]);
            }, 5000));
            String html;
            try (InputStream in = new URL(loaded[0].replace(" ", "%20")).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Matching >title< checks the title as an element's whole text, not as part of a
            // longer one.
            assertTrue(html, html.contains(">" + channel[2] + "<") && !html.contains(">" + channel[3] + "<"));
        }
    }

    /** A second main screen in the same process has book-city fragments of its own: its 搜索 opens search from it. */
    @Test
    public void secondMainScreenSearchesFromItsOwnBookCity() throws Exception {
        AppStarter.startServer();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        // The first screen is finished before the second is built in the same process. The second
        // must still start search from its own book city.
        Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get().finish();
        V3SlidingMenuActivity second = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        second.showBookCityContent();
        Tap.word(second.findViewById(R.id.fl_book_city_content), "搜索");
        // Tap.started checks that the search screen was started from the second screen.
        Tap.started(second, V3SearchMainActivity.class);
    }
}
