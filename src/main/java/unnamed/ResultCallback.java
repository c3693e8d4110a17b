package unnamed;

/**
 * Receiver of the results of the numbered requests that RequestDispatcher runs. ServerProcess
 * hands each parsed response bean over under its request code; Correspond reports a transfer that
 * brought no data (no network, a timeout, an HTTP error) with a short text.
 */
public interface ResultCallback {

	void onResult(short code, Object response);

	void onProgress(short code, Object progress);

	void onFail(short code, Object error);

	/**
	 * Hands a parsed response bean to the receiver.
	 */
	default void deliver(short code, Object response) {
		onResult(code, response);
	}

	/**
	 * Reports a request that ended without a usable response.
	 */
	default void reportError(short code, String message) {
		onFail(code, message);
	}

	/**
	 * Reports a transfer that failed at the network level.
	 */
	default void onError(short code, String message) {
		onFail(code, message);
	}
}
