/*
 * Drives V3NotUnionRegActivity through its form. The register helper builds the screen, fills in
 * number, e-mail, the password twice and the code read back from the verification view, then taps
 * the register button. The test registers a fresh e-mail, waits for the screen to finish and signs
 * in with that e-mail. It then registers the same e-mail under a new number and expects a refusal
 * toast, with the screen left open.
 */
package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.widget.VerificationCodeView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1: a number of another carrier registers with an e-mail, which then signs in; a taken e-mail is refused. */
@RunWith(RobolectricTestRunner.class)
public class V3NotUnionRegActivityTest {

    /** Fills the form with the picture code the screen shows, and taps 注册. */
    private static V3NotUnionRegActivity register(String number, String email) {
        V3NotUnionRegActivity reg = Robolectric.buildActivity(V3NotUnionRegActivity.class).setup().get();
        type(reg, R.id.telephoneNum, number);
        type(reg, R.id.accountName, email);
        type(reg, R.id.pword, "secret56");
        type(reg, R.id.confirmPword, "secret56");
        // The code is read from the VerificationCodeView itself, so the typed value matches
        // whatever that view generated for this screen instance.
        type(reg, R.id.verify, ((VerificationCodeView) reg.findViewById(R.id.getVerify)).getCode());
        reg.findViewById(R.id.registe_tx).performClick();
        return reg;
    }

    @Test
    public void emailRegistersAndSignsIn() throws Exception {
        AppStarter.startServer();
        String email = "reader" + PasswordAccount.freshNumber() + "@example.com";
        // substring(3) drops the first three characters and 139 replaces them, so a fresh
        // 13812345678 becomes 13912345678.
        V3NotUnionRegActivity reg = register("139" + PasswordAccount.freshNumber().substring(3), email);
        // The latest toast text is the failure message, so a registration that does not finish
        // reports what the screen said.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), MainLooperWait.until(reg::isFinishing, 10000));

        PasswordAccount.signIn(email, "secret56");
        assertNotNull("the e-mail does not sign in", ServiceCtrl.loginRes);

        // A second fresh number makes the e-mail the field that repeats, so the refusal awaited
        // below points at it.
        V3NotUnionRegActivity again = register("139" + PasswordAccount.freshNumber().substring(3), email);
        assertTrue(MainLooperWait.until(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(again.isFinishing());
    }
}
