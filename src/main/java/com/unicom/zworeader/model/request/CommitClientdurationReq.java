/*
 * Plain holder for a client duration report: a duration, a value, and user, network, channel,
 * version, user agent and device strings. It extends no request class and builds no address, so it
 * only carries data through lower-case getters and setters. version, UA, nettypename, imei and
 * imsi start as empty strings, and the other fields start as null.
 */
package com.unicom.zworeader.model.request;

public class CommitClientdurationReq {
    /**
     * Kept as a string; nothing here checks its unit or format.
     */
    private String second_duration;
    private String value;
    private String userid;
    private String nettype;//网络类型 
    private String channelid;//渠道ID
    private String version="";//版本号
    private String UA="";//用户代理
    private String nettypename="";//网络类型名称 
    private String imei="";//手机标识
    private String imsi="";
    private String userNum;

    public String getuserNum() {
        return userNum;
    }

    public void setuserNum(String userNum) {
        this.userNum = userNum;
    }

    /**
     * Leaves every field at its initializer: empty strings for the five initialized fields and
     * null for the rest.
     */
    public CommitClientdurationReq() {

    }

    /**
     * Every accessor uses the form get or set plus the field name in lower case, and stores or
     * returns the reference without any check.
     */
    public String getsecond_duration() {
        return second_duration;
    }

    public void setsecond_duration(String second_duration) {
        this.second_duration = second_duration;
    }


    public String getuserid() {
        return userid;
    }

    public void setuserid(String userid) {
        this.userid = userid;
    }

    public String getnettype() {
        return nettype;
    }

    public void setnettype(String nettype) {
        this.nettype = nettype;
    }

    public String getchannelid() {
        return channelid;
    }
    public void setchannelid(String channelid) {
        this.channelid = channelid;
    }
    public String getUA() {
        return UA;
    }
    public void setUA(String UA) {
        this.UA = UA;
    }
    public String getnettypename() {
        return nettypename;
    }
    public void setnettypename(String nettypename) {
        this.nettypename = nettypename;
    }

    public String getversion() {
        return version;
    }

    public void setversion(String version) {
        this.version = version;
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
    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }
}
