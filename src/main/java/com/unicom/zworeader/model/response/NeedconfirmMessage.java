/*
 * Carries two boolean flags that are false until set; the accessors follow the boolean bean form
 * isX and setX, with the is prefix of each field name dropped.
 */
package com.unicom.zworeader.model.response;

public class NeedconfirmMessage {
	private boolean isNetSafe;
	private boolean isLimit;

	public boolean isLimit() {
		return isLimit;
	}

	public void setLimit(boolean isLimit) {
		this.isLimit = isLimit;
	}

	public boolean isNetSafe() {
		return isNetSafe;
	}

	public void setNetSafe(boolean isNetSafe) {
		this.isNetSafe = isNetSafe;
	}
}
