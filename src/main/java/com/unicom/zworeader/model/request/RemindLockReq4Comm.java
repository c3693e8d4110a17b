/*
 * Builds the URL for a remind-lock operation under read/msg. The user id and token form the path,
 * and the operation type, content index and lock type are query parameters. The reply maps to
 * RemindLockRes4Comm.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.RemindLockRes4Comm;

import unnamed.UrlBuilder;

public class RemindLockReq4Comm extends CommonReq {
	private int opttype;
	private String cntindex;
	private int locktype;
	private RemindLockRes4Comm remindLockRes = null;
	
	public RemindLockReq4Comm(String restUrl, String urlKey) {
		super(restUrl, urlKey);
	}

	public int getOpttype() {
		return opttype;
	}

	public void setOpttype(int opttype) {
		this.opttype = opttype;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public int getLocktype() {
		return locktype;
	}

	public void setLocktype(int locktype) {
		this.locktype = locktype;
	}

	@Override
	public String generUrl() {
		UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/msg/remindlock/" + Correspond.sourceId + "/");
		builder.appendPath(getUserid());
		builder.appendPath(getToken());
		// opttype and locktype are ints, so they are sent as 0 unless set.
		builder.addParam("opttype", opttype+"");
		// Concatenating with "" turns a null cntindex into the text null instead of leaving the
		// parameter out.
		builder.addParam("cntindex", cntindex+"");
		builder.addParam("locktype", locktype+"");
		return builder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return remindLockRes;
	}

	@Override
	public Class getResClass() {
		return RemindLockRes4Comm.class;
	}
}
