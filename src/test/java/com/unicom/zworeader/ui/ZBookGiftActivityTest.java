/*
 * Drives the book-gift screen under Robolectric with an account signed in by the @Before step,
 * since the gift request needs ServiceCtrl.loginRes. Each test builds the screen from an Intent
 * that carries a CntdetailMessage under the "data" extra, the way the order dialog opens it. The
 * test then types a receiver number and presses send. A finished book with a valid number reaches
 * the confirm dialog and ends in the insufficient-balance toast, with the screen still open. An
 * unfinished book closes the screen during setup. A malformed number is refused before any dialog
 * appears.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.widget.dialog.ConformDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J35: giving a book goes to the billing stand-in, which leaves it unpaid, so no gift is made. */
@RunWith(RobolectricTestRunner.class)
public class ZBookGiftActivityTest {

    @Before
    public void signIn() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // the sign-in's own requests and its greeting come first
        MainLooperWait.until(() -> false, 2000);
    }

    /** The gift screen as the order dialog opens it, for a book of the given finish state. */
    private static ZBookGiftActivity openGift(String finishflag) {
        CntdetailMessage book = new CntdetailMessage();
        book.setCntindex("1000001");
        book.setCntid("B1000001");
        book.setCntname("灯塔守夜人");
        // finishflag "1" lets the form open. With "0" the screen shows its refusal toast and
        // finishes during setup(), as the second test checks.
        book.setFinishflag(finishflag);
        book.setFee_2g("300");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookGiftActivity.class);
        open.putExtra("data", book);
        return Robolectric.buildActivity(ZBookGiftActivity.class, open).setup().get();
    }

    @Test
    public void giftEndsUnpaid() throws Exception {
        ZBookGiftActivity gift = openGift("1");
        ((EditText) gift.findViewById(R.id.zgift_et_receivers)).setText("13800000001");
        gift.findViewById(R.id.zgift_send).performClick();
        ConformDialog confirm = (ConformDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.message.getText().toString().contains("灯塔守夜人"));
        // Clearing the toasts here means the wait below can end only on a toast raised by the
        // confirm click, not on one left over from setup or sign-in.
        ShadowToast.reset();
        confirm.m_buttonOk.performClick();

        assertTrue(MainLooperWait.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("账户余额不足，本次购买未完成", ShadowToast.getTextOfLatestToast());
        // An unpaid order gives no gift, so nothing closes the screen.
        assertFalse(gift.isFinishing());
    }

    @Test
    public void unfinishedBookOrBadNumberIsNotGiven() {
        ZBookGiftActivity unfinished = openGift("0");
        // The refusal happens inside setup(), so the toast is already there and no wait is needed.
        assertEquals("书籍不是全本类型，无法赠送", ShadowToast.getTextOfLatestToast());
        assertTrue(unfinished.isFinishing());

        ZBookGiftActivity gift = openGift("1");
        ((EditText) gift.findViewById(R.id.zgift_et_receivers)).setText("2380000000");
        gift.findViewById(R.id.zgift_send).performClick();
        // This ten-digit number is refused on the spot, with no request, so the toast is read
        // straight after the click.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
    }
}
