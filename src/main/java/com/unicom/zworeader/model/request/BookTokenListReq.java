package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Asks for a page of the user's book tokens.
 */
public class BookTokenListReq extends SignStatusReq {
	public BookTokenListReq(UICallback uICallback) {
		super(uICallback);
	}
}
