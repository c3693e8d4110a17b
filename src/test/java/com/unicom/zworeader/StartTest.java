/*
 * Checks that the start-up sequence from the launcher ZWelcomeActivity ends on
 * V3SlidingMenuActivity: AppStarter starts the server, then startUntil runs the activities with a
 * limit of 20.
 */
package com.unicom.zworeader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherReachesMainScreen() throws Exception {
        AppStarter.startServer();
        Activity activity = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        // The failure message is the name of whichever activity class was reached instead.
        assertTrue(activity.getClass().getName(), activity instanceof V3SlidingMenuActivity);
    }
}
