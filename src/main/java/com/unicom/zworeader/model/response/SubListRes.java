/*
 * Holds one page of the user's subscriptions with total and pagenum, and also carries a
 * ServiceCtrl.UICallback beside the reply data.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import java.util.List;

/**
 * One page of the user's subscriptions.
 */
public class SubListRes extends BaseRes {
	private List<SubListMessage> message;
	private int total;
	private int pagenum;
	private UICallback uICallback;

	public List<SubListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<SubListMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	/**
	 * The accessors for uICallback are spelled getuICallback and setuICallback, with a lower-case
	 * u after get and set, so callers must use that exact spelling.
	 */
	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
