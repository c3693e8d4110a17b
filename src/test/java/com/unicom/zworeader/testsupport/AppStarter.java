package com.unicom.zworeader.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubserver.StandInServer;

/** Starts the server stand-in and walks the app's own start-up sequence in Robolectric. */
public final class AppStarter {
    private static StandInServer server;
    /** The Application (so the test) whose start has dropped the requests of earlier tests. */
    static android.app.Application started;

    private AppStarter() {
    }

    /**
     * Starts the server stand-in once per sandbox and points the app's hosts at it. The first call
     * of a test leaves no request of an earlier test to answer in this one.
     */
    public static synchronized StandInServer startServer() throws Exception {
        if (started != org.robolectric.RuntimeEnvironment.getApplication()) {
            started = org.robolectric.RuntimeEnvironment.getApplication();
            ProcessSingletons.forgetEarlierRequests();
            // The magazine reader's chapter service keeps the ServiceCtrl of the Application that built it.
            ProcessSingletons.forget(com.unicom.zworeader.readercore.server.HtmlReaderNetReqService.class, "instance");
            // A fresh process has recorded no click: an earlier test's tap would count as a quick repeat and swallow the first one here.
            org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.ListViewUtil.class, "lastClickTime", 0L);
        }
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Each Robolectric sandbox (e.g. native graphics) has its own copy of this class and its own
        // server, but the property is one for the whole JVM: point it back at this sandbox's server.
        String own = "http://127.0.0.1:" + server.getPort() + "/";
        if (!own.equals(System.getProperty("zworeader.server"))) {
            System.setProperty("zworeader.server", own);
            // The Application is up before a test starts: choose the hosts again, as the app does on a network change.
            com.unicom.zworeader.framework.WoConfiguration.getInstance().detectNetworkType(org.robolectric.RuntimeEnvironment.getApplication());
        }
        return server;
    }

    /**
     * Builds the launcher activity, then follows each activity it starts (splash, guide pages) until
     * an activity of the wanted class is up or the steps run out. Returns the last activity built.
     */
    public static Activity startUntil(Class<? extends Activity> launcher, Class<?> wanted, int steps) {
        Activity current = Robolectric.buildActivity(launcher).setup().get();
        for (int i = 0; i < steps && !wanted.isInstance(current); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Guide pages wait for a swipe to their last page and a tap on its start button, as a user would.
                View pager = current.getWindow().getDecorView().findViewById(com.unicom.zworeader.R.id.welcome);
                if (pager instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) pager).getAdapter() != null) {
                    android.support.v4.view.ViewPager guide = (android.support.v4.view.ViewPager) pager;
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                View start = current.getWindow().getDecorView().findViewById(com.unicom.zworeader.R.id.btn_guide_startWoReader);
                if (start != null) {
                    start.performClick();
                }
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
                current = controller.setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** The texts of the visible text views under a view, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
