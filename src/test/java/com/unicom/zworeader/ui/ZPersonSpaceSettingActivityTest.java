/*
 * Checks the profile-settings screen, which takes its nickname, signature and photo URL from its
 * Intent. The first test picks an avatar on the photo screen and hands that screen's result back
 * to settings by hand. It then enters a nickname and signature and submits. Settings must finish
 * with result code 101 and an Intent holding the new values. The choice must also survive a
 * storage restart, which shows when the main screen, after a new sign-in, sets
 * ZLAndroidApplication.photoIndex back to 4. The second test checks that an empty nickname and one
 * containing <script> are refused before anything is sent.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J37: a new avatar, nickname and signature are sent to the profile server and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ZPersonSpaceSettingActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileChangesAreSaved() throws Exception {
        String number = PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZPersonSpaceSettingActivity.class);
        open.putExtra("nickname", "读者");
        open.putExtra("signature", "");
        open.putExtra("personPhotoUrl", "");
        ZPersonSpaceSettingActivity setting = Robolectric.buildActivity(ZPersonSpaceSettingActivity.class, open).setup().get();

        // Pick the fifth built-in avatar on the photo screen.
        setting.findViewById(R.id.zperson_space_setting_photo_change).performClick();
        // The photo screen is started for a result. Its Intent is kept so that the result can be
        // delivered back to the settings screen below.
        ShadowActivity.IntentForResult toPhotos = shadowOf(setting).getNextStartedActivityForResult();
        ZPersonSpacePhotoActivity photos = Robolectric.buildActivity(ZPersonSpacePhotoActivity.class, toPhotos.intent).setup().get();
        // Idling the main looper lets the grid lay out its children. Without it, getChildAt(4)
        // could return null.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) photos.findViewById(R.id.gridView)).getChildAt(4).performClick();
        photos.findViewById(R.id.zperson_space_photo_ok).performClick();
        // The two screens are built separately, so the photo screen's result code and Intent are
        // passed to the settings screen by hand.
        shadowOf(setting).receiveResult(toPhotos.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());

        ((EditText) setting.findViewById(R.id.zperson_space_setting_nickname_edit)).setText("海边读书人");
        ((EditText) setting.findViewById(R.id.zperson_space_setting_signature_edit)).setText("慢慢读");
        setting.findViewById(R.id.zperson_space_setting_ok).performClick();

        assertTrue(MainLooperWait.until(setting::isFinishing, 10000));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(setting).getResultCode());
        Intent back = shadowOf(setting).getResultIntent();
        assertEquals("海边读书人", back.getStringExtra("nickname"));
        assertEquals("慢慢读", back.getStringExtra("signature"));
        // The grid child at index 4, the fifth avatar, comes back as "5.jpg" and is stored as
        // photoIndex 4. File names count from one, the index from zero.
        assertEquals("5.jpg", back.getStringExtra("personPhotoUrl"));
        assertEquals(4, ZLAndroidApplication.photoIndex);

        // After a restart and a new sign-in, the main screen's menu shows the chosen avatar again.
        StorageRestart.restart();
        // photoIndex is set to -1 so the wait below can pass only if the menu sets it again after
        // the restart.
        ZLAndroidApplication.photoIndex = -1;
        PasswordAccount.signIn(number, PasswordAccount.PASSWORD);
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), V3SlidingMenuActivity.class);
        home.putExtra("isartpage", 0);
        home.putExtra("isShowHelpPic", false);
        // Only the side effect of building the screen matters here, so the activity itself is not
        // kept.
        Robolectric.buildActivity(V3SlidingMenuActivity.class, home).setup();
        // the menu header draws the avatar of this number
        assertTrue(MainLooperWait.until(() -> ZLAndroidApplication.photoIndex == 4, 10000));
    }

    @Test
    public void emptyOrMalformedNicknameIsNotSent() throws Exception {
        PasswordAccount.registerAndSignIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZPersonSpaceSettingActivity.class);
        open.putExtra("nickname", "读者");
        open.putExtra("signature", "");
        open.putExtra("personPhotoUrl", "");
        ZPersonSpaceSettingActivity setting = Robolectric.buildActivity(ZPersonSpaceSettingActivity.class, open).setup().get();
        EditText nickname = (EditText) setting.findViewById(R.id.zperson_space_setting_nickname_edit);

        nickname.setText("");
        setting.findViewById(R.id.zperson_space_setting_ok).performClick();
        assertEquals("昵称不能为空，请您重新输入！", ShadowToast.getTextOfLatestToast());
        nickname.setText("读者<script>");
        setting.findViewById(R.id.zperson_space_setting_ok).performClick();
        assertEquals("新昵称输入格式不正确，请您重新输入！", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(setting.isFinishing());
    }
}
