/*
 * Checks the book-token exchange screen as it is reached from 我的账户, where the points count comes
 * from the opening Intent. exchangeFromMyAccount drops the cached AccountInfoBusiness instance and
 * signs in. It then opens the account screen with creditsnum 100, taps 积分兑换, and builds the
 * exchange screen from the Intent that started. One test tries the code field first empty and then
 * with a code the server does not know. The other enters a token count too large for an int.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.activity.V3MyAccountActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;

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
        ZMyBookTokenExChangeActivity page = exchangeFromMyAccount();
        TextView score = (TextView) page.findViewById(R.id.text_Score);
        // The summary line is filled in after the screen loads, so the test waits for it. With 100
        // points it must offer at most one token.
        assertTrue(MainLooperWait.until(() -> "当前积分为100，最多可兑换1张书券。".equals(score.getText().toString()), 10000));
        EditText code = (EditText) page.findViewById(R.id.ex_edt);

        Tap.word(page, "兑换");
        // An empty code is refused at once, without a request, so the toast is read directly.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        code.setText("WR20240501");
        Tap.word(page, "兑换");
        assertTrue(MainLooperWait.until(() -> "书券兑换失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A token count beyond the int range is refused with a prompt, not a crash. */
    @Test
    public void oversizedTokenCountIsRefused() throws Exception {
        ZMyBookTokenExChangeActivity page = exchangeFromMyAccount();

        ((EditText) page.findViewById(R.id.comment_textForBookToken)).setText("99999999999");
        Tap.word(page, "确定");

        assertEquals("请输入要兑换的书券数目", ShadowToast.getTextOfLatestToast());
    }

    /** Signed in, 我的账户 as the left menu opens it (the points it knows), then 积分兑换. */
    private static ZMyBookTokenExChangeActivity exchangeFromMyAccount() throws Exception {
        // Forgetting the process-wide AccountInfoBusiness instance keeps account data from an
        // earlier test out of this one.
        ProcessSingletons.forget(AccountInfoBusiness.class, "mAccountInfoBusiness");
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3MyAccountActivity.class);
        open.putExtra("creditsnum", 100);
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class, open).setup().get();
        Tap.word(account, "积分兑换");
        return Robolectric.buildActivity(ZMyBookTokenExChangeActivity.class,
                Tap.started(account, ZMyBookTokenExChangeActivity.class)).setup().get();
    }
}
