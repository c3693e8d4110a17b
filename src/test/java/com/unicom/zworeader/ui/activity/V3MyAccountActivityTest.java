/*
 * Drives the my-account screen after a fresh sign-up and sign-in. It opens the screen with intent
 * extras holding stale cached counts and checks that each shown value is replaced by the server's.
 * From that screen, taps lead to the recharge records, book token details and score rules screens,
 * each built from the intent the tap recorded. The last test first makes a store order that the
 * balance cannot pay, then opens the account page and checks that loading the balance shows no
 * further toast.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.ZMyBookTokenDetailActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.webview.MyNativeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J32: my account shows the balance the wallet server holds, and the recharge records it keeps (none). */
@RunWith(RobolectricTestRunner.class)
public class V3MyAccountActivityTest {

    @Test
    public void balanceAndRechargeRecordsComeFromTheServer() throws Exception {
        // The account info object is kept in a process-wide field, so that field is cleared and
        // the page works with a new object rather than one left by an earlier test.
        ProcessSingletons.forget(AccountInfoBusiness.class, "mAccountInfoBusiness");
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // Opened as the left menu's "我的账户" icon opens it, with a stale cached balance.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3MyAccountActivity.class);
        // The extras hold the menu's cached values. A balance of 88 here must give way to the
        // server's 0, so a pass proves the page asked the server.
        open.putExtra("bookticketsnum", 0);
        open.putExtra("creditsnum", 100);
        open.putExtra("money", "88");
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class, open).setup().get();
        TextView balance = (TextView) account.findViewById(R.id.tv_wobalance_num);
        assertEquals("会员等级: VIP1", ((TextView) account.findViewById(R.id.v3_member_level_tv)).getText().toString());

        assertTrue(balance.getText().toString(), MainLooperWait.until(() -> "0".equals(balance.getText().toString()), 10000));

        account.findViewById(R.id.tv_viewchargerecord).performClick();
        Intent toRecords = shadowOf(account).getNextStartedActivity();
        assertEquals(V3RechargeRecordActivity.class.getName(), toRecords.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(V3RechargeRecordActivity.class, toRecords).setup().get();
        // The records page reports the server's empty list through this text view, and its total
        // must then read 0.
        TextView note = (TextView) records.findViewById(R.id.iv_progressbar_action);
        assertTrue(MainLooperWait.until(() -> "暂无充值记录".equals(note.getText().toString()), 10000));
        assertEquals("0", ((TextView) records.findViewById(R.id.recharge_record_money)).getText().toString());
    }

    /** J33: the book tokens the server holds (none) replace a stale count, and 书券明细 lists them. */
    @Test
    public void bookTokensComeFromTheServer() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3MyAccountActivity.class);
        // A stale count of 2 must give way to the server's 0, and the expiring count must also
        // read 0.
        open.putExtra("bookticketsnum", 2);
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class, open).setup().get();
        TextView tokens = (TextView) account.findViewById(R.id.v3_tv_bookticketsnum);
        TextView expiring = (TextView) account.findViewById(R.id.v3_tv_tickets_willexpire_num);
        assertTrue(MainLooperWait.until(() -> "0".equals(tokens.getText().toString()) && "0".equals(expiring.getText().toString()), 10000));

        Tap.word(account, "书券明细");
        // Tap.started gives the intent the account page started for the given class, and the token
        // list screen is built from it.
        Activity list = Robolectric.buildActivity(ZMyBookTokenDetailActivity.class, Tap.started(account, ZMyBookTokenDetailActivity.class)).setup().get();
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(list.getWindow().getDecorView()).contains("暂无书券"), 10000));
    }

    /** J33: 积分规则 tells the points a daily sign-in earns and the points of each member level. */
    @Test
    public void scoreRulesTellSignInPointsAndLevels() throws Exception {
        PasswordAccount.registerAndSignIn();
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class).setup().get();

        Tap.word(account, "积分规则");
        Activity rules = Robolectric.buildActivity(IntegralRuleActivity.class, Tap.started(account, IntegralRuleActivity.class)).setup().get();

        String shown = AppStarter.visibleTexts(rules.getWindow().getDecorView()).toString();
        // Checks the sign-in points and the first and last member level bands in the screen's
        // joined text.
        assertTrue(shown, shown.contains("积分规则") && shown.contains("每日签到一次，获得5积分")
                && shown.contains("VIP1：50-499积分") && shown.contains("VIP7：100000积分及以上"));
    }

    /** A store page's order that the balance could not pay is not tried again when the account page asks the balance. */
    @Test
    public void accountPageDoesNotRepeatAStorePagesOrder() throws Exception {
        ProcessSingletons.forget(AccountInfoBusiness.class, "mAccountInfoBusiness");
        // a number of another carrier: its store order is paid from the balance only
        String number = "139" + PasswordAccount.freshNumber().substring(3);
        PasswordAccount.register(number);
        PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        MyNativeWebView page = new MyNativeWebView(store);
        page.setActivity(store);
        // The bridge order call runs the store page's buy path. The wait below expects the
        // not-enough-balance toast for this new account.
        page.orderNow("0", "1000001", "B1000001", "P1000001", "0", "300", "300");
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(() -> "您的阅点不足，请充值后再来".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The toast count is taken once the order has failed, so any toast the account page raises
        // while loading its balance would raise it.
        int toasts = ShadowToast.shownToastCount();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3MyAccountActivity.class);
        open.putExtra("money", "88");
        V3MyAccountActivity account = Robolectric.buildActivity(V3MyAccountActivity.class, open).setup().get();
        TextView balance = (TextView) account.findViewById(R.id.tv_wobalance_num);
        assertTrue(MainLooperWait.until(() -> "0".equals(balance.getText().toString()), 10000));
        // An equal count shows that loading the balance did not retry the failed order and toast
        // again.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
