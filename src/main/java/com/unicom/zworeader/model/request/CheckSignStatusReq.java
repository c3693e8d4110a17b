package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Asks for the user's info and whether he signed in today.
 */
public class CheckSignStatusReq extends SignStatusReq {
	public CheckSignStatusReq(UICallback uICallback) {
		super(uICallback);
	}
}
