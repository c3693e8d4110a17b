package unnamed;

import com.unicom.zworeader.framework.Correspond;

/**
 * The connection state of the request in flight. Its requestState is -1 once the request was
 * cancelled through ServerProcess.suspend.
 */
public class RequestStatus {
	public static final Correspond current = ServerProcess.correspond;
}
