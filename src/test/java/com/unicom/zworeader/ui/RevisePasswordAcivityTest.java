package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.fragment.V3SlidingMenuMenuFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J4: a signed-in user changes the password from the left menu's 修改密码; the new one signs in, the old one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RevisePasswordAcivityTest {
    @Test
    public void changedPasswordSignsInAfterwards() throws Exception {
        String number = PasswordAccount.registerAndSignIn();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        V3SlidingMenuMenuFragmentTest.openMenu(main);
        Tap.word(main.findViewById(R.id.fl_left_menu), "修改密码");
        // Tap.started takes the last RevisePasswordAcivity intent the main screen started;
        // Robolectric does not launch it, so the test builds it.
        RevisePasswordAcivity revise = Robolectric.buildActivity(RevisePasswordAcivity.class, Tap.started(main, RevisePasswordAcivity.class)).setup().get();
        typeAt(revise, "请输入原密码", PasswordAccount.PASSWORD);
        typeAt(revise, "请输入新密码（4-18位字母、数字或_）", "changed7");
        typeAt(revise, "请再次输入新密码", "changed7");
        Tap.word(revise, "确定");

        assertTrue(MainLooperWait.until(revise::isFinishing, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change drops the in-memory login.
        assertNull(ServiceCtrl.loginRes);
        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class, Tap.started(revise, ZLoginActivity.class)).setup().get();
        type(login, R.id.et_password, "changed7");
        Tap.word(login, "登录");
        assertTrue(MainLooperWait.until(login::isFinishing, 10000));
        assertNotNull("the new password does not sign in", ServiceCtrl.loginRes);

        // The old password is tried last, after the new one is shown to work, so its refusal
        // cannot come from an unusable account.
        PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        assertNull("the old password still signs in", ServiceCtrl.loginRes);
    }

    /** Types into the field the screen labels with the hint. */
    private static void typeAt(Activity screen, String hint, String text) {
        // The three fields are checked in this order and the first whose hint matches wins. A
        // field without a hint gives "null", which matches no label used here.
        for (int id : new int[] {R.id.oldPasswordEdit, R.id.newPassWord, R.id.repeatPassword}) {
            TextView field = screen.findViewById(id);
            if (hint.equals(String.valueOf(field.getHint()))) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no field labelled " + hint);
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        PasswordAccount.registerAndSignIn();
        // Built from its class with no intent, straight after sign-in, without going through the
        // menu.
        RevisePasswordAcivity revise = Robolectric.buildActivity(RevisePasswordAcivity.class).setup().get();
        type(revise, R.id.oldPasswordEdit, "notmine1");
        type(revise, R.id.newPassWord, "changed7");
        type(revise, R.id.repeatPassword, "changed7");
        revise.findViewById(R.id.revise).performClick();

        // Waits up to ten seconds for the refusal toast.
        assertTrue(MainLooperWait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(revise.isFinishing());
        // The refused old password is cleared from its field, while the other two fields are not
        // checked.
        assertEquals("", ((TextView) revise.findViewById(R.id.oldPasswordEdit)).getText().toString());
        assertNotNull(ServiceCtrl.loginRes);
    }
}
