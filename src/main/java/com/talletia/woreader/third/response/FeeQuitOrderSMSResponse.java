package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 * Reply to the cancelling of an SMS fee order.
 */
public class FeeQuitOrderSMSResponse extends BaseRes {
}
