/*
 * Checks that a network change, after the in-memory login is wiped as if the app had restarted,
 * signs the registered account in again without any screen. The test signs an account in, clears
 * the login and the welcome screen's static flags, and makes the connectivity service report a
 * connected Wi-Fi network. It then calls the receiver directly and looks for the RegisterService
 * intent it started. Robolectric does not run started services, so the test runs that one itself.
 * It then waits for the auto-login broadcast, checks whose login is in memory and looks for a
 * token refresh among the services started since.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.service.RegisterService;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** J3: after a restart, a change of network logs the account saved at the last sign-in in again, in the background. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    @Test
    public void networkChangeLogsTheSavedAccountInAgain() throws Exception {
        // The wait after this has a condition that is never true, so it lasts its whole two
        // seconds.
        String number = PasswordAccount.registerAndSignIn();
        // the requests that follow a sign-in answer first
        MainLooperWait.until(() -> false, 2000);
        Application app = RuntimeEnvironment.getApplication();
        // The app starts again: no login in memory; the first-run network notice was accepted long ago.
        ServiceCtrl.loginRes = null;
        ZWelcomeActivity.enterworeaderflag = false;
        ZWelcomeActivity.woReaderHelp = null;
        app.getSharedPreferences("ZWelcomeActivity", 0).edit().putBoolean("showfirstnetwordtip", false).commit();
        // The phone is on Wi-Fi, as the system describes it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the field that getTypeName() reads, so the network is described as WIFI, as on a
        // device.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Forgets what was started and broadcast so far, so the checks below see mostly what
        // follows the receiver call.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearBroadcastIntents();

        // The receiver is called directly with the system connectivity action, not sent through a
        // broadcast.
        new MyReceiver().onReceive(app, new Intent(MyReceiver.SYSTEM_CONNECTIVITY_ACTION));
        // A one-element array, because the lambda below can only capture effectively final locals.
        Intent[] register = new Intent[1];
        // Each poll drains the recorded services until it meets a RegisterService intent;
        // unrelated ones are dropped on the way.
        assertTrue("register service not started", MainLooperWait.until(() -> {
            // services the sign-in still starts may come first
            for (Intent next = shadowOf(app).getNextStartedService(); next != null && register[0] == null; next = shadowOf(app).getNextStartedService()) {
                if (RegisterService.class.getName().equals(next.getComponent().getClassName())) {
                    register[0] = next;
                }
            }
            return register[0] != null;
        }, 10000));
        Robolectric.buildService(RegisterService.class, register[0]).create().startCommand(0, 1);

        assertTrue("no automatic login", MainLooperWait.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> RegisterService.AUTO_LOGIN_SUCCESS_ACTION.equals(i.getAction())), 60000));
        // loginRes was set to null above, so a value here can only come from the automatic login.
        assertEquals(number, ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
        Intent refresh = null;
        // Drains the services recorded so far and keeps the last token refresh intent among them.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (ReflushTokenService.class.getName().equals(i.getComponent().getClassName())) {
                refresh = i;
            }
        }
        assertNotNull("token refresh not started", refresh);
    }
}
