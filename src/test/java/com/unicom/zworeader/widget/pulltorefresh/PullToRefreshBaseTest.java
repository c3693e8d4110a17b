/*
 * Opens a magazine issue's detail screen, starts reading it and pulls the reader's web page with
 * synthetic drags. It checks which neighbouring article each pull opens and that the page springs
 * back. Storage, the server and a mounted external storage with registered space are set up before
 * the detail screen loads. pull sends the drag through the activity, waits for a started reader
 * and returns its intent, and page reads the article file that intent names.
 */
package com.unicom.zworeader.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The magazine reader's page is pulled past its footer for the next article and past its header for
 * the one before: each pull asks the server and ends its refresh; a short pull springs back.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

    @Test
    public void pullingTheMagazinePageLoadsTheNeighbouringArticle() throws Exception {
        StorageRestart.open();
        AppStarter.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for the external storage directory, so space queries on it get
        // these counts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
        show.putExtra("cntindex", "1000005");
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, show).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.book_name);
        // The detail screen must have loaded this issue's title before its read button is used.
        assertTrue(MainLooperWait.until(() -> "星河漫谈 第12期".equals(title.getText().toString()), 10000));
        detail.findViewById(R.id.rl_book_read).performClick();
        assertTrue(MainLooperWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        // The first reader is built from the intent the read button started.
        HtmlReaderActivity first = Robolectric.buildActivity(HtmlReaderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        // From y 400 to 100: 300 px in 15 moves of 20.
        Intent next = pull(first, 400, 100); // up past the footer
        assertEquals("2", next.getStringExtra("chapterseno"));
        assertTrue(page(next).contains("一架普通的七倍双筒望远镜"));

        HtmlReaderActivity second = Robolectric.buildActivity(HtmlReaderActivity.class, next).setup().get();
        // 150 to 250 is 5 moves; nothing is started, so the helper returns null.
        assertNull(pull(second, 150, 250)); // short of the header: springs back, nothing asked
        // 150 to 450 is 15 moves, past the header, which must open the article before.
        Intent before = pull(second, 150, 450);
        assertEquals("1", before.getStringExtra("chapterseno"));
        assertTrue(page(before).contains("我们每天低头看手机的时间"));
    }

    /** Drags over the reader's window; the article screen the pull opened, or null. Its refresh has ended by then. */
    private static Intent pull(HtmlReaderActivity reader, float fromY, float toY) throws Exception {
        long t = SystemClock.uptimeMillis();
        send(reader, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        // The cast applies to the distance before the integer division: 300 px gives 15 steps, 100
        // px gives 5, and equal ends give none.
        int steps = (int) Math.abs(toY - fromY) / 20; // 20 px a move, past the touch slop
        for (int i = 1; i <= steps; i++) {
            // Evenly spaced points that end exactly at toY; each move is timed 50 after the
            // previous one.
            float y = fromY + (toY - fromY) * i / steps;
            send(reader, MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        // The up event comes 50 after the last move, at toY.
        send(reader, MotionEvent.obtain(t, t + steps * 50 + 50, MotionEvent.ACTION_UP, 160, toY, 0));
        PullToRefreshWebView view = (PullToRefreshWebView) reader.findViewById(R.id.pull_refresh_webview);
        // The wait's outcome is not checked: a short pull starts nothing, and the helper then
        // returns null.
        MainLooperWait.until(() -> shadowOf(reader).peekNextStartedActivity() != null, 3000);
        // A further second on the looper lets the spring-back finish; after that the view must be
        // scrolled back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, view.getScrollY());
        return shadowOf(reader).getNextStartedActivity();
    }

    private static void send(HtmlReaderActivity reader, MotionEvent ev) {
        // Dispatching through the activity sends the event down the window's views, so parents can
        // intercept the drag.
        reader.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static String page(Intent reader) throws Exception {
        // BookPath names the article file the reader was started with; its bytes are read as
        // UTF-8.
        return new String(Files.readAllBytes(Paths.get(reader.getStringExtra("BookPath"))), StandardCharsets.UTF_8);
    }
}
