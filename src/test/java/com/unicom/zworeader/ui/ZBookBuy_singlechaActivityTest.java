/*
 * Opens the single-chapter purchase screen for the third chapter of book 1000001 with a newly
 * registered, signed-in account, waits for a balance of 0 to show, and confirms. It then expects a
 * ConformDialog that reports the failed purchase for lack of balance. The screen must stay open,
 * and its result code must not be 200. Last, it opens the consumer records screen and expects that
 * screen's text for having no orders.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.ui.activity.V3MyConsumerRecordsActivity;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.dialog.ConformDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J28, J32: buying a charged chapter reaches the billing stand-in, which leaves it unpaid; nothing opens or counts as bought. */
@RunWith(RobolectricTestRunner.class)
public class ZBookBuy_singlechaActivityTest {

    @Test
    public void chapterPurchaseEndsUnpaid() throws Exception {
        // Clearing the cached instance keeps account data from an earlier test in the same process
        // out of the balance read below.
        ProcessSingletons.forget(AccountInfoBusiness.class, "mAccountInfoBusiness");
        PasswordAccount.registerAndSignIn();
        // Sign-in results land in the static ServiceCtrl.loginRes; a null there stops the test
        // before any purchase screen opens.
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // Opened as OrderHelper.openBookBuyActivity does for the third chapter (not free) of a book.
        CntdetailMessage book = new CntdetailMessage();
        // The book carried in the data extra uses the same index, name and product id as the
        // intent extras below; its fee of 30 sits against a balance of 0.
        book.setCntindex("1000001");
        book.setCntid("B1000001");
        book.setCntname("灯塔守夜人");
        book.setProductid("P1000001");
        book.setFee_2g("30");
        book.setFinishflag("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookBuy_singlechaActivity.class);
        open.putExtra("cntindex", "1000001");
        open.putExtra("productid", "P1000001");
        open.putExtra("cntname", "灯塔守夜人");
        open.putExtra("chaptersetitle", "第三章 最后一个冬天");
        open.putExtra("chapterseno", "3");
        open.putExtra("chapterallindex", "");
        open.putExtra("data", book);
        ZBookBuy_singlechaActivity buy = Robolectric.buildActivity(ZBookBuy_singlechaActivity.class, open).setup().get();
        TextView balance = (TextView) buy.findViewById(R.id.curwobalance);
        // The balance text is filled in after the server answers, so the test waits for the exact
        // text before tapping confirm.
        assertTrue(MainLooperWait.until(() -> balance.getText().toString().equals("余额: 0阅点"), 10000));

        buy.findViewById(R.id.confirm).performClick();

        assertTrue(MainLooperWait.until(() -> ShadowDialog.getLatestDialog() instanceof ConformDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The dialog is only cast after the wait has seen a showing ConformDialog, so the cast
        // cannot fail here.
        ConformDialog failed = (ConformDialog) ShadowDialog.getLatestDialog();
        assertEquals("购买失败", failed.title.getText().toString());
        assertTrue(failed.message.getText().toString().contains("余额不足，本次购买失败"));
        assertFalse(buy.isFinishing());
        // Any result code but 200 passes, so the screen may set no result at all.
        assertTrue(shadowOf(buy).getResultCode() != 200);

        // 我的订购 lists only what was bought: nothing
        V3MyConsumerRecordsActivity orders = Robolectric.buildActivity(V3MyConsumerRecordsActivity.class).setup().get();
        // The records screen loads its list from the server, so the empty-list text is awaited
        // rather than read at once.
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(orders.getWindow().getDecorView()).contains("亲~您暂无单本订购"), 10000));
    }
}
