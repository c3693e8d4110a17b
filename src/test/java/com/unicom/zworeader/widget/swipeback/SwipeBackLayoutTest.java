package com.unicom.zworeader.widget.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A swipe-back screen closes when dragged far enough from its left edge, and only then. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    @Test
    public void dragFromLeftEdgeClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.attachToActivity();
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        drag(layout, 240, 470); // not from the edge: the page keeps the touch
        assertFalse(activity.isFinishing());
        drag(layout, 5, 100); // from the edge but let go short of a third: slides back
        assertFalse(activity.isFinishing());
        drag(layout, 5, 300);
        assertTrue(activity.isFinishing());
    }

    private static void drag(View layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        send(layout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10f;
            send(layout, MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        send(layout, MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, toX, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void send(View layout, MotionEvent ev) {
        layout.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
