/*
 * Wraps a single String snsid, which is null until setSnsid is called.
 */
package com.unicom.zworeader.model.response;

public class SNSBindMessage {

    private String snsid;

    public String getSnsid() {
        return snsid;
    }

    public void setSnsid(String snsid) {
        this.snsid = snsid;
    }

}
