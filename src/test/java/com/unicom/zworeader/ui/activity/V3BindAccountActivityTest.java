/*
 * Signs in through QQ, opens the profile settings as the menu would, and follows its bind entry to
 * the bind screen, where a fresh number gets a texted code. The shared setup leaves the bind
 * screen with a code already sent, so each test only types a code and taps bind. The texted code
 * binds the number and closes the screen, after which a code request for the same number is
 * refused. A different code shows a tip and keeps the screen open.
 */
package com.unicom.zworeader.ui.activity;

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
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.SmsInbox;
import com.unicom.zworeader.testsupport.ThirdPartySignIn;
import com.unicom.zworeader.ui.ZPersonSpaceSettingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5: a user signed in with QQ binds a mobile number with the code texted to it. */
@RunWith(RobolectricTestRunner.class)
public class V3BindAccountActivityTest {
    /**
     * Toast the screen shows once the server accepts a code request; the setup waits for it before
     * any test types a code.
     */
    private static final String SENT = "验证码已发送至您的手机，请及时查收。";
    private V3BindAccountActivity bind;
    private String number;

    @Before
    public void openBindScreenAndAskForACode() throws Exception {
        // The inbox listens before any code is requested, so codeFor can later return the code
        // texted to the number.
        SmsInbox.listen();
        ThirdPartySignIn.signInWithQQ();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // The menu's profile entry opens the settings with the user's nickname, signature and photo.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ZPersonSpaceSettingActivity.class);
        profile.putExtra("nickname", ServiceCtrl.loginRes.getMessage().getNickname());
        profile.putExtra("signature", "");
        profile.putExtra("personPhotoUrl", "");
        ZPersonSpaceSettingActivity settings = Robolectric.buildActivity(ZPersonSpaceSettingActivity.class, profile).setup().get();
        settings.findViewById(R.id.tv_bind).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(V3BindAccountActivity.class.getName(), opened.getComponent().getClassName());
        bind = Robolectric.buildActivity(V3BindAccountActivity.class, opened).setup().get();

        // A number not used before, so the first code request is not refused as already
        // registered.
        number = PasswordAccount.freshNumber();
        type(bind, R.id.et_phone, number);
        bind.findViewById(R.id.tv_get_code).performClick();
        assertTrue(MainLooperWait.until(() -> SENT.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void numberIsBoundWithTheTextedCode() throws Exception {
        type(bind, R.id.et_code, SmsInbox.codeFor(number));
        bind.findViewById(R.id.tv_bind).performClick();
        assertTrue(MainLooperWait.until(bind::isFinishing, 10000));
        assertEquals("绑定成功！下次登录客户端生效。", ShadowToast.getTextOfLatestToast());

        // the bound number is now taken: asking for a code to bind it again is refused
        V3BindAccountActivity again = Robolectric.buildActivity(V3BindAccountActivity.class, bind.getIntent()).setup().get();
        type(again, R.id.et_phone, number);
        again.findViewById(R.id.tv_get_code).performClick();
        assertTrue(MainLooperWait.until(() -> "您输入的号码已经被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        // Picks whichever of two six-digit codes differs from the texted one, so the typed code is
        // wrong in every run.
        type(bind, R.id.et_code, "000000".equals(SmsInbox.codeFor(number)) ? "111111" : "000000");
        TextView tip = (TextView) bind.findViewById(R.id.tv_code_tip);
        bind.findViewById(R.id.tv_bind).performClick();
        assertTrue(MainLooperWait.until(() -> "您输入的验证码不正确".equals(tip.getText().toString()), 10000));
        assertFalse(bind.isFinishing());
    }
}
