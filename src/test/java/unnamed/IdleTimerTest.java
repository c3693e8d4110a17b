/*
 * Runs IdleTimer on Robolectric's paused main looper, moving virtual time forward with idleFor and
 * counting callback runs in an AtomicInteger. The first run comes one interval after start, and
 * later runs repeat every interval. Pause keeps the time left, and the next start resumes from it.
 * Reset begins a full interval again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The background service's reminder after some days without the app being opened. */
@RunWith(RobolectricTestRunner.class)
public class IdleTimerTest {

	@Test
	public void remindsAfterTheIntervalAndThenEveryInterval() {
		AtomicInteger runs = new AtomicInteger();
		IdleTimer timer = new IdleTimer(1000, runs::incrementAndGet);
		timer.start();
		// 999 ms is one short of the 1000 ms interval, so nothing has run yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(0, runs.get());
		// The last millisecond reaches 1000 ms, which gives exactly one run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, runs.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// 2000 ms more covers the runs due at 2000 and 3000 ms, so the count reaches 3.
		assertEquals(3, runs.get());
	}

	@Test
	public void openingTheAppPausesAndTheTimeLeftIsKept() {
		AtomicInteger runs = new AtomicInteger();
		IdleTimer timer = new IdleTimer(1000, runs::incrementAndGet);
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// After pausing 400 ms into a 1000 ms interval, 1000 - 400 = 600 ms are left.
		timer.pause();
		assertFalse(timer.isRunning());
		assertEquals(600, timer.getRemainingMillis());
		// While paused, even 5000 ms causes no run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(0, runs.get());

		timer.start();
		// Resuming waits only the 600 ms that were left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, runs.get());
	}

	@Test
	public void resetCountsAFullIntervalAgain() {
		AtomicInteger runs = new AtomicInteger();
		IdleTimer timer = new IdleTimer(1000, runs::incrementAndGet);
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		// Reset at 900 ms starts a new full 1000 ms wait and keeps the timer running.
		timer.reset();
		assertTrue(timer.isRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		// 900 ms after the reset is still 100 ms short, so there are no runs.
		assertEquals(0, runs.get());
		// after a boot the first wait is what was left; the repeats use the full interval again
		timer.pause();
		// The interval is changed while paused, and the 100 ms left from the reset wait is kept;
		// the 100 ms idled next does not count because the timer is paused.
		timer.setIntervalMillis(3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// On start, the 100 ms that were left elapse first, giving run 1.
		assertEquals(1, runs.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertEquals(1, runs.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// The next run waits the new 3000 ms interval, so 2999 ms is not enough and one more
		// millisecond gives run 2.
		assertEquals(2, runs.get());
	}
}
