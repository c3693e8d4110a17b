package com.unicom.zworeader.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling a page past its top reloads it once; the page ends the refresh; a disabled page ignores pulls. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

    /** A scrolling page, like the reader's, that can be pulled at both ends. */
    static class PulledPage extends PullToRefreshBase<ScrollView> {
        PulledPage(Context context) {
            super(context);
        }

        @Override
        protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
            return new ScrollView(context);
        }

        @Override
        protected boolean isReadyForPullStart() {
            return getRefreshableView().getScrollY() == 0;
        }

        @Override
        protected boolean isReadyForPullEnd() {
            return false;
        }
    }

    @Test
    public void pullDownPastTheHeaderReloadsUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PulledPage page = new PulledPage(activity);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        List<String> reloads = new ArrayList<String>();
        page.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reloads.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reloads.add("up");
            }
        });

        pull(page, 100, 150); // short pull: springs back
        assertTrue(reloads.isEmpty());
        assertEquals(0, page.getScrollY());

        pull(page, 100, 500);
        assertEquals(List.of("down"), reloads);
        assertTrue(page.isRefreshing());
        assertTrue(page.getScrollY() < 0);

        page.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(page.isRefreshing());
        assertEquals(0, page.getScrollY());

        page.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(page, 100, 500);
        assertEquals(List.of("down"), reloads);
    }

    private static void pull(View page, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        send(page, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10f;
            send(page, MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        send(page, MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 200, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void send(View page, MotionEvent ev) {
        page.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
