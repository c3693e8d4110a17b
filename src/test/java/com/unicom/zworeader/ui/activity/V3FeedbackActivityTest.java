/*
 * Opens the feedback form with no signed-in user, and fills its text and phone fields through one
 * helper before tapping send. Valid input must bring the server's thanks toast and finish the
 * form. Blank text or a malformed number must be refused by a toast, leaving the send button
 * enabled and the form open.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J39: feedback typed in the form reaches the server, whose thanks close the form. */
@RunWith(RobolectricTestRunner.class)
public class V3FeedbackActivityTest {

    private V3FeedbackActivity form;

    @Before
    public void openForm() throws Exception {
        AppStarter.startServer();
        // Cleared so that a user signed in by an earlier test does not carry into this form.
        ServiceCtrl.loginRes = null;
        form = Robolectric.buildActivity(V3FeedbackActivity.class).setup().get();
    }

    private void send(String text, String number) {
        ((EditText) form.findViewById(R.id.suggest_content)).setText(text);
        ((EditText) form.findViewById(R.id.suggest_number)).setText(number);
        form.findViewById(R.id.suggest_commit).performClick();
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        send("夜间模式下目录页的字太暗了", "13800000000");

        assertTrue(MainLooperWait.until(form::isFinishing, 10000));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextOrBadNumberIsNotSent() {
        // Whitespace-only text counts as empty. The second send then checks the number rule on its
        // own, with valid text.
        send("  ", "13800000000");
        assertEquals("请填写您的宝贵意见", ShadowToast.getTextOfLatestToast());
        send("字太暗", "12345");
        assertEquals("请您输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.suggest_commit).isEnabled());
        assertFalse(form.isFinishing());
    }
}
