package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.unicom.zworeader.framework.util.TimerUtil$RepeatRunnable;

/**
 * A repeating timer on the main thread that can be paused and resumed: start() runs the task
 * once the interval has passed and then again every interval (the repeat is TimerUtil$RepeatRunnable), pause()
 * stops it and keeps the time left, start() again goes on with that time, reset() begins a full
 * interval afresh.
 */
public class TimerState {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable runnable;
	private Runnable task;
	private long interval;
	private boolean running;
	/** Uptime at which the first run after the last start is due. */
	private long firstRunAt;
	/** Time left when paused; -1 when none is kept. */
	private long pausedRemaining = -1;

	public TimerState(long intervalMillis, Runnable task) {
		this.interval = intervalMillis;
		this.task = task;
		this.runnable = new TimerUtil$RepeatRunnable(this);
	}

	public static Runnable getTask(TimerState timer) {
		return timer.task;
	}

	public static Handler getHandler(TimerState timer) {
		return timer.handler;
	}

	public static Runnable getRunnable(TimerState timer) {
		return timer.runnable;
	}

	public static long getInterval(TimerState timer) {
		return timer.interval;
	}

	/**
	 * Starts the countdown: with the time kept by pause() if any, else with the interval as it is
	 * now (a later setIntervalMillis changes only the repeats). No effect while running.
	 */
	public synchronized void start() {
		if (running) {
			return;
		}
		long delay = pausedRemaining >= 0 ? pausedRemaining : interval;
		pausedRemaining = -1;
		firstRunAt = SystemClock.uptimeMillis() + delay;
		running = true;
		handler.postDelayed(runnable, delay);
	}

	/** Stops the countdown and keeps the time left for the next start(). */
	public synchronized void pause() {
		if (!running) {
			return;
		}
		pausedRemaining = getRemainingMillis();
		running = false;
		handler.removeCallbacks(runnable);
	}

	/** Drops any time kept and counts a full interval from now. */
	public synchronized void reset() {
		handler.removeCallbacks(runnable);
		running = false;
		pausedRemaining = -1;
		start();
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setIntervalMillis(int intervalMillis) {
		this.interval = intervalMillis;
	}

	/** Milliseconds until the next run; when paused, the time kept; when never started, the interval. */
	public synchronized long getRemainingMillis() {
		if (!running) {
			return pausedRemaining >= 0 ? pausedRemaining : interval;
		}
		long now = SystemClock.uptimeMillis();
		if (now < firstRunAt) {
			return firstRunAt - now;
		}
		if (interval <= 0) {
			return 0;
		}
		return interval - ((now - firstRunAt) % interval);
	}
}
