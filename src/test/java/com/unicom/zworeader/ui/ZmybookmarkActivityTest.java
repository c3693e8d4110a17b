package com.unicom.zworeader.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: a bookmark set in the reader is listed in "我的书签" from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZmybookmarkActivityTest {

    @Test
    public void bookmarkSetInTheReaderIsListed() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // The reader menu's bookmark button sends this request.
        LoginMessage login = ServiceCtrl.loginRes.getMessage();
        BookMarkAddReq mark = new BookMarkAddReq("BookMarkAddReq", "ZWoReaderMenuActivity", "read/");
        mark.setUserid(login.getAccountinfo().getUserid());
        mark.setToken(login.getToken());
        mark.setCntindex("1000004");
        mark.setChapterallindex("");
        mark.setChapterflag("1");
        mark.setProductpkgindex("0");
        ServiceCtrl.getOrCreateInstance().sendCommon(mark);

        ZmybookmarkActivity page = Robolectric.buildActivity(ZmybookmarkActivity.class).setup().get();
        assertTrue(MainLooperWait.until(
                () -> AppStarter.visibleTexts(page.getWindow().getDecorView()).contains("四季茶事 第1章"), 10000));
    }
}
