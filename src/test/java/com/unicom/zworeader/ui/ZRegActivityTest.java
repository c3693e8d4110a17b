/*
 * Runs registration against the local server, with SmsInbox listening so that codes texted to a
 * number can be read back. Each attempt builds a fresh ZRegActivity, fills in the number, the code
 * and both password fields, and presses get-code or register. The first test takes a fresh number
 * through the code request and registration, then signs in with the new password. The second test
 * checks four refusals: a code typed without requesting one, a number that is already registered,
 * unequal passwords, and a code other than the one texted.
 */
package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.SmsInbox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1: a new mobile number registers with the code texted to it, and the account then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ZRegActivityTest {
    /**
     * The get-code success toast, which the tests wait for as the sign that a code was sent.
     */
    private static final String SENT = "验证码已发送至您的手机,请及时查收。";

    @Before
    public void setUp() throws Exception {
        AppStarter.startServer();
        // Listening starts before any test asks for a code, so SmsInbox.codeFor can find texts
        // sent during the test.
        SmsInbox.listen();
    }

    @Test
    public void newNumberRegistersWithTheTextedCode() throws Exception {
        String number = PasswordAccount.freshNumber();
        ZRegActivity reg = Robolectric.buildActivity(ZRegActivity.class).setup().get();
        type(reg, R.id.union_phoneNum, number);
        reg.findViewById(R.id.get_verify).performClick();
        assertTrue(MainLooperWait.until(() -> SENT.equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = SmsInbox.codeFor(number);
        assertNotNull("no code texted", code);

        type(reg, R.id.verify, code);
        type(reg, R.id.pword, "secret34");
        type(reg, R.id.reg_confirm_pword, "secret34");
        reg.findViewById(R.id.register).performClick();
        assertTrue(MainLooperWait.until(reg::isFinishing, 10000));
        assertEquals("恭喜您注册成功!", ShadowToast.getTextOfLatestToast());

        PasswordAccount.signIn(number, "secret34");
        assertNotNull("the new account does not sign in", ServiceCtrl.loginRes);
        assertEquals(number, ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
    }

    /**
     * A number that has an account, a code nobody asked for, a code that is not the texted one,
     * and unequal passwords are refused.
     */
    @Test
    public void takenNumberWrongCodeAndUnequalPasswordsAreRefused() throws Exception {
        String taken = PasswordAccount.freshNumber();
        PasswordAccount.register(taken);
        ZRegActivity reg = Robolectric.buildActivity(ZRegActivity.class).setup().get();
        // This number is fresh and not taken, so the refusal can only be about the code, since
        // none was requested for this number.
        type(reg, R.id.union_phoneNum, PasswordAccount.freshNumber());
        type(reg, R.id.verify, "1234");
        type(reg, R.id.pword, "secret34");
        type(reg, R.id.reg_confirm_pword, "secret34");
        reg.findViewById(R.id.register).performClick();
        assertTrue(MainLooperWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(reg.isFinishing());

        // A new screen for each case, so text left in the fields by the previous case cannot
        // affect it.
        reg = Robolectric.buildActivity(ZRegActivity.class).setup().get();
        type(reg, R.id.union_phoneNum, taken);
        reg.findViewById(R.id.get_verify).performClick();
        assertTrue(MainLooperWait.until(() -> "您输入的号码已经被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));

        String number = PasswordAccount.freshNumber();
        reg = Robolectric.buildActivity(ZRegActivity.class).setup().get();
        type(reg, R.id.union_phoneNum, number);
        reg.findViewById(R.id.get_verify).performClick();
        assertTrue(MainLooperWait.until(() -> SENT.equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(reg, R.id.pword, "secret34");
        type(reg, R.id.reg_confirm_pword, "secret35");
        // Any code will do here. The unequal passwords are refused before anything is sent, so the
        // toast is read at once.
        type(reg, R.id.verify, "1");
        reg.findViewById(R.id.register).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.reg_confirm_pword, "secret34");
        // Picks a code that is sure to differ from the texted one: "000000", unless that is the
        // real code, in which case "111111".
        type(reg, R.id.verify, "000000".equals(SmsInbox.codeFor(number)) ? "111111" : "000000");
        reg.findViewById(R.id.register).performClick();
        assertTrue(MainLooperWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(reg.isFinishing());
        // After a wrong code, the screen empties the code field.
        assertEquals("", ((TextView) reg.findViewById(R.id.verify)).getText().toString());
    }
}
