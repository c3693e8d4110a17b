package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 * Reply to the request for an SMS fee verification code.
 */
public class FeeSMSCodeResponse extends BaseRes {
}
