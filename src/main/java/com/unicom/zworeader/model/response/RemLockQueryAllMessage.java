/*
 * Holds one content entry with its lock time and charge flag as a mutable bean of four Strings:
 * cntindex, cntname, locktime and serialchargeflag, each read and written only through its own
 * accessor pair. toString prints all four, showing unset values as null.
 */
package com.unicom.zworeader.model.response;

public class RemLockQueryAllMessage {

    private String cntindex;

    private String cntname;

    private String locktime;

    private String serialchargeflag;

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getCntname() {
        return cntname;
    }

    public void setCntname(String cntname) {
        this.cntname = cntname;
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

    @Override
    public String toString() {
        // Fields are printed in the order cntindex, cntname, serialchargeflag, locktime, which
        // differs from their declaration order.
        return "RemLockQueryAllMessage [cntindex=" + cntindex + ", cntname=" + cntname + ", serialchargeflag=" + serialchargeflag + ", locktime="
                + locktime + "]";
    }

}
