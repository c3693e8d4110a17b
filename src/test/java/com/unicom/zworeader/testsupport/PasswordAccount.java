package com.unicom.zworeader.testsupport;

import android.app.Activity;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZRegActivity;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A mobile-number account made on the register screen and signed in on the login screen, as a user does. */
public final class PasswordAccount {
    public static final String PASSWORD = "secret12";

    private PasswordAccount() {
    }

    public static String freshNumber() {
        return String.format(Locale.ROOT, "186%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Fills the screen's text field with the given id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Registers the number with PASSWORD and the code texted to it on asking. */
    public static void register(String number) throws Exception {
        AppStarter.startServer();
        SmsInbox.listen();
        ZRegActivity reg = Robolectric.buildActivity(ZRegActivity.class).setup().get();
        type(reg, R.id.union_phoneNum, number);
        reg.findViewById(R.id.get_verify).performClick();
        if (!MainLooperWait.until(() -> SmsInbox.codeFor(number) != null, 20000)) {
            throw new AssertionError("no code texted to " + number + ": " + ShadowToast.getTextOfLatestToast());
        }
        type(reg, R.id.verify, SmsInbox.codeFor(number));
        type(reg, R.id.pword, PASSWORD);
        type(reg, R.id.reg_confirm_pword, PASSWORD);
        reg.findViewById(R.id.register).performClick();
        if (!MainLooperWait.until(reg::isFinishing, 20000)) {
            throw new AssertionError("register " + number + ": " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Signs in on the login screen; returns the screen once the app holds the login answer. */
    public static ZLoginActivity signIn(String number, String password) throws Exception {
        AppStarter.startServer();
        ServiceCtrl.loginRes = null;
        ZLoginActivity login = Robolectric.buildActivity(ZLoginActivity.class).setup().get();
        type(login, R.id.et_username, number);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        MainLooperWait.until(() -> ServiceCtrl.loginRes != null, 20000);
        if (ServiceCtrl.loginRes != null) {
            // the login screen greets the user once it has handled the answer
            MainLooperWait.until(() -> "欢迎归来".equals(ShadowToast.getTextOfLatestToast()), 5000);
        }
        return login;
    }

    /** A new account, signed in; returns its number. */
    public static String registerAndSignIn() throws Exception {
        String number = freshNumber();
        register(number);
        signIn(number, PASSWORD);
        if (ServiceCtrl.loginRes == null) {
            throw new AssertionError("sign-in " + number + ": " + ShadowToast.getTextOfLatestToast());
        }
        return number;
    }
}
