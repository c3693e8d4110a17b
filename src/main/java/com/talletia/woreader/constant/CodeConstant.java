/*
 * String result codes shared across the SDK, with "0000" for success and "9999" for generic
 * failure.
 */
package com.talletia.woreader.constant;

public class CodeConstant {
	public final static String CODE_TOKEN_FAIL = "6001";
	public final static String CODE_SUCCESS = "0000";
    
	public final static String CODE_FAIL = "9999";
	
	/* 订购重复 */
	public final static String CODE_REORDER_FAIL = "9014";
}
