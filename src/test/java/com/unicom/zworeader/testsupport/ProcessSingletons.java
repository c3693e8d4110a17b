package com.unicom.zworeader.testsupport;

import java.lang.reflect.Field;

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
}
