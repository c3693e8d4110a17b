/*
 * Signs in, opens the continuous-order screen and waits until its all-off button becomes visible,
 * which the test takes as the sign that the server's list has been shown. The list must then hold
 * no book rows. Tapping all-off must end in the server's success toast.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J29: the continuous-order list comes from the server; nothing was ever paid, so no book is on
 * auto-buy, and switching all off is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZContinuousOrderActivityTest {

    @Test
    public void listArrivesEmptyAndAllOffIsConfirmed() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        ZContinuousOrderActivity page = Robolectric.buildActivity(ZContinuousOrderActivity.class).setup().get();
        View allOff = page.findViewById(R.id.all_cancel_btn);

        assertTrue(MainLooperWait.until(() -> allOff.getVisibility() == View.VISIBLE, 10000));
        ListView books = (ListView) page.findViewById(R.id.continuousorder_listpageview);
        // The adapter count includes header and footer views, so they are subtracted to leave only
        // the book rows. A result of 0 means no book is on auto-buy.
        assertEquals(0, books.getAdapter().getCount() - books.getHeaderViewsCount() - books.getFooterViewsCount());

        // Clears the sign-in's toasts so the wait below ends only on a toast from this click.
        ShadowToast.reset();
        allOff.performClick();
        assertTrue(MainLooperWait.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("关闭连续订购设置成功", ShadowToast.getTextOfLatestToast());
    }
}
