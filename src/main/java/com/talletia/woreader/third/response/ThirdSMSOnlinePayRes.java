/*
 * Final result of sending the order SMS, which SendSMS builds only on success with a fixed success
 * text and the order's trade id.
 */
package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 * 发送短信 最终结果信息 返回类 
 */
public class ThirdSMSOnlinePayRes extends BaseRes{
	private String message;
	
	private String tradeid;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}
	@Override
	public String toString() {
		// Includes the inherited code and innercode, which this class's own fields do not hold.
		return  " code = " + getCode() + 
				", innercode = " + getInnercode() + 
				", tradeid = " + tradeid + 
				", message = " + message;
	}

}
