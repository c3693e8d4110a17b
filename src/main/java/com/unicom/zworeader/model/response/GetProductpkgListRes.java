/*
 * Holds a list of package entries, a total and a UICallback carried next to the data.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import java.util.List;

/**
 * The books of a product package.
 */
public class GetProductpkgListRes extends BaseRes {
	private List<GetProductpkgListMessage> message;
	private int total;
	/**
	 * Only stored; nothing here invokes it. Its accessors are spelled getUicallback and
	 * setUicallback, unlike the getuICallback form in BookTokenListRes.
	 */
	private UICallback uicallback;

	public List<GetProductpkgListMessage> getMessage() {
		return message;
	}

	public void setMessage(List<GetProductpkgListMessage> message) {
		this.message = message;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public UICallback getUicallback() {
		return uicallback;
	}

	public void setUicallback(UICallback uicallback) {
		this.uicallback = uicallback;
	}
}
