package com.unicom.zworeader.testsupport;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.ui.ZLoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Signs in the way a user does with the QQ button of the login screen, against the server stand-in. */
public final class ThirdPartySignIn {
    private ThirdPartySignIn() {
    }

    /** Opens the login screen, taps QQ and waits until the screen closes on a successful login. */
    public static ActivityController<ZLoginActivity> signInWithQQ() throws Exception {
        AppStarter.startServer();
        ServiceCtrl.loginRes = null;
        ServiceCtrl.getOrCreateInstance(); // made on the main thread by the launcher at start
        ActivityController<ZLoginActivity> login = Robolectric.buildActivity(ZLoginActivity.class).setup();
        login.get().findViewById(R.id.tv_qq).performClick();
        MainLooperWait.until(() -> login.get().isFinishing(), 20000);
        return login;
    }
}
