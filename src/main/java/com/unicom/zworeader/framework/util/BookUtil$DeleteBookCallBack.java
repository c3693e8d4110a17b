package com.unicom.zworeader.framework.util;

/**
 * Callback carrying a short result code, a success flag and two untyped objects.
 */
public interface BookUtil$DeleteBookCallBack {

	public void doiCall(short result, boolean success, Object data, Object book);
}
