package com.unicom.zworeader.widget.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.unicom.zworeader.ui.ZBookSelfBottomAboutActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A swipe-back screen (the settings' about page) closes when dragged far enough from its left edge, and only then. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    @Test
    public void dragFromLeftEdgeClosesTheAboutScreen() {
        // Settings open the about page with a plain intent, no extras.
        ZBookSelfBottomAboutActivity about = Robolectric.buildActivity(ZBookSelfBottomAboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int width = about.getSwipeBackLayout().getWidth();
        assertTrue(width > 0);

        drag(about, 5, width / 5); // let go short of a third: the page slides back
        assertFalse(about.isFinishing());
        drag(about, 5, width * 2 / 3);
        assertTrue(about.isFinishing());
    }

    /** A slow finger drag across the screen's window, from x to x at mid height. */
    private static void drag(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        send(activity, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10f;
            send(activity, MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        send(activity, MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void send(Activity activity, MotionEvent ev) {
        activity.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
