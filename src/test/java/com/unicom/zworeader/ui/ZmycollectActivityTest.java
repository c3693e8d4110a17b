package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.testsupport.ProcessSingletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookDatabase;
import unnamed.CollectionSyncManager;

/** J25: a favourite added with 收藏 on a detail page is listed in "我的收藏", kept locally across a restart, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ZmycollectActivityTest {

    @Test
    public void favouriteIsListedAndKept() throws Exception {
        openWithOneFavourite();

        StorageRestart.restart();
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        MycollectionBook kept = BookDatabase.getInstance().queryBook(userid, "1000003");
        assertNotNull("favourite not kept locally", kept);
        assertEquals("雨后的巷子", kept.getBookname());
    }

    /** Deleting a favourite takes it back on the server: the list asked for again comes back empty. */
    @Test
    public void deletedFavouriteLeavesTheServer() throws Exception {
        ZmycollectActivity page = openWithOneFavourite();
        ListView list = (ListView) page.findViewById(R.id.zmycollect_listpageview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        TextView empty = (TextView) page.findViewById(R.id.tv_no_data);
        assertTrue(MainLooperWait.until(() -> "亲~没有收藏的书哦".equals(empty.getText().toString()), 10000));
    }

    /** A new account that added one favourite with 收藏 on its detail page, and "我的收藏" showing it. */
    private static ZmycollectActivity openWithOneFavourite() throws Exception {
        ProcessSingletons.forget(CollectionSyncManager.class, "instance");
        StorageRestart.open();
        ZBookDetailActivityTest.signedInAndSettled();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        ZBookDetailActivity detail = ZBookDetailActivityTest.openDetail("1000003");
        Tap.word(detail, "收藏");
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A second 收藏 of the same book is refused with the server's word.
        Tap.word(detail, "收藏");
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()), 10000));

        ZmycollectActivity page = Robolectric.buildActivity(ZmycollectActivity.class).setup().get();
        assertTrue(MainLooperWait.until(
                () -> AppStarter.visibleTexts(page.getWindow().getDecorView()).contains("雨后的巷子"), 10000));
        return page;
    }
}
