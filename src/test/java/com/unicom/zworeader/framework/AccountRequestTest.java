/*
 * Drives account requests through BackServiceCtrl and checks what ServiceCtrl.loginRes and the
 * BackServiceCtrl login result hold once the callback reports answer code 104. setUp starts the
 * server and makes sure the ServiceCtrl singleton exists before BackServiceCtrl is fetched. It
 * then wires the answered list as the callback and clears the static loginRes, so one test's login
 * cannot satisfy the next. Each test sends a login in the background and polls the main looper
 * until 104 arrives.
 */
package com.unicom.zworeader.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J1/J2: register and log in as the login and register screens do, through BackServiceCtrl,
 * RequestDispatcher, RequestExecutor, ServerProcess and Correspond to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestTest {
    /**
     * Every answer code the callback reports, in arrival order; tests look for 104 in it.
     */
    private final List<Short> answered = new ArrayList<>();
    private BackServiceCtrl back;

    @Before
    public void setUp() throws Exception {
        AppStarter.startServer();
        Context context = RuntimeEnvironment.getApplication();
        ServiceCtrl.getOrCreateInstance(); // made on the main thread by the launcher and login screens
        back = BackServiceCtrl.getInstance();
        back.init(context, answered::add);
        // loginRes is static and shared by all tests, so it is reset here before any assertion
        // reads it.
        ServiceCtrl.loginRes = null;
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        String phone = PasswordAccount.freshNumber();
        PasswordAccount.register(phone);
        back.init(RuntimeEnvironment.getApplication(), answered::add);
        back.sendLoginInBackground(login(phone, "secret12"));
        assertTrue("no answer to login", MainLooperWait.until(() -> answered.contains((short) 104), 10000));
        assertEquals(0, back.getLogin().getStatus());
        assertNotNull(ServiceCtrl.loginRes);
        assertEquals(phone, ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
        assertTrue(ServiceCtrl.loginRes.getMessage().getToken().length() > 0);

        // Cleared so that the wait below is met only by the answer to the second login, not by the
        // 104 left from the first.
        answered.clear();
        back.sendLoginInBackground(login(phone, "wrong999"));
        assertTrue("no answer to wrong login", MainLooperWait.until(() -> answered.contains((short) 104), 10000));
        assertEquals(1, back.getLogin().getStatus());
        assertEquals("1002", back.getLogin().getInnercode());
        assertNull(ServiceCtrl.loginRes);
    }

    /** Network down: the transfer fails, the login screen hears 104 and a toast tells why. */
    @Test
    public void loginWithTheServerUnreachableReportsTheFailure() throws Exception {
        // activeRestUrl is static, so the old address is kept and restored in finally even when
        // the wait fails, leaving later tests pointed at the real server.
        String before = Correspond.activeRestUrl;
        Correspond.activeRestUrl = "http://127.0.0.1:9/";
        try {
            back.sendLoginInBackground(login("18600000000", "secret12"));
            assertTrue("no failure answer", MainLooperWait.until(() -> answered.contains((short) 104), 20000));
        } finally {
            Correspond.activeRestUrl = before;
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(ServiceCtrl.loginRes);
    }

    /**
     * Builds a password login with login type "2", user id type "1" and the app's source id.
     * setShowNetErr(true) is set on every request built here, including the unreachable-server one
     * that expects a toast.
     */
    private static LoginReq login(String user, String pass) {
        LoginReq req = new LoginReq();
        req.setLogintype("2");
        req.setUserlabel(user);
        req.setPassword(pass);
        req.setSource(Correspond.sourceId);
        req.setUseridtype("1");
        req.setUa("robolectric");
        req.setShowNetErr(true);
        return req;
    }
}
