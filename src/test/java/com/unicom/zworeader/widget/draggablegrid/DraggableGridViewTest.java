/*
 * Lays out four text cells in a DraggableGridView and drives it with single touch events sent
 * straight to onTouchEvent. A long press followed by a drag must move a cell and report the move,
 * and a quick tap must report only an item click. The arrays hold the listener results, with -1
 * meaning the listener was not called.
 */
package com.unicom.zworeader.widget.draggablegrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The column grid of "my columns": a tap is an item click; a long press and drag moves the column. */
@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewTest {

    private DraggableGridView grid;
    private final int[] rearranged = { -1, -1 };
    private final int[] clicked = { -1 };

    private void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new DraggableGridView(activity);
        for (String name : new String[] { "原创", "出版", "杂志", "听书" }) {
            TextView tv = new TextView(activity);
            tv.setText(name);
            grid.addView(tv);
        }
        grid.setOnRearrangeListener((oldIndex, newIndex) -> {
            rearranged[0] = oldIndex;
            rearranged[1] = newIndex;
        });
        grid.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, View cell) {
        long now = SystemClock.uptimeMillis();
        // The centre of the cell in the grid's coordinates, since the cell's edges are relative to
        // its parent grid.
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // Goes to onTouchEvent directly, skipping dispatch and interception; the event is recycled
        // afterwards.
        grid.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void longPressAndDragMovesTheColumn() {
        layOut();
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        touch(MotionEvent.ACTION_DOWN, first);
        // Advances the looper clock past the long-press timeout, so the pending long press fires
        // before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(MotionEvent.ACTION_MOVE, third);
        touch(MotionEvent.ACTION_UP, third);

        // Moving the first cell onto the third reports 0 to 2 and shifts the rest left: 原创 ends at
        // index 2 and 出版 at 0, with no item click.
        assertEquals(0, rearranged[0]);
        assertEquals(2, rearranged[1]);
        assertEquals("原创", ((TextView) grid.getChildAt(2)).getText().toString());
        assertEquals("出版", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(-1, clicked[0]);
    }

    @Test
    public void tapIsAnItemClick() {
        layOut();
        View second = grid.getChildAt(1);
        touch(MotionEvent.ACTION_DOWN, second);
        // Down and up with no time passing in between give a click on position 1 and no rearrange.
        touch(MotionEvent.ACTION_UP, second);
        assertEquals(1, clicked[0]);
        assertEquals(-1, rearranged[0]);
    }
}
