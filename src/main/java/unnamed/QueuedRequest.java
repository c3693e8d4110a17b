package unnamed;

/**
 * One entry of RequestDispatcher's queue.
 */
public class QueuedRequest {
	public short code;
	public Object[] params;
	public ResultCallback listener;
	/**
	 * Set by cancelAll; a cancelled entry is skipped when its turn comes.
	 */
	public boolean cancelled = false;
}
