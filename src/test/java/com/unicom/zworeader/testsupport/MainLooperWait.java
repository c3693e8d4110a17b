package com.unicom.zworeader.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/**
 * Lets the main looper run while the app's worker threads (network, outside-service stand-ins)
 * finish, until a condition holds or the time runs out.
 */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    /** Idles the main looper every few milliseconds; true once the condition holds. */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
