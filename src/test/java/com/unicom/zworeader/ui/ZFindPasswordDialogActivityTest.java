package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.SmsInbox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4: "忘记密码" on the login screen has the server text a new password, which then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ZFindPasswordDialogActivityTest {
    @Test
    public void forgottenPasswordIsTextedToTheNumber() throws Exception {
        String number = PasswordAccount.freshNumber();
        PasswordAccount.register(number);
        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class).setup().get();
        type(login, R.id.et_username, number);
        login.findViewById(R.id.tv_find_password).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(ZFindPasswordDialogActivity.class.getName(), opened.getComponent().getClassName());

        ZFindPasswordDialogActivity find = Robolectric.buildActivity(ZFindPasswordDialogActivity.class, opened).setup().get();
        assertEquals(number, ((TextView) find.findViewById(R.id.input)).getText().toString());
        find.findViewById(R.id.bottom).performClick();
        assertTrue(MainLooperWait.until(find::isFinishing, 10000));
        assertEquals("密码已通过短信发送到您的手机", ShadowToast.getTextOfLatestToast());

        PasswordAccount.signIn(number, SmsInbox.passwordFor(number));
        assertNotNull("the texted password does not sign in", ServiceCtrl.loginRes);
    }

    /** A malformed number is refused on the spot, a number without an account by the server. */
    @Test
    public void malformedOrUnknownNumberIsRefused() throws Exception {
        AppStarter.startServer();
        ZFindPasswordDialogActivity find = Robolectric.buildActivity(ZFindPasswordDialogActivity.class).setup().get();
        type(find, R.id.input, "1860000");
        find.findViewById(R.id.bottom).performClick();
        assertEquals("您输入的帐号格式不正确。", ShadowToast.getTextOfLatestToast());

        type(find, R.id.input, PasswordAccount.freshNumber());
        find.findViewById(R.id.bottom).performClick();
        assertTrue(MainLooperWait.until(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(find.isFinishing());
    }
}
