package unnamed;

/**
 * The timer of the background service that reminds a user who has not opened the app for some
 * days: runs its task when the interval passes without a reset, then every interval.
 */
public class IdleTimer extends TimerState {

	public IdleTimer(int intervalMillis, Runnable task) {
		super(intervalMillis, task);
	}
}
