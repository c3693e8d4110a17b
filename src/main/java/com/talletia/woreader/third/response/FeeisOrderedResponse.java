package com.talletia.woreader.third.response;

import com.talletia.woreader.net.response.BaseRes;

/**
 * Reply to the question whether an SMS fee product is ordered.
 */
public class FeeisOrderedResponse extends BaseRes {
}
