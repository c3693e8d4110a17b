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
import com.unicom.zworeader.widget.draggablegrid.DraggableGridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CatalogListManager;
import unnamed.LanMuOrderDao;

/** J26: my columns start with three defaults that are kept, fewer than three cannot be left, and each tab offers the server's catalogs. */
@RunWith(RobolectricTestRunner.class)
public class AddMyOrderLanMuActivityTest {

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

        tap(grid, grid.getChildAt(0));
        assertEquals("您至少需添加3个自选栏目。", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getChildCount());

        StorageRestart.restart();
        List<MyOrderLanMu> kept = LanMuOrderDao.listLanMus(userid);
        assertEquals(3, kept.size());
        assertEquals("239", kept.get(0).getCatalogindex());
    }

    /** Each column tab lists the catalogs the H5 server gives for its show type (8 原创, 7 出版). */
    @Test
    public void columnTabsListTheServersCatalogs() throws Exception {
        ProcessSingletons.forget(CatalogListManager.class, "instance");
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        AddMyOrderLanMuActivity page = Robolectric.buildActivity(AddMyOrderLanMuActivity.class).setup().get();
        ListView addable = (ListView) page.findViewById(R.id.wait_add_message_listview);

        assertTrue(MainLooperWait.until(() -> ListRows.shows(addable, "编辑推荐"), 10000));
        assertFalse(ListRows.shows(addable, "静心散文"));

        page.findViewById(R.id.chuban_Type_title).performClick();
        assertTrue(MainLooperWait.until(() -> ListRows.shows(addable, "静心散文"), 10000));
    }
}
