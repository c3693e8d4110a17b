/*
 * Callback pair through which payment flows report success or a numeric failure code.
 */
package com.unicom.zworeader.epay;

public interface RequestDelegate {
	public void requestSuccessed(Object o);
	public void requestFailed(int code,String msg);
}
