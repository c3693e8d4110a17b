/*
 * Tests the main screen's left menu: signing for points, switching accounts, the nickname and the
 * header words. openMain builds the main screen the way start-up opens it and is also used by the
 * bookshelf tests. openMenu slides the menu in and returns its visible texts. The sign tests set a
 * UserPreferences flag to false and then poll until it turns true, taking that as the server
 * having answered. Logged-in state is read from ServiceCtrl.loginRes, which these tests set to
 * null to log out.
 */
package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.testsupport.ThirdPartySignIn;
import com.unicom.zworeader.widget.sliding.BaseSlidingFragmentActivity;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.unicom.zworeader.ui.RevisePasswordAcivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZPersonSpaceSettingActivity;
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.activity.V3MyAccountActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.UserPreferences;

/** J34: the sign word (签到) of the left menu signs the user in for today's points; J2: switching account from the left menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3SlidingMenuMenuFragmentTest {

    /** The main screen as the start-up sequence opens it (bookshelf first). */
    public static Activity openMain() {
        // The isartpage extra of 0 puts the bookshelf first.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        open.putExtra("isShowHelpPic", false);
        // setup() runs create, start, resume and makes the activity visible, so the menu's views
        // exist when the activity is returned.
        return Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
    }

    @Test
    public void signIconEarnsTodaysPoints() throws Exception {
        PasswordAccount.registerAndSignIn();
        // A non-null loginRes is what marks the account as signed in for the menu.
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // The flag is cleared before the main screen opens, so only later answers can set it.
        UserPreferences.setNetworkReady(false);
        Activity main = openMain();
        openMenu(main);
        // Let the menu's own sign-state and profile questions (asked again as it opens) be answered first.
        MainLooperWait.until(() -> false, 1500);

        Tap.word(main.findViewById(R.id.fl_left_menu), "签到");

        // The sign answer must turn the flag true within 10000 ms before the tip dialog is read.
        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppStarter.visibleTexts(tip.getWindow().getDecorView()).toString(),
                AppStarter.visibleTexts(tip.getWindow().getDecorView()).stream().anyMatch(t -> t.equals("签到成功，获得5积分，赠送0阅点")));
        // Once signed, the header's sign icon stops taking clicks.
        assertFalse(main.findViewById(R.id.head_sign_iv).isClickable());
    }

    /** The server's sign state, not the local flag, tells that today is already signed. */
    @Test
    public void signedTodayIsToldByTheServer() throws Exception {
        // The first screen signs by clicking the icon directly, without opening the menu.
        PasswordAccount.registerAndSignIn();
        UserPreferences.setNetworkReady(false);
        Activity main = openMain();
        MainLooperWait.until(() -> false, 1500);
        main.findViewById(R.id.head_sign_iv).performClick();
        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));

        UserPreferences.setNetworkReady(false);
        // A second main screen is opened with no tap. Its icon can only turn unclickable from the
        // server's sign state for today.
        Activity again = openMain();

        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));
        assertFalse(again.findViewById(R.id.head_sign_iv).isClickable());
    }

    /** A sign, then a switch to another account in the same menu: the new account is not signed until it taps 签到. */
    @Test
    public void switchedAccountIsNotSignedByItself() throws Exception {
        // Two new numbers, so neither account has signed before the test.
        String first = PasswordAccount.freshNumber();
        String second = PasswordAccount.freshNumber();
        PasswordAccount.register(first);
        PasswordAccount.register(second);
        PasswordAccount.signIn(first, PasswordAccount.PASSWORD);
        UserPreferences.setNetworkReady(false);
        Activity main = openMain();
        openMenu(main);
        MainLooperWait.until(() -> false, 1500);
        Tap.word(main.findViewById(R.id.fl_left_menu), "签到");
        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));

        Tap.word(main.findViewById(R.id.fl_left_menu), "切换账号");
        // Confirms the switch in the dialog that 切换账号 shows.
        Tap.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The login screen is built from the intent the confirmation started.
        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class, Tap.started(main, ZLoginActivity.class)).setup().get();
        PasswordAccount.type(login, R.id.et_username, second);
        PasswordAccount.type(login, R.id.et_password, PasswordAccount.PASSWORD);
        Tap.word(login.getWindow().getDecorView(), "登录");
        assertTrue(MainLooperWait.until(login::isFinishing, 10000));
        // The reopened menu must name the second account, whole or masked.
        assertTrue(names(openMenu(main), second));

        // The menu asks the server about the new account's sign, and signs nothing by itself.
        assertFalse("the new account was signed untold", MainLooperWait.until(UserPreferences::getNetworkReady, 5000));
        // The icon stays clickable because today's sign belongs to the first account.
        assertTrue(main.findViewById(R.id.head_sign_iv).isClickable());
    }

    /** The nickname opens the profile settings even while the profile (dropped, e.g. after a book-token exchange) is not back yet. */
    @Test
    public void nicknameOpensSettingsBeforeTheProfileIsBack() throws Exception {
        PasswordAccount.registerAndSignIn();
        Activity main = openMain();
        openMenu(main);
        // Stores null as the profile for the signed-in user id, as if the profile had been
        // dropped.
        ZLAndroidApplication.getInstance().putSnsPersonInfo(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid(), null);

        main.findViewById(R.id.slidemenu_head_welcome_nickname).performClick();

        ZPersonSpaceSettingActivity setting = Robolectric.buildActivity(ZPersonSpaceSettingActivity.class,
                Tap.started(main, ZPersonSpaceSettingActivity.class)).setup().get();
        assertFalse(setting.isFinishing());
        // With no profile, the signature field shows the 暂无签名 placeholder, and the settings screen
        // has not finished.
        assertEquals("暂无签名", ((TextView) setting.findViewById(R.id.zperson_space_setting_signature_edit)).getText().toString());
    }

    @Test
    public void signWithoutLoginOpensTheLoginScreen() {
        // Clearing loginRes makes the menu see no one signed in.
        ServiceCtrl.loginRes = null;
        Activity main = openMain();
        main.findViewById(R.id.head_sign_iv).performClick();

        ShadowActivity.IntentForResult next;
        do {
            // Starts for result are queued. Others are skipped until the login screen appears, and
            // next becomes null if it never does.
            next = shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && !ZLoginActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        assertNotNull("login screen not opened", next);
        // The request code ties the login's result back to the sign action.
        assertEquals(V3SlidingMenuActivity.INT_REQ_CODE_SIGNACTION, next.requestCode);
    }

    /** The menu names the user by the nickname the server gives: the number, whole or masked. */
    private static boolean names(List<String> menu, String number) {
        // The masked form keeps the first three and the last four characters, for example
        // 13800001234 becomes 138****1234. The number must have at least seven characters.
        return menu.contains(number) || menu.contains(number.substring(0, 3) + "****" + number.substring(7));
    }

    /**
     * Both calls pass false, and the texts are read right after with no looper wait. The list only
     * covers the left menu's container.
     */
    public static List<String> openMenu(Activity main) {
        ((BaseSlidingFragmentActivity) main).getSlidingMenu().showContent(false);
        ((BaseSlidingFragmentActivity) main).getSlidingMenu().showMenu(false);
        return AppStarter.visibleTexts(main.findViewById(R.id.fl_left_menu));
    }

    /** A QQ account's 修改密码 is refused, and no password screen opens. */
    @Test
    public void qqAccountIsRefusedAPasswordChange() throws Exception {
        ThirdPartySignIn.signInWithQQ();
        assertNotNull("QQ sign-in failed", ServiceCtrl.loginRes);
        Activity main = openMain();
        openMenu(main);

        Tap.word(main.findViewById(R.id.fl_left_menu), "修改密码");

        assertEquals("第三方账户不允许修改密码，请绑定手机后修改", ShadowToast.getTextOfLatestToast());
        // Drains every started activity, and none of them may be the password screen.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            assertFalse(RevisePasswordAcivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** The header's words open the cloud shelf, recharge and the account. */
    @Test
    public void headerWordsOpenTheirScreens() throws Exception {
        PasswordAccount.registerAndSignIn();
        Activity main = openMain();
        openMenu(main);
        Tap.word(main.findViewById(R.id.fl_left_menu), "云书架");
        // After each tap, Tap.started is called for that word's screen before the next word is
        // tapped.
        Tap.started(main, CloudBookShelfFragmentActivity.class);
        Tap.word(main.findViewById(R.id.fl_left_menu), "充值");
        Tap.started(main, V3RechargeWebActivity.class);
        Tap.word(main.findViewById(R.id.fl_left_menu), "我的账户");
        Tap.started(main, V3MyAccountActivity.class);
    }

    @Test
    public void switchAccountFromTheMenu() throws Exception {
        String first = PasswordAccount.freshNumber();
        String second = PasswordAccount.freshNumber();
        PasswordAccount.register(first);
        PasswordAccount.register(second);
        // Logs out first, so the wrong password is tried on a fresh login screen.
        ServiceCtrl.loginRes = null;
        ZLoginActivity wrong = Robolectric.buildActivity(ZLoginActivity.class).setup().get();
        PasswordAccount.type(wrong, R.id.et_username, first);
        PasswordAccount.type(wrong, R.id.et_password, "wrong999");
        Tap.word(wrong.getWindow().getDecorView(), "登录");
        assertTrue(MainLooperWait.until(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused password must leave no login behind.
        assertNull(ServiceCtrl.loginRes);

        PasswordAccount.signIn(first, PasswordAccount.PASSWORD);
        // Signed in already: the login screen first stops the token refresh and drops the old login.
        PasswordAccount.signIn(second, PasswordAccount.PASSWORD);
        // The login's own page mark lets it keep the account name.
        assertTrue(MainLooperWait.until(() -> second.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserName", 0).getString("username", "")), 5000));
        // The main screen is opened only after the second account's name is stored.
        Activity main = openMain();
        List<String> menu = openMenu(main);
        // The menu must show the second account, offer no 登录, and not name the first account.
        assertTrue(menu.toString(), names(menu, second) && !menu.contains("登录") && !names(menu, first));

        Tap.word(main.findViewById(R.id.fl_left_menu), "切换账号");
        Tap.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the switch clears the login right away.
        assertNull(ServiceCtrl.loginRes);
        menu = openMenu(main);
        // The logged-out menu offers 登录 and 注册 and hides the account-only rows.
        assertTrue(menu.toString(), menu.contains("登录") && menu.contains("注册") && !menu.contains("切换账号") && !menu.contains("修改密码"));

        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class, Tap.started(main, ZLoginActivity.class)).setup().get();
        PasswordAccount.type(login, R.id.et_username, first);
        PasswordAccount.type(login, R.id.et_password, PasswordAccount.PASSWORD);
        Tap.word(login.getWindow().getDecorView(), "登录");
        assertTrue(MainLooperWait.until(login::isFinishing, 10000));
        menu = openMenu(main);
        // After signing back in as the first account, the menu names it again and offers 切换账号
        // instead of 登录.
        assertTrue(menu.toString(), names(menu, first) && menu.contains("切换账号") && !menu.contains("登录"));
    }
}
