/*
 * Carries cntindex, serialchargeflag and locktime as Strings with one getter and setter each and
 * no other logic; it has the same fields as RemLockQueryAllMessage minus cntname, and with no
 * toString override, printing it shows the default Object text.
 */
package com.unicom.zworeader.model.response;

public class RemLockQueryMessage {

    private String cntindex;

    private String serialchargeflag;

    private String locktime;

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getSerialchargeflag() {
        return serialchargeflag;
    }

    public void setSerialchargeflag(String serialchargeflag) {
        this.serialchargeflag = serialchargeflag;
    }

    public String getLocktime() {
        return locktime;
    }

    public void setLocktime(String locktime) {
        this.locktime = locktime;
    }

}
