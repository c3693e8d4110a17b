package com.unicom.zworeader.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: a book read online is listed in "我的阅读" from the server's reading history. */
@RunWith(RobolectricTestRunner.class)
public class ZmyreadhistoryActivityTest {

    @Test
    public void bookReadOnlineIsListed() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // The reader reports an opened book as it does when reading online.
        NewReadAddReq read = new NewReadAddReq();
        read.setCntindex("1000001");
        read.setUserindex(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        read.setCharpterflag("1");
        read.setProductpkgindex("0");
        ServiceCtrl.getOrCreateInstance().sendNewReadAdd(read);

        ZmyreadhistoryActivity page = Robolectric.buildActivity(ZmyreadhistoryActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.zmyreadhistory_listpageview);
        assertTrue(MainLooperWait.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() > 0, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(list.getHeaderViewsCount());
        List<String> texts = AppStarter.visibleTexts(first);
        assertTrue(texts.toString(), texts.get(0).startsWith("灯塔守夜人"));
        assertTrue(texts.toString(), texts.contains("作者 : 林青岚"));
    }
}
