/*
 * Groups recharge records under a month label: month is a String and recordJSONArray holds the
 * Rechargecontent entries for it, both read and written only through their accessors. The list is
 * stored by reference and is null until set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class RechargeRecordMessage {
    private String month;
    private List<Rechargecontent> recordJSONArray;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<Rechargecontent> getRecordJSONArray() {
        return recordJSONArray;
    }

    public void setRecordJSONArray(List<Rechargecontent> recordJSONArray) {
        this.recordJSONArray = recordJSONArray;
    }
}
