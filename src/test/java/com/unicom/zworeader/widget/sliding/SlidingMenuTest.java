/*
 * Builds a SlidingMenu in LEFT_RIGHT mode inside a Robolectric activity, then opens its left and
 * secondary menus by direct calls and by simulated finger drags. Each check reads where the above
 * view ends up through its translationX, and which callbacks fired. setUp attaches three plain
 * views and records every open, opened and secondary-opened callback into the shared events list.
 * It then measures and lays the menu out at 480 by 800, so the offsets have a width to work from.
 * Animated moves only finish once the main looper is advanced, which each test does before
 * asserting.
 */
package com.unicom.zworeader.widget.sliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's three layers: left menu, content (bookshelf), secondary menu (book city). */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {
    private SlidingMenu menu;
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new SlidingMenu(activity);
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        // The left menu leaves 80 pixels of content in sight, so opening it moves the above view
        // to 480 - 80 = 400.
        menu.setBehindOffset(80);
        // An offset of 0 lets the secondary menu take the full 480-pixel width.
        menu.setSecondaryBehindOffset(0);
        menu.setMenu(new View(activity));
        menu.setContent(new View(activity));
        menu.setSecondaryMenu(new View(activity));
        menu.setOnOpenListener(() -> events.add("open"));
        menu.setOnOpenedListener(() -> events.add("opened"));
        // This listener is set on the above view itself rather than on the menu, and it records
        // "secondary".
        menu.getmViewAbove().setOnSecondaryOpenedListener(() -> events.add("secondary"));
        activity.setContentView(menu, new ViewGroup.LayoutParams(480, 800));
        // Measuring and laying out by hand gives the menu its 480-pixel width before any show
        // call, and the expected translations are computed from that width.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
    }

    @Test
    public void showMenuSlidesContentAsideAndShowContentBringsItBack() {
        menu.showMenu();
        // Advancing the paused main looper by a second runs the posted animation frames to their
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(menu.isMenuShowing());
        assertTrue(menu.isLeftMenuShowing());
        // 480 width minus the 80 behind offset gives 400.
        assertEquals(400f, menu.getmViewAbove().getTranslationX(), 0.5f);
        // The open callback comes first, and opened follows once the move has finished.
        assertEquals(List.of("open", "opened"), events);

        menu.showContent();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(menu.isMenuShowing());
        assertEquals(0f, menu.getmViewAbove().getTranslationX(), 0.5f);
    }

    @Test
    public void secondaryMenuCoversTheWholeWidthAndTellsItsListener() {
        // The move is checked without advancing the looper, so with false the view must already be
        // in place when the call returns.
        menu.showSecondaryMenu(false);
        assertTrue(menu.isMenuShowing());
        assertFalse(menu.isLeftMenuShowing());
        // Full width to the left: -480, because the secondary offset is 0.
        assertEquals(-480f, menu.getmViewAbove().getTranslationX(), 0.5f);
        // Only the secondary listener fires here; the open and opened callbacks of the left menu
        // stay silent.
        assertEquals(List.of("secondary"), events);
    }

    @Test
    public void dragFollowsTheTouchModes() {
        // With TOUCHMODE_NONE, a drag from near the left edge to 420 leaves the menu shut.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        drag(20, 420);
        assertFalse(menu.isMenuShowing());

        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        drag(240, 470); // starts mid-screen, far from the edge
        assertFalse(menu.isMenuShowing());
        // In margin mode, a drag that starts 10 pixels from the left edge opens the left menu.
        drag(10, 460);
        assertTrue(menu.isLeftMenuShowing());
        assertTrue(events.contains("opened"));

        // While the menu is shown, the strip of content still in sight drags it back.
        drag(440, 20);
        assertFalse(menu.isMenuShowing());
    }

    /**
     * Sends one down event, ten moves at even steps 200 ms apart, and an up event at 2100 ms, then
     * lets any settle animation finish; for example drag(10, 460) moves through 55, 100, … up to
     * 460, always at y 400.
     */
    private void drag(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        dispatch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10f;
            dispatch(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        dispatch(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, toX, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * The event is recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
     */
    private void dispatch(MotionEvent ev) {
        menu.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
