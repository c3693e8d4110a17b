package unnamed;

/**
 * What a numbered request carries from RequestDispatcher to ServerProcess and Correspond: the
 * caller's parameter array, the request code it is answered under, and the receiver.
 */
public class RequestParams {
	public Object[] args;
	public short requestCode;
	public ResultCallback callback;
}
