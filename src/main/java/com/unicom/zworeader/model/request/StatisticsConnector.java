/*
 * Holds client statistics values as plain strings with getters and setters: network type name,
 * version, phone number, channel id, IMEI, IMSI, register type, beta version and user agent. Every
 * field starts as an empty string except registerType, so a getter returns null only if a setter
 * stored null.
 */
package com.unicom.zworeader.model.request;

public class StatisticsConnector {
    private String nettypename="";
    private String version = "";
    private String userphonenumber = "";
    private String channelid = "";
    private String imei = "";
    private String imsi = "";
    /**
     * Starts as "1" rather than empty, so getRegisterType returns "1" until setRegisterType is
     * called.
     */
    private String registerType = "1";
    private String betaversion="";
    private String UA = "";

    public String getUA() {
        return UA;
    }

    public void setUA(String UA) {
        this.UA = UA;
    }

    public String getBetaversion() {
        return betaversion;
    }

    public void setBetaversion(String betaversion) {
        this.betaversion = betaversion;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
    /**
     * These accessors use all-lowercase names such as getnettypename and setversion, and callers
     * must use exactly those spellings; no camel-case variants exist.
     */
    public String getnettypename() {
        return nettypename;
    }

    public void setnettypename(String s) {
        this.nettypename = s;
    }

    public String getversion() {
        return version;
    }

    public void setversion(String s) {
        this.version = s;
    }
    public String getuserphonenumber() {
        return userphonenumber;
    }

    public void setuserphonenumber(String path) {
        this.userphonenumber = path;
    }
    public String getchannelid() {
        return channelid;
    }

    public void setchannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getimei() {
        return imei;
    }

    public void setimei(String imei) {
        this.imei = imei;
    }
    public String getimsi() {
        return imsi;
    }

    public void setimsi(String imsi) {
        this.imsi = imsi;
    }

}
