package com.unicom.zworeader.business;

import com.unicom.zworeader.model.response.BaseRes;

/**
 * Conventional target method for the "businessFailCall" dispatch when the response is a plain
 * BaseRes with a wrongmessage.
 */
public interface BaseBusiness$IBaseBusinessFailCall {
    public void businessFailCall(BaseRes response);
}
