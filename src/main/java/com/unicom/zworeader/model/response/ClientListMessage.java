/*
 * Describes one client release: version name and ids, Chinese and English descriptions, update
 * time, phone and PC download URLs with their check codes and sizes, a download count, help text
 * and several platform identifiers. Every field is a private String with one getter and one
 * setter, and no accessor checks, parses or converts a value. Fields start null, so any unset
 * value reaches callers as null.
 */
package com.unicom.zworeader.model.response;

public class ClientListMessage {

    /** 客户端标识 */
    private String clientindex;

    /** 版本名称 */
    private String versionname;

    /** 中文版本描述信息 */
    private String cndescription;

    /** 英文版本描述信息 */
    private String endescription;

    /** 更新日期 */
    private String updatetime;

    /** 手机客户端下载地址 */
    private String clientdownloadurl;

    /** PC客户端下载地址 */
    private String pcdownloadurl;

    /** 文件类型 */
    private String filetype;

    /** 手机文件校验码 */
    private String phonemd5value;

    /** 手机文件大小 */
    private String phonesize;

    /** pc文件校验码 */
    private String pcmd5value;

    /** pc文件大小 */
    private String pcsize;

    /** 下载个数 */
    private String downloadnum;

    /** 客户端 版本大小 */
    private String versionsize;

    /** 帮助信息 */

    private String helpinfo;

    /** 内容节点分类号 */
    private String servicekey;

    /** 操作系统标识 */
    private String osindex;;

    /** 客户端 版本标识 */
    private String versionindex;

    /** 客户端 版本ID */
    private String versionid;

    /** JAVA标识 */
    private String isjava;

    /** 终端标识 */
    private String terminalindex;

    public String getClientindex () {
        return clientindex;
    }

    public void setClientindex ( String clientindex ) {
        this.clientindex = clientindex;
    }

    public String getVersionname () {
        return versionname;
    }

    public void setVersionname ( String versionname ) {
        this.versionname = versionname;
    }

    public String getCndescription () {
        return cndescription;
    }

    public void setCndescription ( String cndescription ) {
        this.cndescription = cndescription;
    }

    public String getEndescription () {
        return endescription;
    }

    public void setEndescription ( String endescription ) {
        this.endescription = endescription;
    }

    /**
     * The update time is kept as text in whatever form it was set; nothing here parses or formats
     * it as a date.
     */
    public String getUpdatetime () {
        return updatetime;
    }

    public void setUpdatetime ( String updatetime ) {
        this.updatetime = updatetime;
    }

    /**
     * The phone and PC download URLs are separate fields; nothing here picks one by platform, so
     * callers choose which getter to use.
     */
    public String getClientdownloadurl () {
        return clientdownloadurl;
    }

    public void setClientdownloadurl ( String clientdownloadurl ) {
        this.clientdownloadurl = clientdownloadurl;
    }

    public String getPcdownloadurl () {
        return pcdownloadurl;
    }

    public void setPcdownloadurl ( String pcdownloadurl ) {
        this.pcdownloadurl = pcdownloadurl;
    }

    public String getFiletype () {
        return filetype;
    }

    public void setFiletype ( String filetype ) {
        this.filetype = filetype;
    }

    /**
     * The check code is returned as stored; no digest of a downloaded file is computed or compared
     * in this class, so any verification happens in the caller.
     */
    public String getPhonemd5value () {
        return phonemd5value;
    }

    public void setPhonemd5value ( String phonemd5value ) {
        this.phonemd5value = phonemd5value;
    }

    /**
     * The size comes back as a String, so code that compares it with a file length has to parse it
     * first and handle empty or non-numeric text.
     */
    public String getPhonesize () {
        return phonesize;
    }

    public void setPhonesize ( String phonesize ) {
        this.phonesize = phonesize;
    }

    public String getPcmd5value () {
        return pcmd5value;
    }

    public void setPcmd5value ( String pcmd5value ) {
        this.pcmd5value = pcmd5value;
    }

    public String getPcsize () {
        return pcsize;
    }

    public void setPcsize ( String pcsize ) {
        this.pcsize = pcsize;
    }

    /**
     * Stored separately from phonesize and pcsize; nothing here keeps the three sizes consistent
     * with each other.
     */
    public String getVersionsize () {
        return versionsize;
    }

    public void setVersionsize ( String versionsize ) {
        this.versionsize = versionsize;
    }

    /**
     * The download count is also held as text rather than a number; parsing, and what to do on bad
     * input, is left to the caller.
     */
    public String getDownloadnum () {
        return downloadnum;
    }

    public void setDownloadnum ( String downloadnum ) {
        this.downloadnum = downloadnum;
    }

    public String getHelpinfo () {
        return helpinfo;
    }

    public void setHelpinfo ( String helpinfo ) {
        this.helpinfo = helpinfo;
    }

    public String getServicekey () {
        return servicekey;
    }

    public void setServicekey ( String servicekey ) {
        this.servicekey = servicekey;
    }

    public String getOsindex () {
        return osindex;
    }

    public void setOsindex ( String osindex ) {
        this.osindex = osindex;
    }

    public String getVersionindex () {
        return versionindex;
    }

    public void setVersionindex ( String versionindex ) {
        this.versionindex = versionindex;
    }

    public String getVersionid () {
        return versionid;
    }

    public void setVersionid ( String versionid ) {
        this.versionid = versionid;
    }

    /**
     * Whatever values mark a Java client are not interpreted here; the flag is passed through as
     * the String that was set.
     */
    public String getIsjava () {
        return isjava;
    }

    public void setIsjava ( String isjava ) {
        this.isjava = isjava;
    }

    public String getTerminalindex () {
        return terminalindex;
    }

    public void setTerminalindex ( String terminalindex ) {
        this.terminalindex = terminalindex;
    }

}
