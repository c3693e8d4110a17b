/*
 * Signs up and signs in a new user, then opens the monthly package order page with the package and
 * book extras the order detail page passes. Tapping order must produce an answer, either a toast
 * or the text of a showing dialog that mentions failure. The answer must not report success, and
 * the page must stay open.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: subscribing to the monthly package reaches the billing stand-in, which leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class V3MonthlyOrderActivityTest {

    /** What the app tells the user after the tap: the latest toast, or the text of a shown dialog. */
    private static String answer() {
        // A dialog counts only while showing and only if its text mentions failure. Otherwise the
        // latest toast is the answer, which stays null until a reply arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            String texts = AppStarter.visibleTexts(dialog.getWindow().getDecorView()).toString();
            if (texts.contains("失败")) {
                return texts;
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void packageSubscriptionEndsUnpaid() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // Opened as the order detail page opens it for the package of a book.
        ProductListMessage pkg = new ProductListMessage();
        pkg.setFeeindex("301");
        pkg.setFeeid("301");
        pkg.setFee_2g("500");
        pkg.setpkgflag("1");
        pkg.setPayproduct("0");
        CntdetailMessage book = new CntdetailMessage();
        book.setCntindex("1000001");
        book.setCntname("灯塔守夜人");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3MonthlyOrderActivity.class);
        open.putExtra("productListMessage", pkg);
        open.putExtra("cntdetailMessage", book);
        open.putExtra("ordertip", "包月期内可读编辑推荐栏目中的全部图书。");
        open.putExtra("pkgname", "阅读包月");
        open.putExtra("source_from", 0);
        V3MonthlyOrderActivity page = Robolectric.buildActivity(V3MonthlyOrderActivity.class, open).setup().get();
        // The package name extra reaching this view shows the page read its intent before the
        // order tap.
        assertTrue(((TextView) page.findViewById(R.id.v3_monthly_order_pkgname)).getText().toString().contains("阅读包月"));

        // Earlier toasts are cleared so that only a reply to this tap can end the wait.
        ShadowToast.reset();
        page.findViewById(R.id.v3_monthly_order_bt_order).performClick();

        // The wait allows fifteen seconds for the order's round trip. answer() is read again in
        // the assertion, since the toast or dialog may have changed after the wait.
        assertTrue("no answer shown", MainLooperWait.until(() -> answer() != null, 15000));
        assertFalse(answer(), answer().contains("成功"));
        assertFalse(page.isFinishing());
    }
}
