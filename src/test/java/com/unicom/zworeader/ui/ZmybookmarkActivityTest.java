package com.unicom.zworeader.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: a bookmark set in the reader is listed in "我的书签" from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZmybookmarkActivityTest {

    @Test
    public void bookmarkSetInTheReaderIsListed() throws Exception {
        // the local database the start-up opens
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // the requests that follow a sign-in answer first: they take the one shared callback
        MainLooperWait.until(() -> false, 2000);
        ZWoReader reader = OnlineReading.open("1000004", "四季茶事").get();
        Activity menu = ReaderBooks.openMenu(reader);
        menu.findViewById(R.id.title_bookmark).performClick();
        MainLooperWait.until(() -> false, 1000);

        ZmybookmarkActivity page = Robolectric.buildActivity(ZmybookmarkActivity.class).setup().get();
        assertTrue(MainLooperWait.until(
                () -> AppStarter.visibleTexts(page.getWindow().getDecorView()).contains("四季茶事 第1章"), 10000));
    }
}
