package com.unicom.zworeader.model.response;

/**
 * Base of the JSON results that carry the login envelope (code, innercode, status, wrongmessage)
 * around their message; Gson fills it through BaseRes.
 */
public class ZLoginResultJsonbean extends BaseRes {
}
