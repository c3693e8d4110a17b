/*
 * Has the background service fetch notices from the started server into the notice store, then
 * shows them on the notice screen. The first test restarts storage to prove the notices were kept.
 * It then finds a row by its text, clicks it, and checks that the book detail intent carries the
 * notice's content index and a from-notice flag. The second test lays out the list so a real row
 * exists, holds a touch past the long-press timeout, and checks that a delete dialog shows while
 * no activity starts.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.service.RemoteService;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.NoticeMessageDao;

/** J38: notices the background service fetches are kept, listed after a restart, and open their book. */
@RunWith(RobolectricTestRunner.class)
public class V3MyNoticeActivityTest {

    @Test
    public void fetchedNoticesAreListedAfterARestartAndOpenTheirBook() throws Exception {
        AppStarter.startServer();
        // Storage is opened before the service runs, so the fetched notices are written where the
        // restart below reads them back.
        StorageRestart.open();
        // The network notice of the first start was accepted, so the service may ask for notices.
        RuntimeEnvironment.getApplication().getSharedPreferences("ZWelcomeActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("showfirstnetwordtip", false).commit();
        RemoteService service = Robolectric.setupService(RemoteService.class);
        service.requestNotice(0, false);
        // The fetch finishes off the test thread, so the store is polled until both notice indexes
        // are present.
        assertTrue(MainLooperWait.until(() -> NoticeMessageDao.findByNoticeIndex("1") != null
                && NoticeMessageDao.findByNoticeIndex("2") != null, 10000));

        StorageRestart.restart();
        V3MyNoticeActivity page = Robolectric.buildActivity(V3MyNoticeActivity.class).setup().get();
        // Idling the main looper lets work the screen posted during setup run before the adapter
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page.findViewById(R.id.notice_listview);
        View audioNotice = null;
        // Each row is built straight from the adapter, so the search does not depend on the list
        // having been laid out. If several rows match, the last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppStarter.visibleTexts(row).toString().contains("听书频道开放")) {
                audioNotice = row;
            }
        }
        assertNotNull("notice not listed: " + ListRows.of(list), audioNotice);
        audioNotice.performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ZBookDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1000006", opened.getStringExtra("cntindex"));
        assertEquals("1", opened.getStringExtra("fromnotice"));
    }

    /** A long press on a notice asks whether to delete it and opens nothing. */
    @Test
    public void longPressOnANoticeOnlyAsksToDeleteIt() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        RuntimeEnvironment.getApplication().getSharedPreferences("ZWelcomeActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("showfirstnetwordtip", false).commit();
        Robolectric.setupService(RemoteService.class).requestNotice(0, false);
        assertTrue(MainLooperWait.until(() -> NoticeMessageDao.findByNoticeIndex("1") != null, 10000));
        V3MyNoticeActivity page = Robolectric.buildActivity(V3MyNoticeActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.notice_listview);
        // Without a measure and layout pass the list has no child views, so a fixed 480 by 800
        // size is given to create the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertNotNull("no notice row", row);

        // The finger rests on the row past the long-press time, then lifts.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The main looper's clock is advanced 200 ms past the long-press timeout, so the posted
        // long-press check fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("no delete prompt", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A null next intent shows that the up event after the long press did not also count as a
        // click.
        assertNull("the long press also opened the notice", shadowOf(page).getNextStartedActivity());
    }
}
