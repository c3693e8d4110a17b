package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.ui.ZLoginActivity;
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

/** J34: the sign icon of the left menu signs the user in for today's points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V3SlidingMenuMenuFragmentTest {

    /** The main screen as the start-up sequence opens it (bookshelf first). */
    static Activity openMain() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        open.putExtra("isShowHelpPic", false);
        return Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
    }

    @Test
    public void signIconEarnsTodaysPoints() throws Exception {
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        UserPreferences.setNetworkReady(false);
        Activity main = openMain();
        // Let the menu's own sign-state and profile questions be answered first.
        MainLooperWait.until(() -> false, 1500);

        main.findViewById(R.id.head_sign_iv).performClick();

        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppStarter.visibleTexts(tip.getWindow().getDecorView()).toString(),
                AppStarter.visibleTexts(tip.getWindow().getDecorView()).stream().anyMatch(t -> t.equals("签到成功，获得5积分，赠送0阅点")));
        assertFalse(main.findViewById(R.id.head_sign_iv).isClickable());
    }

    /** The server's sign state, not the local flag, tells that today is already signed. */
    @Test
    public void signedTodayIsToldByTheServer() throws Exception {
        PasswordAccount.registerAndSignIn();
        UserPreferences.setNetworkReady(false);
        Activity main = openMain();
        MainLooperWait.until(() -> false, 1500);
        main.findViewById(R.id.head_sign_iv).performClick();
        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));

        UserPreferences.setNetworkReady(false);
        Activity again = openMain();

        assertTrue(MainLooperWait.until(UserPreferences::getNetworkReady, 10000));
        assertFalse(again.findViewById(R.id.head_sign_iv).isClickable());
    }

    @Test
    public void signWithoutLoginOpensTheLoginScreen() {
        ServiceCtrl.loginRes = null;
        Activity main = openMain();
        main.findViewById(R.id.head_sign_iv).performClick();

        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && !ZLoginActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        assertNotNull("login screen not opened", next);
        assertEquals(V3SlidingMenuActivity.INT_REQ_CODE_SIGNACTION, next.requestCode);
    }
}
