package com.unicom.zworeader.testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this first when it sets up each test, before it empties the main looper and
 * builds the instrumentation. The app's request thread outlives a test: an answer to an earlier
 * test's screen, posted after that emptying, is handled while the instrumentation is built, before
 * the test has an ActivityThread, and measuring that screen then fails in Robolectric. A fresh
 * process has no request of an earlier test: drops the queued ones and waits for the one running,
 * so that its answer is posted before the looper is emptied. (Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.)
 */
public final class EarlierRequests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Before the first app start in this sandbox there is no request thread to wait for.
        if (AppStarter.started == null) {
            return;
        }
        try {
            unnamed.RequestDispatcher.getInstance().cancelAll();
            ProcessSingletons.awaitRequests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
