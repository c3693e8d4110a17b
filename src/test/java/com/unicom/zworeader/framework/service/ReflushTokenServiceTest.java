/*
 * Registers and signs in a fresh number through the login screen, then finds the
 * ReflushTokenService intent the login started and runs that service by hand. The test waits for
 * ServiceCtrl.loginRes to carry a token different from the first login's and then destroys the
 * service. Finally it opens the main screen and checks that the left menu shows the masked number
 * and not 登录.
 */
package com.unicom.zworeader.framework.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/** J3: the token refresh service the login starts logs in again with the account the login handed it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReflushTokenServiceTest {

    @Test
    public void refreshLogsInAgainWithANewToken() throws Exception {
        String number = PasswordAccount.freshNumber();
        PasswordAccount.register(number);
        ZLoginActivity login = PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        // The login screen finishing marks a completed sign-in; the first token is read only after
        // that.
        assertTrue(MainLooperWait.until(login::isFinishing, 10000));
        String first = ServiceCtrl.loginRes.getMessage().getToken();
        Intent start = null;
        // Drains every service the login started and keeps the last refresh intent, so the extras
        // the login put on it reach the service built below.
        for (Intent next = shadowOf(login).getNextStartedService(); next != null; next = shadowOf(login).getNextStartedService()) {
            if (ReflushTokenService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        assertNotNull("login started no token refresh", start);

        // The refresh period begins with a login of its own; the next one comes three minutes later.
        ServiceController<ReflushTokenService> refresh = Robolectric.buildService(ReflushTokenService.class, start).create().startCommand(0, 1);
        // destroy in finally stops the refresh service even when the wait times out.
        try {
            assertTrue(MainLooperWait.until(() -> ServiceCtrl.loginRes != null && !first.equals(ServiceCtrl.loginRes.getMessage().getToken()), 20000));
        } finally {
            refresh.destroy();
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        open.putExtra("isartpage", 0);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, open).setup().get();
        main.getSlidingMenu().showMenu(false);
        List<String> menu = AppStarter.visibleTexts(main.findViewById(R.id.fl_left_menu));
        // The mask keeps the first three digits, adds four stars, then the digits from index 7;
        // for example, 18600000000 shows as 186****0000.
        assertTrue(menu.toString(), menu.contains(number.substring(0, 3) + "****" + number.substring(7)) && !menu.contains("登录"));
    }
}
