package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4: a signed-in user changes the password; the old one is then refused and the new one signs in. */
@RunWith(RobolectricTestRunner.class)
public class RevisePasswordAcivityTest {
    @Test
    public void changedPasswordSignsInAfterwards() throws Exception {
        String number = PasswordAccount.registerAndSignIn();
        RevisePasswordAcivity revise = Robolectric.buildActivity(RevisePasswordAcivity.class).setup().get();
        type(revise, R.id.oldPasswordEdit, PasswordAccount.PASSWORD);
        type(revise, R.id.newPassWord, "changed7");
        type(revise, R.id.repeatPassword, "changed7");
        revise.findViewById(R.id.revise).performClick();

        assertTrue(MainLooperWait.until(revise::isFinishing, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNull(ServiceCtrl.loginRes);
        Intent next = shadowOf(revise).getNextStartedActivity();
        assertEquals(ZLoginActivity.class.getName(), next.getComponent().getClassName());

        PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        assertNull("the old password still signs in", ServiceCtrl.loginRes);
        PasswordAccount.signIn(number, "changed7");
        assertNotNull("the new password does not sign in", ServiceCtrl.loginRes);
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        PasswordAccount.registerAndSignIn();
        RevisePasswordAcivity revise = Robolectric.buildActivity(RevisePasswordAcivity.class).setup().get();
        type(revise, R.id.oldPasswordEdit, "notmine1");
        type(revise, R.id.newPassWord, "changed7");
        type(revise, R.id.repeatPassword, "changed7");
        revise.findViewById(R.id.revise).performClick();

        assertTrue(MainLooperWait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(revise.isFinishing());
        assertEquals("", ((TextView) revise.findViewById(R.id.oldPasswordEdit)).getText().toString());
        assertNotNull(ServiceCtrl.loginRes);
    }
}
