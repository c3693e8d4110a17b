package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J33: points are exchanged for a book token on the server; the billing stand-in gives none, and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class ZBookTokenExchangeActivityTest {

    @Test
    public void pointsExchangeRefusalIsShown() throws Exception {
        ProcessSingletons.forget(ExchangeBookTokenBusiness.class, "instance");
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookTokenExchangeActivity.class);
        open.putExtra("imBookTicketsNum", 0);
        ZBookTokenExchangeActivity page = Robolectric.buildActivity(ZBookTokenExchangeActivity.class, open).setup().get();
        TextView scores = (TextView) page.findViewById(R.id.textViewCurScores);
        assertTrue(MainLooperWait.until(() -> "100".equals(scores.getText().toString()), 10000));

        page.findViewById(R.id.buttonExchangeBookToken).performClick();

        assertTrue(MainLooperWait.until(() -> "书券兑换失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(page.isFinishing());
    }
}
