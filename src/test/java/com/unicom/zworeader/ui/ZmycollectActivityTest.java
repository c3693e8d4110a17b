package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BookDatabase;

/** J25: a favourite held by the server is listed in "我的收藏" and kept locally across a restart. */
@RunWith(RobolectricTestRunner.class)
public class ZmycollectActivityTest {

    @Test
    public void favouriteIsListedAndKept() throws Exception {
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        FavmagReq add = new FavmagReq();
        add.setCntindex("1000003");
        add.setProductpkgindex("0");
        add.setSource(Correspond.sourceId);
        add.setOpttype(0);
        ServiceCtrl.getOrCreateInstance().sendFavMag(add);

        ZmycollectActivity page = Robolectric.buildActivity(ZmycollectActivity.class).setup().get();
        assertTrue(MainLooperWait.until(
                () -> AppStarter.visibleTexts(page.getWindow().getDecorView()).contains("雨后的巷子"), 10000));

        StorageRestart.restart();
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        MycollectionBook kept = BookDatabase.getInstance().queryBook(userid, "1000003");
        assertNotNull("favourite not kept locally", kept);
        assertEquals("雨后的巷子", kept.getBookname());
    }
}
