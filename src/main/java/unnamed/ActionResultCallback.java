/*
 * Callback with two outcomes, success and fail; no data passes through it.
 */
package unnamed;

public interface ActionResultCallback {
	public void success();
	public void fail();
}
