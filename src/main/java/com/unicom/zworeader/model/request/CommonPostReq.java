/*
 * Gives requests type 2 instead of CommonReq's default 1 and requires subclasses to build a
 * JSONObject in getPostDate. getType also writes 2 into the public type field, so that field reads
 * 2 only after the first call.
 */
package com.unicom.zworeader.model.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonPostReq extends CommonReq {
    public CommonPostReq(String request_type_flag, String listener_api_flag) {
        super(request_type_flag, listener_api_flag);
    }

    public abstract JSONObject getPostDate() throws JSONException;

    @Override
    public int getType() {
        type = 2;
        return type;
    }
}
