/*
 * Plain bean with four int values for a remind-lock operation: source, operation type, content
 * index and lock type, each 0 until set. RemindLockReq4Comm, by contrast, builds its own URL and
 * keeps the content index as a String.
 */
package com.unicom.zworeader.model.request;

public class RemindLockReq extends RequestBaseBean {
	private int source;
	private int opttype;
	private int cntindex;
	private int locktype;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getOpttype() {
		return opttype;
	}

	public void setOpttype(int opttype) {
		this.opttype = opttype;
	}

	public int getCntindex() {
		return cntindex;
	}

	public void setCntindex(int cntindex) {
		this.cntindex = cntindex;
	}

	public int getLocktype() {
		return locktype;
	}

	public void setLocktype(int locktype) {
		this.locktype = locktype;
	}

}
