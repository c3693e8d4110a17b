/*
 * Builds a two-page welcome pager, jumps to its last page and drags a finger leftward across it.
 * It then checks the callbacks: flingRight must have been reported as true, and the recorded
 * scroll states must include 1. The listener writes into the test's fields, which the asserts read
 * after the synthetic touch events.
 */
package com.unicom.zworeader.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging past the last guide page is reported as a drag to the right with the dragging state, which makes the guide leave. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePagerTest {

    /**
     * Every scroll state the pager reports, in order.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * The last value passed to flingRight; false until the pager calls it.
     */
    private final boolean[] flingRight = { false };

    @Test
    public void dragOnLastPageReportsFlingRightAndDragging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomePager pager = new WelcomePager(activity);
        List<View> pages = new ArrayList<>();
        for (String s : new String[] { "一", "二" }) {
            TextView tv = new TextView(activity);
            tv.setText(s);
            pages.add(tv);
        }
        pager.setIPageChanged(new IPageChanged() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void flingRight(boolean right) {
                flingRight[0] = right;
            }
        });
        activity.setContentView(pager);
        pager.addPageViews(pages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        // Jumps to the last page without animation, so the drag starts there.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // Down at x 400, then ten moves leftward from 380 to 200 in steps of 20, each timed 20
        // later: x 380 at +20 and x 200 at +200. No up event is sent.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 200; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertTrue(flingRight[0]);
        // 1 is the dragging scroll state.
        assertTrue(states.contains(1));
    }
}
