/*
 * Passes its two request flags to BaseGetReqWithAnnotation and returns null from getServerUrl,
 * getResBean and getResClass alike.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class ConsumerRecordsReq extends BaseGetReqWithAnnotation {
    public ConsumerRecordsReq( String request_type_flag, String listener_api_flag) {
        super(request_type_flag,listener_api_flag);
    }

    @Override
    public UrlBuilder getServerUrl() {
        return null;
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class<BaseRes> getResClass() {
        return null;
    }
}
