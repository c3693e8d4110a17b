/*
 * Drives a signed-in account from the account screen through the member benefits page to the
 * points exchange page, then checks that a refused exchange shows the failure toast and leaves the
 * page open. Each screen is built from the intent the previous tap started, and before each next
 * tap the test polls the main looper until that screen shows its server data.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J33: points are exchanged for a book token on the server; the billing stand-in gives none, and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class ZBookTokenExchangeActivityTest {

    @Test
    public void pointsExchangeRefusalIsShown() throws Exception {
        // Forgets the exchange business's process-wide instance before signing in, so the exchange
        // below cannot reuse one left by an earlier test.
        ProcessSingletons.forget(ExchangeBookTokenBusiness.class, "instance");
        PasswordAccount.registerAndSignIn();
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class).setup().get();
        Tap.word(account, "会员权益");
        // Tap.started returns the intent the tap started, so the member page is built with the
        // extras the account screen gave it.
        Activity member = Robolectric.buildActivity(V3MemberBenifitActivity.class, Tap.started(account, V3MemberBenifitActivity.class)).setup().get();
        TextView expiring = (TextView) member.findViewById(R.id.token_willexpire_num);
        // The expiring-token count reading "0" shows the page has its answer; the assertion fails
        // if that text has not arrived within 10000 ms.
        assertTrue(MainLooperWait.until(() -> "0".equals(expiring.getText().toString()), 10000));

        Tap.word(member, "积分兑换");
        Activity page = Robolectric.buildActivity(ZBookTokenExchangeActivity.class, Tap.started(member, ZBookTokenExchangeActivity.class)).setup().get();
        TextView scores = (TextView) page.findViewById(R.id.textViewCurScores);
        // The balance must read 100 before 确定 is tapped, so the refusal comes from the exchange
        // itself and not from points that were never loaded.
        assertTrue(MainLooperWait.until(() -> "100".equals(scores.getText().toString()), 10000));

        Tap.word(page, "确定");

        assertTrue(MainLooperWait.until(() -> "书券兑换失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refusal must leave the exchange page open.
        assertFalse(page.isFinishing());
    }
}
