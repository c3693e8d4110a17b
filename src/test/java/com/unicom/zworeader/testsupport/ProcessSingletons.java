package com.unicom.zworeader.testsupport;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import unnamed.RequestDispatcher;

/**
 * Robolectric gives each test a new Application, and with it a new ServiceCtrl, but keeps static
 * fields. An app singleton built in an earlier test still holds what it took then (that test's
 * ServiceCtrl, whose answers reach no screen of this test, or its signed-in user). Forgetting it
 * lets the app build it again, as a fresh process does.
 */
public final class ProcessSingletons {
    private ProcessSingletons() {
    }

    /** Clears the static field that holds the singleton of the given class. */
    public static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The app's one request thread (RequestDispatcher) outlives a test. A request that a screen of an
     * earlier test sent may still be queued or running when Robolectric empties the main looper, so
     * its answer is handled in the next test, where that screen may ask again and so take this
     * test's ServiceCtrl callback from the screen waiting for its own answer. A fresh process has
     * none: drops the queued requests, waits until the thread has taken none, and drops the answers
     * left for the main looper. Call it before the test's own screens start.
     */
    public static void forgetEarlierRequests() throws Exception {
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        dispatcher.cancelAll();
        awaitRequests();
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
    }

    /** Waits until the request thread has sent every request queued so far and holds none. */
    public static void awaitRequests() throws Exception {
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        long end = System.currentTimeMillis() + 60000;
        while (takenRequest(dispatcher)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the request thread still runs a request");
            }
            Thread.sleep(5);
        }
    }

    /** Whether the request thread holds a request; it takes one under the lock of its queue. */
    private static boolean takenRequest(RequestDispatcher dispatcher) throws Exception {
        Field queue = RequestDispatcher.class.getDeclaredField("queue");
        Field taken = RequestDispatcher.class.getDeclaredField("currentRequest");
        queue.setAccessible(true);
        taken.setAccessible(true);
        List<?> waiting = (List<?>) queue.get(dispatcher);
        synchronized (waiting) {
            return taken.get(dispatcher) != null || !waiting.isEmpty();
        }
    }
}
