/*
 * Response type passed to URLRequest for the telecom SMS order call; ThirdSMSOnLinePayBusiness
 * checks its BaseRes code and then the nested message.
 */
package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 *电信能力短代下单接口返回类
 */
public class ThirdSMSOnlineOrderRes extends BaseRes{
	private ThirdSMSOnlineOrderMessage message;

	public ThirdSMSOnlineOrderMessage getMessage() {
		return message;
	}

	public void setMessage(ThirdSMSOnlineOrderMessage message) {
		this.message = message;
	}

}
