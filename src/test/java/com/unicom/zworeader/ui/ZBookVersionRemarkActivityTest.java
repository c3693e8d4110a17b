package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StandInServer;
import unnamed.ListViewUtil;

/** J39: 系统设置 -> 打分评价: a rating with a comment is sent (the version name with its "×") and kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZBookVersionRemarkActivityTest {

    /** Clicks the nearest clickable view holding the visible word. */
    private static boolean tapWord(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapWord(((ViewGroup) v).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent next(Activity from, Class<?> wanted) {
        Intent open;
        do {
            open = shadowOf(from).getNextStartedActivity();
        } while (open != null && !wanted.getName().equals(open.getComponent().getClassName()));
        assertNotNull(wanted.getSimpleName() + " not opened", open);
        return open;
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void ratingWithCommentIsSentAndKept() throws Exception {
        StandInServer server = AppStarter.startServer();
        PasswordAccount.registerAndSignIn();
        ReflectionHelpers.setStaticField(ListViewUtil.class, "lastClickTime", 0L);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        home.putExtra("isartpage", 0);
        home.putExtra("isShowHelpPic", false);
        V3SlidingMenuActivity main = Robolectric.buildActivity(V3SlidingMenuActivity.class, home).setup().get();
        main.showMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapWord(main.getWindow().getDecorView(), "系统设置"));
        Activity settings = Robolectric.buildActivity(BaseContainerFragmentActivity.class, next(main, BaseContainerFragmentActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapWord(settings.getWindow().getDecorView(), "打分评价"));
        ZBookVersionRemarkActivity remark = Robolectric.buildActivity(ZBookVersionRemarkActivity.class,
                next(settings, ZBookVersionRemarkActivity.class)).setup().get();

        // No stars yet: the screen asks for a rating and sends nothing.
        assertTrue(tapWord(remark.getWindow().getDecorView(), "确定"));
        assertEquals("请打分,谢谢！", title(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((RatingBar) remark.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) remark.findViewById(R.id.mark_life_item)).setText("翻页流畅，字体清楚");
        assertTrue(tapWord(remark.getWindow().getDecorView(), "确定"));
        assertTrue(MainLooperWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "打分成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())), 10000));

        Object state = ReflectionHelpers.getField(server, "state");
        List<Map<String, Object>> kept = ReflectionHelpers.getField(state, "suggestions");
        Map<String, Object> last = kept.get(kept.size() - 1);
        assertEquals("4", last.get("marks"));
        assertEquals("翻页流畅，字体清楚", last.get("text"));
    }
}
