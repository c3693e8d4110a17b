package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 * Reply to an order placed by SMS fee.
 */
public class FeeOrderSMSResponse extends BaseRes {
}
