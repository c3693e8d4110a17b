package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J33: a token code the server does not know is refused, and an empty code is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ZMyBookTokenExChangeActivityTest {

    @Test
    public void unknownTokenCodeIsRefused() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // Opened as "我的账户" opens it: the points and token count it knows.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZMyBookTokenExChangeActivity.class);
        open.putExtra("totalscores", "100");
        open.putExtra("imBookTicketsNum", 0);
        ZMyBookTokenExChangeActivity page = Robolectric.buildActivity(ZMyBookTokenExChangeActivity.class, open).setup().get();
        EditText code = (EditText) page.findViewById(R.id.ex_edt);

        page.findViewById(R.id.ex_exchage_btn).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        code.setText("WR20240501");
        page.findViewById(R.id.ex_exchage_btn).performClick();
        assertTrue(MainLooperWait.until(() -> "书券兑换失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
