package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ThirdPartySignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import unnamed.OpenIdPrefs;

/** J2: sign-in with QQ runs from the login screen through the app's open-id look-up to a login. */
@RunWith(RobolectricTestRunner.class)
public class ZLoginActivityThirdPartyTest {
    @Test
    public void qqSignInLogsTheUserIn() throws Exception {
        ZLoginActivity login = ThirdPartySignIn.signInWithQQ().get();

        assertNotNull("no login answer", ServiceCtrl.loginRes);
        assertFalse(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode().isEmpty());
        assertEquals("欢迎归来", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The QQ session the sign-in made is kept for the next start.
        assertFalse(new OpenIdPrefs(0).getUid().isEmpty());
    }

    /** J2: the account a first QQ sign-in registers gets a password of the longest kind the app allows, not a short PIN. */
    @Test
    public void firstQQSignInRegistersALongRandomPassword() throws Exception {
        LogUtil.setLogLevel(LogUtil.LogLevelType.TYPE_LOG_LEVEL_DEBUG);
        ThirdPartySignIn.signInWithQQ();

        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("urlString")) {
            if (item.msg.contains("/thirdRegister/")) {
                sent = item.msg.replaceAll(".*[?&]password=([^&]*).*", "$1");
            }
        }
        assertTrue(sent, sent.matches("[0-9]{18}"));
    }

    /** J2: with 记住密码 kept, the login screen opened again shows the saved account and password. */
    @Test
    public void savedPasswordIsFilledInWhenTheLoginScreenOpensAgain() throws Exception {
        String number = PasswordAccount.registerAndSignIn();

        ZLoginActivity again = Robolectric.buildActivity(ZLoginActivity.class).setup().get();

        assertEquals(number, ((TextView) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals(PasswordAccount.PASSWORD, ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void emptyAccountAndPasswordFieldsSayWhatGoesInThem() {
        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class).setup().get();
        TextView account = login.findViewById(R.id.et_username);
        TextView password = login.findViewById(R.id.et_password);

        assertEquals("", account.getText().toString() + password.getText());
        assertEquals("请输入手机号码或邮箱", String.valueOf(account.getHint()));
        assertEquals("请输入登录密码", String.valueOf(password.getHint()));
    }
}
