/*
 * Walks the manual update check from the main screen. Clicking the settings item must start
 * BaseContainerFragmentActivity, and the first row of its cornerListView4 must start
 * UpdateForODPService with updatetype "1". The test runs that service and waits for it to start
 * ZUpdateDialogActivity, then checks the dialog's texts. It then clicks confirm and waits for the
 * download-finished text and a 2304-byte WoReader.apk in the download directory. Robolectric
 * records started intents without running them, so each one is taken from the starter's shadow and
 * built by hand.
 */
package com.unicom.zworeader.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import java.io.File;
import unnamed.StoragePaths;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.ui.ZUpdateDialogActivity;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J40: "检查更新" in the settings (opened from the main screen's menu) asks the server, which offers its newer version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateForODPServiceTest {

    @Test
    public void manualCheckOffersTheNewerVersion() throws Exception {
        AppStarter.startServer();
        Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        main.findViewById(R.id.linear_sliding_menu_setting).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseContainerFragmentActivity.class.getName(), open.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(BaseContainerFragmentActivity.class, open).setup().get();
        // Runs the settings screen's posted main-thread work before its started services are
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of started services, so the next getNextStartedService returns the one
        // the click starts and not one from start-up.
        while (shadowOf(settings).getNextStartedService() != null) {
            // the services the screens started on their way up
        }
        ((ListView) settings.findViewById(R.id.cornerListView4)).getChildAt(0).performClick();

        Intent check = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateForODPService.class.getName(), check.getComponent().getClassName());
        assertEquals("1", check.getStringExtra("updatetype"));
        UpdateForODPService service = Robolectric.buildService(UpdateForODPService.class, check).create().startCommand(0, 1).get();

        // peek leaves the intent queued, so getNextStartedActivity takes it next.
        assertTrue(MainLooperWait.until(() -> shadowOf(service).peekNextStartedActivity() != null, 10000));
        Intent offer = shadowOf(service).getNextStartedActivity();
        assertEquals(ZUpdateDialogActivity.class.getName(), offer.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(ZUpdateDialogActivity.class, offer).setup().get();
        String shown = String.join(" ", AppStarter.visibleTexts(dialog.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("发现新版本，建议您进行版本更新！"));
        assertTrue(shown, shown.contains("新增章节预下载设置"));

        // 确定 fetches the new version from the address the server gave
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(dialog.getWindow().getDecorView())
                .contains("更新文件已下载完成，快来体验新版本吧~"), 10000));
        // An exact length is required, so a file that was only created, or written in part, fails.
        assertEquals(2304, new File(StoragePaths.getDownloadDir(), "WoReader.apk").length());
    }
}
