/*
 * Drives the column editor of a signed-in account: a grid of chosen columns and a per-tab list of
 * columns that can be added. The first test taps a default column, expects the removal to be
 * refused with a toast, and checks the local store after a restart. The second test adds one
 * column from each of two tabs, removes a default, and leaves the page. After a new-phone sign-in
 * it reads the columns back. Cells are tapped by feeding touch events straight to the grid.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.widget.draggablegrid.DraggableGridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CatalogListManager;
import unnamed.LanMuOrderDao;

/** J26: my columns start with three defaults that are kept, fewer than three cannot be left, and columns added are kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddMyOrderLanMuActivityTest {

    /**
     * Sends a down event and then an up event with the same timestamp at the cell's centre. A cell
     * spanning x 0 to 160 is hit at 80. Each event is recycled after the grid has handled it.
     */
    private static void tap(DraggableGridView grid, View cell) {
        long now = SystemClock.uptimeMillis();
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            grid.onTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void defaultColumnsAreKeptAndTheLastThreeStay() throws Exception {
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();

        AddMyOrderLanMuActivity page = Robolectric.buildActivity(AddMyOrderLanMuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DraggableGridView grid = (DraggableGridView) page.findViewById(R.id.draggbelistview);
        assertEquals(3, grid.getChildCount());

        // With only the three defaults present, this tap is a removal the editor refuses, so the
        // count stays at 3.
        tap(grid, grid.getChildAt(0));
        assertEquals("您至少需添加3个自选栏目。", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getChildCount());

        StorageRestart.restart();
        List<MyOrderLanMu> kept = LanMuOrderDao.listLanMus(userid);
        assertEquals(3, kept.size());
        assertEquals("239", kept.get(0).getCatalogindex());
    }

    /** Each tab offers the server's catalogs of its type; two added from 原创 and 出版, one removed, come back by name on a new phone. */
    @Test
    public void addedColumnsComeBackByNameOnANewPhone() throws Exception {
        // Drops the cached catalog list singleton so the tabs load their catalogs anew in this
        // test.
        ProcessSingletons.forget(CatalogListManager.class, "instance");
        StorageRestart.open();
        String number = PasswordAccount.registerAndSignIn();
        AddMyOrderLanMuActivity page = Robolectric.buildActivity(AddMyOrderLanMuActivity.class).setup().get();
        ListView addable = (ListView) page.findViewById(R.id.wait_add_message_listview);
        DraggableGridView grid = (DraggableGridView) page.findViewById(R.id.draggbelistview);
        for (String[] tabAndColumn : new String[][] { { "原创", "编辑推荐" }, { "出版", "静心散文" } }) {
            Tap.word(page, tabAndColumn[0]);
            assertTrue(MainLooperWait.until(() -> ListRows.shows(addable, tabAndColumn[1]), 10000));
            // Checks that the other tab's column is absent: on 原创 the list must not show 静心散文, and
            // on 出版 it must not show 编辑推荐.
            assertFalse(ListRows.shows(addable, "编辑推荐".equals(tabAndColumn[1]) ? "静心散文" : "编辑推荐"));
            shadowOf(Looper.getMainLooper()).idle();
            Tap.word(addable, tabAndColumn[1]);
        }
        // Three defaults plus the two added columns.
        assertEquals(5, grid.getChildCount());
        // A fixed 480 by 800 layout gives the views real sizes, which the height check below
        // depends on.
        page.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.getWindow().getDecorView().layout(0, 0, 480, 800);
        assertTrue("addable list is " + addable.getHeight() + " px", addable.getHeight() > 0);
        // With five columns present, removing the first default is allowed, which leaves four.
        tap(grid, grid.getChildAt(0));
        assertEquals(4, grid.getChildCount());
        Tap.word(page, "返回");
        assertTrue(MainLooperWait.until(page::isFinishing, 5000));
        shadowOf(Looper.getMainLooper()).idle();

        // A new phone: the app's data cleared, then the same account signs in.
        StorageRestart.newPhone();
        PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        // The columns arrive after sign-in, so the local store is polled until it holds four. The
        // two remaining defaults sit at positions 0 and 1, so the added columns are expected at 2
        // and 3.
        assertTrue(MainLooperWait.until(() -> LanMuOrderDao.listLanMus(userid).size() == 4, 10000));
        List<MyOrderLanMu> kept = LanMuOrderDao.listLanMus(userid);
        assertEquals("编辑推荐", kept.get(2).getName());
        assertEquals("静心散文", kept.get(3).getName());
    }
}
