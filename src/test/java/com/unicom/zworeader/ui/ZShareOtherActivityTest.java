package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.wxapi.WXEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: a share to a WeChat chat is handed on and the app shows the chat app's answer. */
@RunWith(RobolectricTestRunner.class)
public class ZShareOtherActivityTest {
    @Test
    public void wechatShareIsHandedOnAndAnswered() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZShareOtherActivity.class);
        open.putExtra(ZShareOtherActivity.INTENT_K_SHARE_SOURCE, ZShareOtherActivity.SHARE_SRC_CUSTOM);
        open.putExtra(ZShareOtherActivity.INTENT_K_CONTENT, "一本值得一读的好书");
        open.putExtra(ZShareOtherActivity.INTENT_K_DESC, "");
        open.putExtra(ZShareOtherActivity.INTENT_K_PIC_URL, "");
        open.putExtra(ZShareOtherActivity.INTENT_K_WAP_URL, "");
        ZShareOtherActivity panel = Robolectric.buildActivity(ZShareOtherActivity.class, open).setup().get();

        panel.findViewById(R.id.custom_share_wechat).performClick();
        Intent toWechat = nextStarted(panel, WXEntryActivity.class);
        assertEquals("一本值得一读的好书", toWechat.getStringExtra("content"));

        // The entry activity hands the message to the chat app, which answers by starting it again.
        Activity sending = Robolectric.buildActivity(WXEntryActivity.class, toWechat).setup().get();
        Intent answer = nextStarted(sending, WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        MainLooperWait.until(() -> ShadowToast.getTextOfLatestToast() != null, 2000);

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The next activity the given one started that is of the wanted class (others are skipped). */
    private static Intent nextStarted(Activity from, Class<? extends Activity> wanted) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && wanted.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        assertNotNull("no " + wanted.getSimpleName() + " started", next);
        return next;
    }
}
