package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ThirdPartySignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31: a wallet recharge registers the order with the server, and the billing stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class V3RechargeSelectActivityTest {
    @Test
    public void alipayRechargeEndsUnpaid() throws Exception {
        ThirdPartySignIn.signInWithQQ();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);

        V3RechargeSelectActivity page = Robolectric.buildActivity(V3RechargeSelectActivity.class).setup().get();
        ShadowToast.reset();
        page.findViewById(R.id.v3_activity_recharge_by_alipay_amount_bt_1).performClick();
        page.findViewById(R.id.v3_activity_recharge_by_alipay_bt).performClick();

        // The order goes to the server, then to the wallet; either may end it, but nothing is paid.
        assertTrue("no payment answer shown",
                MainLooperWait.until(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        String shown = ShadowToast.getTextOfLatestToast();
        assertFalse(shown, shown.startsWith("恭喜您"));
        assertFalse(page.isFinishing());
    }
}
