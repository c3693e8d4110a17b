/*
 * Covers password recovery from two entry points. The first test registers a number and clears
 * ServiceCtrl.loginRes so the app counts as signed out. It then reaches the login screen through
 * the left menu and follows 忘记密码 to the recovery dialog, which must arrive pre-filled with the
 * typed number. The password the server texts, read back from SmsInbox, must then sign in. The
 * second test opens the dialog directly and checks that a short number is refused locally and an
 * unregistered number is refused by the server.
 */
package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.SmsInbox;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.fragment.V3SlidingMenuMenuFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J4: left menu 登录, then "忘记密码" on the login screen has the server text a new password, which then signs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZFindPasswordDialogActivityTest {
    @Test
    public void forgottenPasswordIsTextedToTheNumber() throws Exception {
        String number = PasswordAccount.freshNumber();
        PasswordAccount.register(number);
        ServiceCtrl.loginRes = null;
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        V3SlidingMenuMenuFragmentTest.openMenu(main);
        Tap.word(main.findViewById(R.id.fl_left_menu), "登录");
        ActivityController<ZLoginActivity> shown = Robolectric.buildActivity(ZLoginActivity.class, Tap.started(main, ZLoginActivity.class)).setup();
        ZLoginActivity login = shown.get();
        type(login, R.id.et_username, number);
        Tap.word(login, "忘记密码");

        Intent opened = Tap.started(login, ZFindPasswordDialogActivity.class);
        // The login screen is paused while the dialog is on top and resumed later, following the
        // real lifecycle, so its onResume runs again before the texted password is typed.
        shown.pause();
        ZFindPasswordDialogActivity find = Robolectric.buildActivity(ZFindPasswordDialogActivity.class, opened).setup().get();
        assertEquals(number, ((TextView) find.findViewById(R.id.input)).getText().toString());
        Tap.word(find, "找回密码");
        // Success is judged by the dialog closing itself. The toast is checked only after that.
        assertTrue(MainLooperWait.until(find::isFinishing, 10000));
        assertEquals("密码已通过短信发送到您的手机", ShadowToast.getTextOfLatestToast());

        // Back on the login screen, the texted password signs in.
        shown.resume();
        type(login, R.id.et_password, SmsInbox.passwordFor(number));
        Tap.word(login, "登录");
        assertTrue(MainLooperWait.until(login::isFinishing, 10000));
        assertEquals("欢迎归来", ShadowToast.getTextOfLatestToast());
        // loginRes can be non-null here only because of this sign-in, since it was cleared at the
        // start of the test.
        assertNotNull("the texted password does not sign in", ServiceCtrl.loginRes);
    }

    /** A malformed number is refused on the spot, a number without an account by the server. */
    @Test
    public void malformedOrUnknownNumberIsRefused() throws Exception {
        AppStarter.startServer();
        ZFindPasswordDialogActivity find = Robolectric.buildActivity(ZFindPasswordDialogActivity.class).setup().get();
        type(find, R.id.input, "1860000");
        find.findViewById(R.id.bottom).performClick();
        // The short number fails before any request is made, so no wait is needed.
        assertEquals("您输入的帐号格式不正确。", ShadowToast.getTextOfLatestToast());

        type(find, R.id.input, PasswordAccount.freshNumber());
        find.findViewById(R.id.bottom).performClick();
        assertTrue(MainLooperWait.until(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refusal from the server keeps the dialog open for another try.
        assertFalse(find.isFinishing());
    }
}
