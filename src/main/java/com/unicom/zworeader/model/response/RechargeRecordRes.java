/*
 * Response type that adds to BaseRes a message list of RechargeRecordMessage, each holding one
 * month's Rechargecontent records; the list is null until setMessage runs.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class RechargeRecordRes extends BaseRes {

    private List<RechargeRecordMessage> message;

    public List<RechargeRecordMessage> getMessage() {
        return message;
    }

    public void setMessage(List<RechargeRecordMessage> message) {
        this.message = message;
    }
}
