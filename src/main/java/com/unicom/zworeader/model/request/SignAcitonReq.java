package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * Signs the user in for the day.
 */
public class SignAcitonReq extends SignStatusReq {
	public SignAcitonReq(UICallback uICallback) {
		super(uICallback);
	}
}
